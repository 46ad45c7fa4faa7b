// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

/** Video statistics of one stream. */
public class TkVideoStatsReport extends TKBaseStatsReport {
    public long farmeWidth;
    public long farmeHeight;
    public int frameRate;
}
