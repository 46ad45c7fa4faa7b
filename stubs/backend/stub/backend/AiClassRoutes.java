package stub.backend;

import com.google.gson.JsonObject;

/** Endpoints of the AI class: entering a lesson, its record and courseware, partner and energy fruits. */
public class AiClassRoutes {
    public static void register(Backend b) {
        Store s = b.store;
        // the lesson's classroom uid, for a lesson of the signed-in child
        b.route("kids/record/lessons/api/ai/take/checkInClass", call -> lessonOf(s, call, "lessonId", call.param("lessonId")).get("lessonUid").getAsString());
        // the record of the lesson, with its start time and teacher
        b.route("kids/record/lessons/api/ai/take/res-id/check-and-get", call -> {
            JsonObject lesson = lessonOf(s, call, "lessonUid", call.param("uid"));
            JsonObject out = new JsonObject();
            out.addProperty("recordId", lesson.get("recordId").getAsString());
            out.addProperty("startTime", System.currentTimeMillis() + lesson.get("startInMinutes").getAsLong() * 60_000L);
            out.addProperty("teacherName", lesson.get("teacherName").getAsString());
            return out;
        });
        // the children of the classroom, from the students collection
        b.route("kids/record/lessons/api/ai/take/getClassroomStudentsInfo", call -> {
            JsonObject lesson = lessonOf(s, call, "lessonUid", call.param("lessonId"));
            return HomeRoutes.studentsOf(s, lesson);
        });
        b.route("kids/record/lessons/api/fetch/courseware", call -> {
            JsonObject lesson = recordLesson(s, call);
            JsonObject out = new JsonObject();
            out.addProperty("coursewareId", lesson.get("coursewareId").getAsString());
            out.addProperty("coursewareName", lesson.get("coursewareName").getAsString());
            out.addProperty("manifest", b.url() + "aiclass/manifest/" + lesson.get("coursewareId").getAsString());
            out.addProperty("ossUrl", "");
            return out;
        });
        b.route("kids/record/lessons/api/ai/get/recordPath", call -> {
            JsonObject lesson = recordLesson(s, call);
            JsonObject out = new JsonObject();
            out.addProperty("path", b.url() + "aiclass/record/" + lesson.get("recordId").getAsString());
            out.addProperty("percentage", lesson.get("percentage").getAsInt());
            return out;
        });
        // the files those two hand out: the courseware manifest with its game package (a zip packed from the
        // game's files) and the record's chapters, both bare JSON, looked up in the store when asked
        b.route("aiclass/manifest/*", call -> {
            JsonObject out = game(s, PlaybackRoutes.named(call, "aiclass/manifest/", "")).deepCopy();
            out.remove("files");
            out.addProperty("url", b.url() + "aiclass/game/" + out.get("id").getAsString() + ".zip");
            return new Backend.Plain(out);
        });
        b.route("aiclass/game/*", call -> new Backend.Bytes(PlaybackRoutes.zip(game(s, PlaybackRoutes.named(call, "aiclass/game/", ".zip"))
                .getAsJsonObject("files")), "application/zip"));
        // the record names its whiteboard files relative to its bucket: the address they are served under
        b.route("aiclass/record/*", call -> {
            String[] named = PlaybackRoutes.named(call, "aiclass/record/", "").split("/", 2);
            JsonObject record = s.first("aiRecords", x -> x.get("recordId").getAsString().equals(named[0]));
            if (record == null || named.length > 1 && !record.getAsJsonObject("files").has(named[1])) {
                throw new Backend.ApiError(404, "记录不存在");
            }
            if (named.length > 1) {
                return new Backend.Raw(record.getAsJsonObject("files").get(named[1]).getAsString());
            }
            JsonObject out = record.deepCopy();
            out.remove("files");
            out.addProperty("bucket", b.url() + "aiclass/record/" + named[0] + "/");
            return new Backend.Plain(out);
        });
        b.route("kidsStuApi/partner/api/op/getPartnerInfo", call -> {
            JsonObject user = AccountRoutes.signedIn(s, call);
            JsonObject student = s.first("students", x -> x.get("mobile").getAsString().equals(user.get("account").getAsString()));
            JsonObject out = new JsonObject();
            out.addProperty("partnerId", student == null ? "1" : student.get("partnerId").getAsString());
            return out;
        });
        // energy fruits a "good" is worth in the lesson
        b.route("kidsStuApi/partner/api/op/oneAction2Fruit", call -> {
            AccountRoutes.signedIn(s, call);
            String lessonId = call.param("lessonId");
            JsonObject rule = s.first("aiGoodStrategies", x -> x.get("lessonId").getAsString().equals(lessonId));
            if (rule == null) {
                throw new Backend.ApiError(1, "没有点赞策略");
            }
            return rule.get("fruitsPerGood").getAsInt();
        });
        // at the lesson's end: the child's stars times the fruits per good, settled once per lesson
        b.route("kids/record/lessons/api/ai/take/settleEnergyFruit", call -> {
            JsonObject user = AccountRoutes.signedIn(s, call);
            String userId = user.get("userId").getAsString();
            String lessonUid = call.param("lessonUid");
            lessonOf(s, call, "lessonUid", lessonUid);
            synchronized (s) {
                JsonObject done = s.first("aiSettlements", x -> x.get("userId").getAsString().equals(userId)
                        && x.get("lessonUid").getAsString().equals(lessonUid));
                if (done != null) {
                    return done.get("fruits").getAsInt();
                }
                int stars = s.find("aiStars", x -> x.get("userId").getAsString().equals(userId)
                        && x.get("lessonUid").getAsString().equals(lessonUid)).size();
                JsonObject rule = s.first("aiGoodStrategies", x -> x.get("lessonId").getAsString().equals("MAKE_UP_LESSON"));
                JsonObject rec = new JsonObject();
                rec.addProperty("userId", userId);
                rec.addProperty("lessonUid", lessonUid);
                rec.addProperty("fruits", stars * (rule == null ? 1 : rule.get("fruitsPerGood").getAsInt()));
                s.add("aiSettlements", rec);
                return rec.get("fruits").getAsInt();
            }
        });
    }

    /** A lesson of the signed-in child whose field has the value; an error when there is none. */
    private static JsonObject lessonOf(Store s, Backend.Call call, String field, String value) {
        JsonObject user = AccountRoutes.signedIn(s, call);
        JsonObject lesson = s.first("aiLessons", x -> x.get(field).getAsString().equals(String.valueOf(value))
                && x.get("userId").getAsString().equals(user.get("userId").getAsString()));
        if (lesson == null) {
            throw new Backend.ApiError(1, "课程不存在");
        }
        return lesson;
    }

    /** The game of a courseware manifest; an error when there is none. */
    private static JsonObject game(Store s, String id) {
        JsonObject game = s.first("aiManifests", x -> x.get("id").getAsString().equals(id));
        if (game == null) {
            throw new Backend.ApiError(404, "课件不存在");
        }
        return game;
    }

    private static JsonObject recordLesson(Store s, Backend.Call call) {
        return lessonOf(s, call, "recordId", call.param("recordId"));
    }
}
