// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

/** Playback progress of an audio file started by startPlayAudioFile. */
public interface Progress {
    void onProgress(int playId, long position, long duration);
}
