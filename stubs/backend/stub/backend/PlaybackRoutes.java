package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Endpoints of the playback, parent-monitoring and picture-upload screens, over the store. */
public class PlaybackRoutes {
    public static void register(Backend b) {
        Store s = b.store;
        // the recording files a lesson's replay downloads (event JSON, audio), as its play bean names them (under files/)
        b.route("files/*", call -> {
            JsonObject f = s.first("recordingFiles", x -> call.path.equals(str(x, "path")));
            try (InputStream in = f == null ? null : PlaybackRoutes.class.getClassLoader().getResourceAsStream(str(f, "resource"))) {
                if (in == null) {
                    throw new Backend.ApiError(404, "录音文件不存在");
                }
                return file(in.readAllBytes(), "application/octet-stream");
            }
        });
        // a game courseware: the content of a slide (its online page if it has one, its manifest address), the
        // manifest (id, zip, version, videos) and the zip, packed at each request from the courseware's files in the store
        b.route("kids/lessons/v2/courseware/getContentForStu", call -> {
            AccountRoutes.signedIn(s, call);
            JsonObject cw = courseware(s, call.param("id"));
            JsonObject out = new JsonObject();
            out.addProperty("couresewareId", str(cw, "id"));
            out.addProperty("couresewareHfiveId", str(cw, "id"));
            out.addProperty("name", str(cw, "name"));
            out.addProperty("content", cw.has("content") ? str(cw, "content") : "");
            out.addProperty("manifest", cw.has("files") ? b.url() + "playback/manifest/" + str(cw, "id") : "");
            if (cw.has("files")) {
                out.add("manifestContent", manifest(b, cw));
                out.addProperty("params", cw.has("params") ? str(cw, "params") : "");
            }
            return out;
        });
        b.route("playback/manifest/*", call -> new Backend.Plain(manifest(b, packed(s, named(call, "playback/manifest/", "")))));
        b.route("playback/courseware/*", call -> file(zip(packed(s, named(call, "playback/courseware/", ".zip")).getAsJsonObject("files")), "application/zip"));
        // the RTC sign of a room member: only a signed-in user asking for a mobile of their own family gets one
        b.route("kids/lessons/api/lesson/sign", call -> {
            JsonObject user = AccountRoutes.signedIn(s, call);
            String mobile = call.param("mobile");
            if (mobile == null || mobile.isEmpty()) {
                throw new Backend.ApiError(1, "手机号不能为空");
            }
            if (!mobile.equals(str(user, "account")) && !mobile.equals(str(user, "parentMobile"))) {
                throw new Backend.ApiError(4003, "无权获取该签名");
            }
            JsonObject out = new JsonObject();
            out.addProperty("sigstr", sha1(mobile + ":" + s.get("rtcSignSecret").getAsString()));
            return out;
        });
        // rainbow coins for time spent: playback and monitoring report their seconds once per lesson (the kind as "feature")
        b.route("kidsApi/app/fallback", call -> {
            JsonObject user = AccountRoutes.signedIn(s, call);
            String type = call.body == null ? null : str(call.body, "feature");
            JsonObject rule = type == null ? null : s.first("moneyRules", r -> r.get("type").getAsString().equals(type));
            if (rule == null) {
                throw new Backend.ApiError(1, "未知的加币类型");
            }
            long seconds = call.body.has("costTime") ? call.body.get("costTime").getAsLong() : 0;
            if (seconds < rule.get("minSeconds").getAsLong()) {
                throw new Backend.ApiError(4001, "时长不足");
            }
            String lessonId = str(call.body, "lessonId");
            String userId = str(user, "userId");
            synchronized (s) {
            if (s.first("moneyRecords", r -> userId.equals(str(r, "userId")) && type.equals(str(r, "type"))
                    && String.valueOf(lessonId).equals(str(r, "lessonId"))) != null) {
                throw new Backend.ApiError(4002, "本节课已加过彩虹币");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", userId);
            rec.addProperty("type", type);
            rec.addProperty("lessonId", lessonId);
            rec.addProperty("coins", rule.get("coins").getAsInt());
            s.add("moneyRecords", rec);
            return rec;
            }
        });
        // STS for a lesson picture upload: a short-lived key bound to the slide, its object key and address
        b.route("kids/resources/api/sts/lesson-pic", call -> {
            AccountRoutes.signedIn(s, call);
            String slide = call.param("slideHash");
            if (slide == null || slide.isEmpty()) {
                throw new Backend.ApiError(1, "slideHash不能为空");
            }
            JsonObject cfg = s.get("lessonPicOss").getAsJsonObject().deepCopy();
            cfg.addProperty("securityToken", sha1(slide + System.currentTimeMillis()));
            cfg.addProperty("filePath", "lesson-pic/" + slide + "/");
            cfg.addProperty("endpoint", b.url() + "oss/upload");
            cfg.addProperty("ossUrl", b.url() + "oss/" + cfg.get("bucket").getAsString() + "/" + cfg.get("filePath").getAsString());
            return cfg;
        });
    }

    /** The manifest of a game courseware with files: its id, the zip the backend packs, its version and videos. */
    static JsonObject manifest(Backend b, JsonObject cw) {
        JsonObject m = new JsonObject();
        m.addProperty("id", str(cw, "id"));
        m.addProperty("url", b.url() + "playback/courseware/" + str(cw, "id") + ".zip");
        m.addProperty("version", str(cw, "version"));
        m.add("videos", new JsonArray());
        return m;
    }

    static JsonObject courseware(Store s, String id) {
        JsonObject cw = s.first("coursewares", c -> c.get("id").getAsString().equals(id));
        if (cw == null) {
            throw new Backend.ApiError(4004, "课件不存在");
        }
        return cw;
    }

    /** A courseware with files (a game the backend packs); an error for any other. */
    static JsonObject packed(Store s, String id) {
        JsonObject cw = courseware(s, id);
        if (!cw.has("files")) {
            throw new Backend.ApiError(4004, "课件不存在");
        }
        return cw;
    }

    /** The id a folder route's path names between the folder and its ending; null when the path has another ending. */
    static String named(Backend.Call call, String folder, String ending) {
        return call.path.endsWith(ending) ? call.path.substring(folder.length(), call.path.length() - ending.length()) : null;
    }

    /** A file answer with its MD5 (lower-case hex, as the app's download check compares it). */
    private static Backend.Bytes file(byte[] bytes, String type) throws Exception {
        StringBuilder md5 = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) {
            md5.append(String.format("%02x", x));
        }
        return new Backend.Bytes(bytes, type).header("Content-MD5", md5.toString());
    }

    /** Packs name → text entries into a zip; fixed entry times, so the same files give the same bytes. */
    public static byte[] zip(JsonObject files) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            for (String name : files.keySet()) {
                ZipEntry e = new ZipEntry(name);
                e.setTime(0);
                z.putNextEntry(e);
                z.write(files.get(name).getAsString().getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static String sha1(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
