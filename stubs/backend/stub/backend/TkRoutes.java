/*
 * Part of the backend stand-in: the TK room SDK's ClientAPI (checkroom, getconfig, getroomfile,
 * where.html and the device reports), answered in the SDK's own {result, ...} form; and the
 * Zego channel's app id and sign (zms-channel-judge get-zego-sign, answered as {code, appId, appSign}).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class TkRoutes {
    /** The SDK's "room not found" result (TKRoom.ROOM_ERR_NOT_FOUND). */
    private static final int ROOM_NOT_FOUND = 4007;
    private static final int BAD_PASSWORD = 4008;
    private static final int WATCHER_ROLE = 4;
    private static final String TOKEN_SALT = "YOUR_TOKEN_SALT";

    public static void register(Backend b) {
        b.route("where.html", call -> {
            JsonObject where = new JsonObject();
            where.addProperty("name", b.store.get("tkServerName").getAsString());
            where.addProperty("selfip", "127.0.0.1");
            return new Backend.Plain(where);
        });
        b.route("ClientAPI/checkroom", call -> {
            JsonObject room = room(b, call.param("serial"));
            if (room == null) {
                return result(ROOM_NOT_FOUND);
            }
            int role = call.param("userrole") == null ? 2 : Integer.parseInt(call.param("userrole"));
            if (role == WATCHER_ROLE && !room.get("watchpassword").getAsString().equals(call.param("password"))) {
                return result(BAD_PASSWORD);
            }
            JsonObject answer = room.deepCopy();
            answer.remove("watchpassword");
            answer.addProperty("result", 0);
            answer.addProperty("support", true);
            answer.addProperty("roomrole", role);
            answer.addProperty("thirdid", call.param("userid") == null ? "" : call.param("userid"));
            answer.addProperty("nickname", call.param("nickname"));
            return new Backend.Plain(answer);
        });
        b.route("ClientAPI/getconfig", call -> {
            if (room(b, call.param("serial")) == null) {
                return result(ROOM_NOT_FOUND);
            }
            String host = call.header("host");
            JsonObject answer = new JsonObject();
            answer.addProperty("result", 0);
            answer.addProperty("host", host.substring(0, host.lastIndexOf(':')));
            answer.addProperty("ctocport", Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
            return new Backend.Plain(answer);
        });
        b.route("ClientAPI/getroomfile", call -> {
            String serial = call.param("serial");
            if (room(b, serial) == null) {
                return result(ROOM_NOT_FOUND);
            }
            JsonArray files = new JsonArray();
            b.store.find("tkRoomFiles", f -> serial.equals(f.get("serial").getAsString())).forEach(files::add);
            JsonObject answer = new JsonObject();
            answer.addProperty("result", 0);
            answer.add("roomfile", files);
            return new Backend.Plain(answer);
        });
        b.route("zms-channel-judge/v1/get-zego-sign", call -> {
            String bu = call.param("bu");
            String bizType = call.param("bizType");
            JsonObject answer = new JsonObject();
            if (!md5(bu + "&" + bizType + "&" + TOKEN_SALT).equals(call.param("token"))) {
                answer.addProperty("code", 401);
                return new Backend.Plain(answer);
            }
            JsonObject sign = b.store.first("zegoSigns", s -> s.get("bu").getAsString().equals(bu)
                    && s.get("businessType").getAsString().equals(bizType));
            answer.addProperty("code", sign == null ? 404 : 0);
            answer.addProperty("cost", 0);
            if (sign != null) {
                answer.addProperty("appId", sign.get("appId").getAsString());
                answer.addProperty("appSign", sign.get("appSign").getAsString());
            }
            return new Backend.Plain(answer);
        });
        for (String report : new String[]{"ClientAPI/equipment", "ClientAPI/networkequipment",
                "ClientAPI/networkequipmentcount", "ClientAPI/androidlog"}) {
            b.route(report, call -> {
                JsonObject record = call.body.deepCopy();
                record.addProperty("path", call.path);
                b.store.add("tkReports", record);
                return result(0);
            });
        }
    }

    private static JsonObject room(Backend b, String serial) {
        return serial == null ? null : b.store.first("tkRooms", r -> serial.equals(r.get("serial").getAsString()));
    }

    private static Backend.Plain result(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", code);
        return new Backend.Plain(answer);
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
