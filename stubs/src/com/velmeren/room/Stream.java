// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A published stream: its id, the owner's extension id and its attributes. */
public class Stream {
    private String streamId;
    private String extensionId;
    private boolean audio;
    private boolean video;
    private boolean muteAudio;
    private boolean muteVideo;
    private boolean firstAudio;
    private final boolean local;
    public boolean isConnected = false;
    public long subTime = 0;
    public HashMap<String, Object> attrMap = new HashMap<>();

    public Stream(JSONObject js, boolean local) {
        this.local = local;
        streamId = js.optString("id", js.optString("streamId"));
        extensionId = js.optString("extensionId", js.optString("peerId"));
        audio = js.optBoolean("audio", true);
        video = js.optBoolean("video", true);
        JSONObject attrs = js.optJSONObject("attributes");
        if (attrs != null) {
            for (Iterator<String> it = attrs.keys(); it.hasNext(); ) {
                String k = it.next();
                attrMap.put(k, attrs.opt(k));
            }
        }
    }

    public String getStreamId() { return streamId; }
    public void setStreamId(String streamId) { this.streamId = streamId; }
    public String getExtensionId() { return extensionId; }
    public boolean isAudio() { return audio; }
    public boolean isVideo() { return video; }
    public boolean isMuteAudio() { return muteAudio; }
    public void setMuteAudio(boolean mute) { muteAudio = mute; }
    public boolean isMuteVideo() { return muteVideo; }
    public void setMuteVideo(boolean mute) { muteVideo = mute; }
    public boolean isFirstAudio() { return firstAudio; }
    public void setFirstAudio(boolean first) { firstAudio = first; }
}
