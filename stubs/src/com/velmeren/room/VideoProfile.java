// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

/** A requested publish size and frame rate. */
public class VideoProfile {
    public int width;
    public int height;
    public int maxfps;
}
