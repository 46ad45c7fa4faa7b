// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A user in the room, built from the server's user JSON (id plus properties). */
public class RoomUser {
    public String peerId = "";
    public String nickName = "";
    public int role = 0;
    public boolean canDraw = false;
    public int publishState = 0;
    public boolean hasAudio = false;
    public boolean hasVideo = false;
    public boolean disableaudio = false;
    public boolean disablevideo = false;
    public static final int PUBLISH_STATE_NONE = 0;
    public static final int PUBLISH_STATE_AUDIOONLY = 1;
    public static final int PUBLISH_STATE_VIDEOONLY = 2;
    public static final int PUBLISH_STATE_BOTH = 3;
    public int watchStatus = 0;
    public int audioPublished = 0;
    public ConcurrentHashMap<String, Object> properties = new ConcurrentHashMap<>();

    /** The publish state of the main stream, or of the stream of classId when one is given. */
    public int getpublishstate(String classId) {
        Object v = properties.get(classId == null || classId.isEmpty() ? "publishstate" : "publishstate:" + classId);
        return v instanceof Number ? ((Number) v).intValue() : PUBLISH_STATE_NONE;
    }

    public int getPublishState() {
        return publishState;
    }

    /** 1 while the user publishes audio, else 0. */
    public int audioStatus() {
        int s = getpublishstate("");
        return s == PUBLISH_STATE_AUDIOONLY || s == PUBLISH_STATE_BOTH ? 1 : 0;
    }

    /** 1 while the user publishes the video of classId (the main camera when empty), else 0. */
    public int videoStatus(String classId) {
        int s = getpublishstate(classId);
        return s == PUBLISH_STATE_VIDEOONLY || s == PUBLISH_STATE_BOTH ? 1 : 0;
    }

    public RoomUser() {
    }

    public RoomUser(JSONObject js) {
        peerId = js.optString("id", js.optString("peerId"));
        JSONObject p = js.optJSONObject("properties");
        if (p == null) p = js;
        for (Iterator<String> it = p.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = p.opt(k);
            if (v != null && v != JSONObject.NULL) properties.put(k, v);
        }
        nickName = p.optString("nickname", nickName);
        role = p.optInt("role", role);
        publishState = p.optInt("publishstate", publishState);
        hasAudio = p.optBoolean("hasaudio", hasAudio);
        hasVideo = p.optBoolean("hasvideo", hasVideo);
        canDraw = p.optBoolean("candraw", role < 2);
        disableaudio = p.optBoolean("disableaudio", false);
        disablevideo = p.optBoolean("disablevideo", false);
    }
}
