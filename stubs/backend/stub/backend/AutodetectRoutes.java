/*
 * Part of the backend stand-in: the self-check ("auto-detect") lesson. The black-device check
 * (device models listed in "blackDevices"), opening a self lesson per user, the socket (AI server)
 * URL of an open lesson, the courseware, the result and the fruit reward given once per lesson,
 * the online-help question with its ticket, and the benchmark's network test (download and upload).
 * Seed data: backend/autodetect.json.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AutodetectRoutes {

    public static void register(Backend b) {
        Store s = b.store;
        b.route("kids/lessons/selfLesson/checkBlackDevice", call -> {
            String model = call.param("deviceModel");
            for (JsonElement e : s.list("blackDevices")) {
                if (model != null && model.equalsIgnoreCase(e.getAsString())) {
                    return false;
                }
            }
            return true;
        });
        b.route("kids/lessons/selfLesson/openLesson", call -> {
            JsonObject user = AccountRoutes.userOrNull(s, call);
            long id = s.list("selfLessons").size() + 1000L;
            JsonObject lesson = new JsonObject();
            lesson.addProperty("lessonId", id);
            lesson.addProperty("lessonUid", "self-" + id);
            lesson.addProperty("userId", user == null ? "" : MyRoutes.id(user));
            lesson.addProperty("state", 0);
            lesson.addProperty("energyGiven", false);
            s.add("selfLessons", lesson);
            JsonObject out = new JsonObject();
            out.add("lessonId", lesson.get("lessonId"));
            out.add("lessonUid", lesson.get("lessonUid"));
            return out;
        });
        b.route("kids/lessons/load-balancing/fetch-ai-server", call -> {
            lesson(s, call.param("lessonUid"));
            return b.signallingUrl;
        });
        b.route("kids/lessons/selfLesson/courseware", call -> s.get("selfCourseware"));
        b.route("kids/lessons/selfLesson/updateState", call -> {
            JsonObject lesson = lesson(s, call.param("lessonUid"));
            lesson.addProperty("state", Integer.parseInt(call.param("socketState")));
            return true;
        });
        b.route("kidsStuApi/partner/selfLesson/addEnergy", call -> {
            JsonObject out = new JsonObject();
            JsonObject user = MyRoutes.user(s, call);
            String lessonId = call.param("lessonId");
            JsonObject lesson = s.first("selfLessons", l -> MyRoutes.owns(l, user) && l.get("state").getAsInt() == 1
                    && !l.get("energyGiven").getAsBoolean() && l.get("lessonId").getAsString().equals(lessonId));
            if (lesson == null) {
                out.addProperty("result", 0);
                out.addProperty("awardInfo", "");
                return out;
            }
            lesson.addProperty("energyGiven", true);
            int energy = s.get("selfLessonEnergy").getAsInt();
            out.addProperty("result", 1);
            out.addProperty("awardInfo", "恭喜获得" + energy + "个果实");
            return out;
        });
        b.route("kids/lessons/selfLesson/postQuestion", call -> {
            String uid = call.param("lessonUid");
            if (uid == null || uid.isEmpty()) {
                throw new Backend.ApiError(1, "课程不存在");
            }
            JsonObject ticket = new JsonObject();
            ticket.addProperty("lessonUid", uid);
            ticket.addProperty("question", call.param("questionDesc"));
            ticket.addProperty("screenShotUrl", call.param("questionUrl"));
            ticket.addProperty("status", 1);
            s.add("selfTickets", ticket);
            return null;
        });
        registerBenchmark(b);
        b.route("kids/lessons/api/lesson/getTicketDetailByLesUid", call -> {
            String uid = call.param("lessonUid");
            return s.first("selfTickets", t -> uid != null && uid.equals(t.get("lessonUid").getAsString()));
        });
    }

    /**
     * The benchmark's network test: a download of the configured size ("benchmarkDownloadKb") and
     * an upload whose received size is answered.
     */
    static void registerBenchmark(Backend b) {
        b.route("benchmark/download", call -> {
            char[] body = new char[b.store.get("benchmarkDownloadKb").getAsInt() * 1024];
            java.util.Arrays.fill(body, 'z');
            return new Backend.Plain(new String(body));
        });
        b.route("benchmark/upload", call -> {
            if (call.raw == null || call.raw.length == 0) {
                throw new Backend.ApiError(400, "nothing uploaded");
            }
            JsonObject out = new JsonObject();
            out.addProperty("size", call.raw.length);
            return out;
        });
    }

    private static JsonObject lesson(Store s, String uid) {
        JsonObject lesson = s.first("selfLessons", l -> l.get("lessonUid").getAsString().equals(uid));
        if (lesson == null) {
            throw new Backend.ApiError(1, "调试课不存在");
        }
        return lesson;
    }
}
