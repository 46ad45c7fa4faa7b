package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Endpoints of the playback, parent-monitoring and picture-upload screens, over the store. */
public class PlaybackRoutes {
    public static void register(Backend b) {
        Store s = b.store;
        // the recording files a lesson's replay downloads (event JSON, audio), as its play bean names them;
        // the server answers text, so a file must be 7-bit bytes (the placeholder audio is an 8-bit WAV of such)
        for (JsonElement f : s.get("recordingFiles").getAsJsonArray()) {
            String resource = str(f.getAsJsonObject(), "resource");
            b.route(str(f.getAsJsonObject(), "path"), call -> {
                try (InputStream in = PlaybackRoutes.class.getClassLoader().getResourceAsStream(resource)) {
                    if (in == null) {
                        throw new Backend.ApiError(404, "录音文件不存在");
                    }
                    byte[] bytes = in.readAllBytes();
                    for (byte x : bytes) {
                        if (x < 0) {
                            throw new Backend.ApiError(500, "不是7位文件: " + resource);
                        }
                    }
                    return new Backend.Raw(new String(bytes, StandardCharsets.US_ASCII));
                }
            });
        }
        // the RTC sign of a room member: only a signed-in user asking for a mobile of their own family gets one
        b.route("kids/lessons/api/lesson/sign", call -> {
            JsonObject user = signedIn(s, call);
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
        // rainbow coins for time spent: playback and monitoring report their seconds once per lesson
        b.route("kidsApi/app/fallback", call -> {
            JsonObject user = signedIn(s, call);
            String type = call.body == null ? null : str(call.body, "type");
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
        // STS for a lesson picture upload: a short-lived key bound to the slide
        b.route("kids/resources/api/sts/lesson-pic", call -> {
            signedIn(s, call);
            String slide = call.param("slideHash");
            if (slide == null || slide.isEmpty()) {
                throw new Backend.ApiError(1, "slideHash不能为空");
            }
            JsonObject cfg = s.get("lessonPicOss").getAsJsonObject().deepCopy();
            cfg.addProperty("securityToken", sha1(slide + System.currentTimeMillis()));
            cfg.addProperty("filePath", "lesson-pic/" + slide + "/");
            cfg.addProperty("endpoint", b.url() + "oss/upload");
            cfg.addProperty("ossUrl", b.url() + "oss/" + cfg.get("bucket").getAsString() + "/");
            return cfg;
        });
    }

    private static JsonObject signedIn(Store s, Backend.Call call) {
        JsonObject user = AccountRoutes.userOrNull(s, call);
        if (user == null) {
            throw new Backend.ApiError(401, "请先登录");
        }
        return user;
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
