/*
 * Part of the backend stand-in: the media SDK's log upload (LogUploadHelper's multipart POST).
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaRoutes {
    private static final String TOKEN_SALT = "YOUR_TOKEN_SALT";

    public static void register(Backend b) {
        b.route("avs-record-playback/v1/log/upload", call -> {
            String type = call.header("content-type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) {
                throw new Backend.ApiError(400, "multipart body expected");
            }
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parse(call.raw, type.substring(at + "boundary=".length()), fields, files);
            String lessonUid = fields.getOrDefault("lessonUid", "");
            String channel = fields.getOrDefault("channel", "");
            String uid = fields.getOrDefault("uid", "");
            String expected = md5(lessonUid + "&" + channel + "&" + fields.get("device") + "&" + uid + "&" + TOKEN_SALT);
            if (!expected.equals(fields.get("token"))) {
                throw new Backend.ApiError(401, "bad token");
            }
            if (files.isEmpty()) {
                throw new Backend.ApiError(400, "no file");
            }
            String fileName = files.keySet().iterator().next();
            JsonObject record = new JsonObject();
            record.addProperty("lessonUid", lessonUid);
            record.addProperty("channel", channel);
            record.addProperty("uid", uid);
            record.addProperty("fileName", fileName);
            record.addProperty("size", files.get(fileName).length);
            b.store.add("mediaLogs", record);
            return record;
        });
    }

    /** Splits a multipart/form-data body into its text fields and its files (by file name). */
    private static void parse(byte[] raw, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : body.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                files.put(fileName, content.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name != null) {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 4;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
