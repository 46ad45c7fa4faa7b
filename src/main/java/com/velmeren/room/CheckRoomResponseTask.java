/*
 * Parses the check-room response on the UI thread. When result is 0 and the room has a serial, it
 * copies the room name, type, role, nickname, peer id, video and audio settings into the room
 * manager and the shared static _myself and _room_properties. It then reports the outcome through
 * the completion handler: the server's result, -1 when the serial is missing, or -1 when a
 * required JSON read fails.
 */
package com.velmeren.room;

import java.util.UUID;

import com.velmeren.utils.TKLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查房间响应任务
 * 处理检查房间接口的响应数据，解析房间参数
 */
class CheckRoomResponseTask implements Runnable {
    private final CheckRoomHttpEvents events;
    private final String response;

    CheckRoomResponseTask(final CheckRoomHttpEvents events, final String response) {
        this.events = events;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            JSONObject json1 = new JSONObject(response);
            // getInt throws when result is absent or not a number, which reaches the catch and
            // reports -1; a nonzero result is passed on unchanged.
            int result = json1.getInt("result");

            if (result == 0) {
                JSONObject room_json = json1.getJSONObject("room");
                // isNull is true for both an absent and a null serial, and _room_id is built from
                // it, so such a response is reported as -1.
                if (!room_json.isNull("serial")) {
                    TKRoomManagerImpl._room_properties = room_json;
                    events.roomManager._room_name = room_json.getString("roomname");
                    events.roomManager._room_type = room_json.optInt("roomtype");
                    TKRoomManagerImpl._myself.role = json1.optInt("roomrole");
                    // Only roles below 2 may draw: role 0 or 1 gives true, role 2 gives false.
                    TKRoomManagerImpl._myself.canDraw = TKRoomManagerImpl._myself.role < 2;
                    TKRoomManagerImpl._myself.nickName = json1.optString("nickname");
                    String peerId = json1.optString("thirdid");
                    // A thirdid from the server is used unless it is empty or "0". Otherwise an
                    // existing peerId is kept, and only a missing one is replaced by a random
                    // UUID, so repeated checks keep the same id.
                    if (peerId != null && !peerId.isEmpty() && !peerId.equals("0")) {
                        TKRoomManagerImpl._myself.peerId = peerId;
                    } else if (TKRoomManagerImpl._myself.peerId == null || TKRoomManagerImpl._myself.peerId.isEmpty()){
                        TKRoomManagerImpl._myself.peerId = UUID.randomUUID().toString();
                    }
                    // Writes the chosen peerId back into the response, but only where the key
                    // already exists, so the whiteboard notification carries the same id as
                    // _myself.
                    if (json1.has("thirdid")) {
                        json1.put("thirdid", TKRoomManagerImpl._myself.peerId);
                    }
                    if (TKRoomManagerImpl.tk_hasWhiteboard) {
                        TKNotificationCenter.getInstance().postNotificationName(1002, json1);
                    }
                    // With a recording path set, the id is serial + peerId + ":playback"; for
                    // example, serial 123 and peer ab give 123ab:playback.
                    if (TKRoomManagerImpl.recordfilepath != null && !TKRoomManagerImpl.recordfilepath.isEmpty()) {
                        events.roomManager._room_id = room_json.getString("serial") + TKRoomManagerImpl._myself.peerId + ":playback";
                        TKLogger.log("roomId_04==" + events.roomManager._room_id, TKRoomManagerImpl.TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    } else {
                        events.roomManager._room_id = room_json.getString("serial");
                        TKLogger.log("roomId_05==" + events.roomManager._room_id, TKRoomManagerImpl.TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                    // A nonzero width and height are used as given; if either is 0 or absent, the
                    // configuration is derived from room type, role and videotype instead.
                    if (room_json.optInt("videowidth") != 0 && room_json.optInt("videoheight") != 0) {
                        events.roomManager.dealWithVideoConfig(room_json.optInt("videowidth"), room_json.optInt("videoheight"), room_json.optInt("videoframerate"));
                    } else {
                        events.roomManager.dealWithVideoConfig(events.roomManager._room_type, TKRoomManagerImpl._myself.role, room_json.optInt("videotype"), room_json.optInt("videoframerate"));
                    }
                    // optInt returns 0 for absent keys, so a missing vcodec or audiobitrate
                    // becomes 0.
                    events.roomManager._video_codec = room_json.optInt("vcodec");
                    events.roomManager.audiobitrate = room_json.optInt("audiobitrate");
                    // Runs after _room_id and peerId are final, since both are passed here.
                    // The vendor's room log upload (per peer, room and host) is not part of this
                    // build; the room's log lines go to TKLogger.
                    TKLogger.log("room log " + TKRoomManagerImpl._myself.peerId + "@" + events.roomManager._room_id + " " + TKRoomManagerImpl._host, TKRoomManagerImpl.TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                } else {
                    result = -1;
                }
            }

            // Reached for every parsed result: 0 after a full parse, -1 without a serial, or the
            // server's own nonzero code.
            events.onComplete.onComplete(result, null);
        } catch (JSONException e) {
            e.printStackTrace();
            events.onComplete.onComplete(-1, null);
        }
    }

}
