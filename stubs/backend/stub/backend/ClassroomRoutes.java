/*
 * Stand-in endpoints of the live classroom part (live room preload, partner likes, the student's
 * information from the banner check, courseware preview progress).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ClassroomRoutes {

    public static void register(Backend b) {
        Store s = b.store;

        // The signalling server of a lesson (a live, small-class or AI lesson), and the load balancer's ping.
        Backend.Handler socketUrl = call -> {
            String uid = call.param(call.path.endsWith("fetch/socket") ? "lessonUid" : "lessonUID");
            if (uid == null || uid.isEmpty()) {
                throw new Backend.ApiError(1, "lessonUID is required");
            }
            return b.signallingUrl;
        };
        b.route("kids/lessons/load-balancing/fetch-server", socketUrl);
        b.route("kids/lessons/load-balancing/fetch-mutil-server", socketUrl);
        b.route("kids/record/lessons/api/fetch/socket", socketUrl);
        b.route("kids/lessons/load-balancing/ping", call -> null);

        // The Accompany tab: the signed-in user's lessons as course cards (the seller's card when
        // there are none), or the logged-out page.
        b.route("kids/studying/api/studying/index", call -> {
            JsonObject user = AccountRoutes.userOrNull(s, call);
            JsonObject out = new JsonObject();
            JsonArray cards = new JsonArray();
            if (user != null) {
                long userId = user.get("userId").getAsLong();
                for (JsonObject l : s.find("lessons", x -> x.has("userId") && x.get("userId").getAsLong() == userId)) {
                    JsonObject card = new JsonObject();
                    card.add("courseId", l.get("lessonId"));
                    card.add("lessonUid", l.get("lessonUID"));
                    card.add("courseName", l.get("subjectName"));
                    card.add("courseCode", l.get("subjectCode"));
                    card.add("courseTeacher", l.get("teacherName"));
                    card.add("courseType", l.get("classType"));
                    card.add("type", l.get("lessonType"));
                    card.addProperty("isLessonPreview", s.first("previewCoursewares",
                            w -> w.get("lessonId").getAsString().equals(l.get("lessonId").getAsString())) != null ? 1 : 0);
                    cards.add(card);
                }
            }
            out.addProperty("logined", user != null);
            out.add("courseCards", cards);
            out.addProperty("bodyIndex", cards.size() > 0 ? "courseCards" : "seller");
            return out;
        });

        // The game coursewares of a lesson, each with its manifest (id, zip url, version, videos).
        b.route("kids/lessons/v2/courseware/pad/findLocalCsware", call -> {
            String lessonId = call.param("lessonId");
            JsonArray out = new JsonArray();
            for (JsonObject zmg : s.find("lessonZmgs", z -> z.get("lessonId").getAsString().equals(lessonId))) {
                JsonObject item = zmg.deepCopy();
                item.remove("lessonId");
                out.add(item);
            }
            return out;
        });

        // The study partner's likes: each call gives one more to the signed-in user's partner and
        // answers the new total.
        b.route("kidsStuApi/partner/api/op/giveGood", call -> {
            JsonObject user = AccountRoutes.userOrNull(s, call);
            if (user == null) {
                throw new Backend.ApiError(401, "请先登录");
            }
            long userId = user.get("userId").getAsLong();
            JsonObject goods = s.first("partnerGoods", g -> g.get("userId").getAsLong() == userId);
            if (goods == null) {
                goods = new JsonObject();
                goods.addProperty("userId", userId);
                goods.addProperty("count", 0);
                s.add("partnerGoods", goods);
            }
            goods.addProperty("count", goods.get("count").getAsInt() + 1);
            return goods.get("count").getAsInt();
        });

        // The banner check's "complete the student's information": a nickname of 2 to 14
        // characters and a grade from the dictionary.
        b.route("kidsApi/user/student/onlySupply", call -> {
            JsonObject user = AccountRoutes.userOrNull(s, call);
            if (user == null) {
                throw new Backend.ApiError(401, "登录已失效，请重新登录");
            }
            String name = String.valueOf(call.param("name")).trim();
            if (name.length() < 2 || name.length() > 14) {
                throw new Backend.ApiError(1, "姓名输入不正确");
            }
            JsonObject grade = null;
            for (com.google.gson.JsonElement g : s.get("gradeSubjects").getAsJsonArray()) {
                if (g.getAsJsonObject().get("code").getAsString().equals(call.param("gradeCode"))) {
                    grade = g.getAsJsonObject();
                }
            }
            if (grade == null) {
                throw new Backend.ApiError(1, "请选择年级信息");
            }
            user.addProperty("name", name);
            user.addProperty("gradeCode", grade.get("code").getAsString());
            user.addProperty("stuGrade", grade.get("label").getAsString());
            return null;
        });

        // The courseware of one of the signed-in user's lessons for the preview screen, opened at the
        // page the user reached last time.
        b.route("kidsApi/previewCourseware/getPreviewCourseware", call -> {
            JsonObject user = AccountRoutes.userOrNull(s, call);
            if (user == null) {
                throw new Backend.ApiError(401, "请先登录");
            }
            long userId = user.get("userId").getAsLong();
            String lessonId = call.param("lessonId");
            JsonObject lesson = s.first("lessons", l -> l.has("userId") && l.get("userId").getAsLong() == userId
                    && l.get("lessonId").getAsString().equals(lessonId));
            JsonObject ware = lesson == null ? null
                    : s.first("previewCoursewares", w -> w.get("lessonId").getAsString().equals(lessonId));
            if (ware == null) {
                throw new Backend.ApiError(1, "暂无课前预习教材");
            }
            JsonObject progress = s.first("previewProgress", p -> p.get("userId").getAsLong() == userId
                    && p.get("lessonId").getAsString().equals(lessonId));
            JsonObject out = ware.deepCopy();
            out.remove("lessonId");
            out.addProperty("currentPage", progress == null ? 0 : progress.get("currentPage").getAsInt());
            return out;
        });

        // Saves how far the signed-in user paged through a lesson's preview; the first time the
        // last page is reached the lesson's preview energy is given.
        b.route("kidsApi/previewCourseware/updateProgress", call -> {
            JsonObject user = AccountRoutes.userOrNull(s, call);
            if (user == null) {
                throw new Backend.ApiError(401, "请先登录");
            }
            String lessonId = call.param("lessonId");
            int currentPage = Integer.parseInt(call.param("page"));
            int totalPage = Integer.parseInt(call.param("totalPage"));
            long userId = user.get("userId").getAsLong();
            JsonObject progress = s.first("previewProgress", p -> p.get("userId").getAsLong() == userId
                    && p.get("lessonId").getAsString().equals(lessonId));
            if (progress == null) {
                progress = new JsonObject();
                progress.addProperty("userId", userId);
                progress.addProperty("lessonId", lessonId);
                progress.addProperty("finished", false);
                s.add("previewProgress", progress);
            }
            progress.addProperty("currentPage", currentPage);
            int obtained = 0;
            if (totalPage > 0 && currentPage + 1 >= totalPage && !progress.get("finished").getAsBoolean()) {
                progress.addProperty("finished", true);
                obtained = s.get("previewEnergy").getAsInt();
            }
            JsonObject vo = new JsonObject();
            vo.addProperty("obtainValue", obtained);
            return vo;
        });
    }
}
