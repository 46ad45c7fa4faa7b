package com.cyvozo.media.base;

import java.util.HashMap;

/**
 * Receives each media telemetry event the log store tracks.
 */
public interface ZMMediaEventTrackListener {
    void onEventTrack(String eventId, HashMap<String, String> params);
}
