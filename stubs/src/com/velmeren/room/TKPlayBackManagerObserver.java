// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

import org.json.JSONObject;

/** Extra callbacks of a playback room. */
public interface TKPlayBackManagerObserver extends TKRoomManagerObserver {
    void onPlayBackRoomJson(int code, String response);
    void onPlayBackUpdateTime(long current);
    void onPlayBackDuration(long start, long end);
    void onPlayBackEnd();
    void onPlayBackClearAll();
}
