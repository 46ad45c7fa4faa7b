// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.signaling;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's signaling connection. The TK signaling server is not available, so the rooms live in
 * this process: joinRoom answers with the users already in the room and tells them of the new
 * one, pubMsg/delMsg keep the room's message list, and a disconnect tells the others that the
 * user left. Everything is delivered on a background thread, as a socket would.
 */
public class SignalConnection {
    private static final Map<String, Map<String, SignalConnection>> ROOMS = new HashMap<>();
    private static final Map<String, JSONObject> MESSAGES = new HashMap<>();

    private final String uri;
    private final RoomListener listener;
    private volatile boolean connected;
    private String roomId;
    private String userId;
    private JSONObject properties = new JSONObject();

    public SignalConnection(String uri, String[] methods, RoomListener listener, boolean secure) {
        this.uri = uri;
        this.listener = listener;
    }

    public void connect() {
        new Thread(() -> {
            connected = true;
            listener.onRoomConnected();
        }, "SignalConnection").start();
    }

    public boolean connected() {
        return connected;
    }

    public void disconnect() {
        if (!connected) return;
        connected = false;
        List<SignalConnection> others = leave();
        new Thread(() -> {
            for (SignalConnection o : others) o.listener.onRoomNotification("participantLeft", new Object[]{userId});
            listener.onRoomDisconnected("io client disconnect");
        }, "SignalConnection").start();
    }

    /** name is the event, userData is handed back with the answer, args are the event's data. */
    public void sendMessage(String name, Object userData, Object... args) {
        if (!connected) return;
        Object data = args.length > 0 ? args[0] : null;
        switch (name) {
            case "joinRoom":
                joinRoom((JSONObject) data, userData);
                break;
            case "pubMsg":
            case "delMsg":
                message(name, data);
                break;
            default:
                break;
        }
    }

    private void joinRoom(JSONObject join, Object userData) {
        final JSONObject reply = new JSONObject();
        final List<SignalConnection> others;
        try {
            roomId = join.optString("roomId");
            userId = join.optString("userId");
            Object p = join.opt("properties");
            properties = p instanceof JSONObject ? (JSONObject) p : new JSONObject(p instanceof Map ? (Map<?, ?>) p : new HashMap<>());
            JSONArray users = new JSONArray();
            synchronized (ROOMS) {
                Map<String, SignalConnection> room = ROOMS.get(roomId);
                if (room == null) ROOMS.put(roomId, room = new LinkedHashMap<>());
                room.remove(userId);
                others = new ArrayList<>(room.values());
                room.put(userId, this);
                if (!MESSAGES.containsKey(roomId)) MESSAGES.put(roomId, new JSONObject());
                reply.put("msglist", new JSONObject(MESSAGES.get(roomId).toString()));
            }
            for (SignalConnection o : others) users.put(o.user());
            reply.put("userlist", users);
            reply.put("roominfo", new JSONObject().put("id", roomId).put("streams", new JSONArray()));
        } catch (JSONException e) {
            listener.onRoomResponse("joinRoom", new Object[]{-1, e.getMessage()}, userData);
            return;
        }
        new Thread(() -> {
            listener.onRoomResponse("joinRoom", new Object[]{0, reply}, userData);
            for (SignalConnection o : others) o.listener.onRoomNotification("participantJoined", new Object[]{user()});
        }, "SignalConnection").start();
    }

    private JSONObject user() {
        try {
            return new JSONObject().put("id", userId).put("properties", properties);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void message(String name, Object data) {
        if (roomId == null || data == null) return;
        try {
            JSONObject msg = data instanceof JSONObject ? (JSONObject) data : new JSONObject(data.toString());
            synchronized (ROOMS) {
                JSONObject list = MESSAGES.get(roomId);
                if ("pubMsg".equals(name) && msg.optBoolean("save", true)) {
                    list.put(msg.optString("id"), msg.put("seq", list.length()));
                } else if ("delMsg".equals(name)) {
                    list.remove(msg.optString("id"));
                }
            }
        } catch (JSONException ignored) {
            // A message that is not JSON is not kept.
        }
    }

    private List<SignalConnection> leave() {
        synchronized (ROOMS) {
            Map<String, SignalConnection> room = roomId == null ? null : ROOMS.get(roomId);
            if (room == null || room.get(userId) != this) return new ArrayList<>();
            room.remove(userId);
            return new ArrayList<>(room.values());
        }
    }
}
