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
            // the first time the signed-in student enters the lesson's room (addFruit judges lateness by it)
            JsonObject user = AccountRoutes.userOrNull(s, call);
            if (user != null && s.first("lessonEntries", e -> e.get("userId").equals(user.get("userId")) && e.get("lessonUid").getAsString().equals(uid)) == null) {
                JsonObject entry = new JsonObject();
                entry.add("userId", user.get("userId"));
                entry.addProperty("lessonUid", uid);
                entry.addProperty("time", System.currentTimeMillis());
                s.add("lessonEntries", entry);
            }
            return b.signallingUrl;
        };
        b.route("kids/lessons/load-balancing/fetch-server", socketUrl);
        b.route("kids/lessons/load-balancing/fetch-mutil-server", socketUrl);
        b.route("kids/record/lessons/api/fetch/socket", socketUrl);
        b.route("kids/lessons/load-balancing/ping", call -> null);

        // The Accompany tab: the signed-in user's lessons as course cards (the family's body banner,
        // else the seller's card, when there are none), the family's edu box and banners where the
        // store has them, or the logged-out page.
        b.route("kids/studying/api/studying/index", call -> {
            JsonObject user = AccountRoutes.userOrNull(s, call);
            JsonObject out = new JsonObject();
            JsonArray cards = new JsonArray();
            JsonObject page = null;
            if (user != null) {
                long userId = user.get("userId").getAsLong();
                page = s.first("accompanyPages", p -> p.get("userId").getAsLong() == userId);
                for (JsonObject l : s.find("lessons", x -> x.has("userId") && x.get("userId").getAsLong() == userId)) {
                    JsonObject card = new JsonObject();
                    card.add("courseId", l.get("lessonId"));
                    card.add("lessonUid", l.get("lessonUID"));
                    card.add("courseName", l.get("subjectName"));
                    card.add("courseCode", l.get("subjectCode"));
                    card.add("courseTeacher", l.get("teacherName"));
                    card.add("courseType", l.get("classType"));
                    card.add("type", l.get("lessonType"));
                    card.add("lessonStartTime", l.get("lessonStartTime"));
                    card.add("lessonEndTime", l.get("lessonEndTime"));
                    card.add("parentEvaluateUrl", l.get("parentEvaluateUrl"));
                    card.add("parentEvaluated", l.get("parentEvaluated"));
                    card.add("testReport", l.get("testReport"));
                    card.addProperty("hasEvaluationReport", l.has("testReport"));
                    card.addProperty("isLessonPreview", s.first("previewCoursewares",
                            w -> w.get("lessonId").getAsString().equals(l.get("lessonId").getAsString())) != null ? 1 : 0);
                    cards.add(card);
                }
            }
            if (page != null) {
                out.add("eduBox", page.get("eduBox"));
                out.add("bodyBanner", page.get("bodyBanner"));
                out.add("bottomBanners", page.get("bottomBanners"));
            }
            out.addProperty("logined", user != null);
            out.add("courseCards", cards);
            out.addProperty("bodyIndex", cards.size() > 0 ? "courseCards" : page != null && page.has("bodyBanner") ? "bodyBanner" : "seller");
            // the family's own seller, as the customer service page gives it
            out.add("seller", MyRoutes.seller(s, user));
            return out;
        });

        // "Enter lesson" on an Accompany card: the state of one of the signed-in child's lessons, by the clock.
        b.route("kidsApi/studying/lessonState", call -> {
            JsonObject l = parentsLesson(s, call, "lessonId", call.param("courseId"));
            JsonObject out = new JsonObject();
            out.add("courseId", l.get("lessonId"));
            out.add("lessonUid", l.get("lessonUID"));
            out.add("type", l.get("lessonType"));
            out.addProperty("lessonState", lessonState(s, l));
            return out;
        });
        // The parent starts watching the child's lesson: only while it is in progress; each watch is recorded.
        b.route("kids/lessons/api/lesson/beforeParentMonitorLesson", call -> {
            JsonObject l = parentsLesson(s, call, "lessonUID", call.param("lessonUID"));
            if (lessonState(s, l) != 2) {
                // this endpoint's envelope carries its text as "msg", which the app reads
                JsonObject refused = new JsonObject();
                refused.addProperty("code", 1);
                refused.addProperty("msg", "课程不在上课中，无法旁听");
                return new Backend.Plain(refused);
            }
            JsonObject watch = new JsonObject();
            watch.add("userId", l.get("userId"));
            watch.add("lessonUid", l.get("lessonUID"));
            watch.addProperty("parentMobile", call.param("parentMobile"));
            watch.addProperty("courseType", call.param("courseType"));
            watch.addProperty("time", System.currentTimeMillis());
            s.add("lessonMonitors", watch);
            return null;
        });

        // The game coursewares of a lesson, each with the manifest of its courseware (id, zip url, version, videos).
        b.route("kids/lessons/v2/courseware/pad/findLocalCsware", call -> {
            String lessonId = call.param("lessonId");
            JsonArray out = new JsonArray();
            for (JsonObject zmg : s.find("lessonZmgs", z -> z.get("lessonId").getAsString().equals(lessonId))) {
                JsonObject item = zmg.deepCopy();
                item.remove("lessonId");
                item.add("maniFest", PlaybackRoutes.manifest(b, PlaybackRoutes.courseware(s, item.remove("coursewareId").getAsString())));
                out.add(item);
            }
            return out;
        });

        // The study partner's likes: each call gives one more to the signed-in user's partner and
        // answers the new total.
        b.route("kidsStuApi/partner/api/op/giveGood", call -> {
            JsonObject user = AccountRoutes.signedIn(s, call);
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

        // The energy fruits of a finished lesson of the signed-in student, settled once: the attendance
        // fruits (fewer when the room was first entered after the start), one per like the partner got,
        // and whether the lesson has practice to do.
        b.route("kidsStuApi/partner/api/op/addFruit", call -> {
            JsonObject user = AccountRoutes.signedIn(s, call);
            String lessonUid = call.param("lessonUid");
            JsonObject lesson = s.first("lessons", l -> l.has("userId") && l.get("userId").equals(user.get("userId"))
                    && l.get("lessonUID").getAsString().equals(lessonUid));
            if (lesson == null) {
                throw new Backend.ApiError(1, "课程不存在");
            }
            synchronized (s) {
                JsonObject done = s.first("lessonFruits", f -> f.get("userId").equals(user.get("userId"))
                        && f.get("lessonUid").getAsString().equals(lessonUid));
                if (done != null) {
                    return done.get("fruit");
                }
                JsonObject entry = s.first("lessonEntries", e -> e.get("userId").equals(user.get("userId"))
                        && e.get("lessonUid").getAsString().equals(lessonUid));
                boolean late = entry != null && entry.get("time").getAsLong() > lesson.get("lessonStartTime").getAsLong();
                JsonObject goods = s.first("partnerGoods", g -> g.get("userId").equals(user.get("userId")));
                JsonObject rule = s.get("lessonFruitRule").getAsJsonObject();
                JsonObject detail = new JsonObject();
                detail.add("attendance", rule.get(late ? "lateAttendance" : "attendance"));
                detail.addProperty("giveGood", goods == null ? 0 : goods.get("count").getAsInt());
                JsonObject fruit = new JsonObject();
                fruit.addProperty("total", detail.get("attendance").getAsInt() + detail.get("giveGood").getAsInt());
                fruit.add("detail", detail);
                fruit.addProperty("late", late);
                fruit.addProperty("hasHomework", !s.find("practiceCenter", p -> p.get("lessonId").equals(lesson.get("lessonId"))).isEmpty());
                JsonObject record = new JsonObject();
                record.add("userId", user.get("userId"));
                record.addProperty("lessonUid", lessonUid);
                record.add("fruit", fruit);
                s.add("lessonFruits", record);
                return fruit;
            }
        });

        // A room picture the app uploaded to the OSS stand-in: the teacher's screenshot request
        // (uploadScreenshotUrl) or the parent's online help with the question (workOrderRecord).
        b.route("kids/lessons/api/lesson/uploadScreenshotUrl", call -> lessonPicture(b, call, "fileUrl", "screenshots"));
        b.route("kids/lessons/api/lesson/workOrderRecord", call -> {
            JsonObject order = lessonPicture(b, call, "imageURL", "workOrders");
            order.addProperty("questionDesc", java.net.URLDecoder.decode(String.valueOf(call.param("questionDesc")), "UTF-8"));
            return order;
        });

        // The banner check: what the signed-in student's record lacks (a name, a grade).
        b.route("kidsApi/user/student/checkSupply", call -> {
            JsonObject user = MyRoutes.user(s, call);
            JsonObject out = new JsonObject();
            out.add("name", user.get("name"));
            out.add("stuGrade", user.get("stuGrade"));
            out.add("stuGradeCode", user.get("gradeCode"));
            out.addProperty("infoComplete", !user.get("name").getAsString().isEmpty() && !user.get("gradeCode").getAsString().isEmpty());
            return out;
        });

        // The banner check's "complete the student's information": a nickname of 2 to 14
        // characters and a grade from the dictionary.
        b.route("kidsApi/user/student/onlySupply", call -> {
            JsonObject user = MyRoutes.user(s, call);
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
            JsonObject user = AccountRoutes.signedIn(s, call);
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
            JsonObject user = AccountRoutes.signedIn(s, call);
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

    /** A lesson of the signed-in user by the key given ("lessonId" or "lessonUID"). */
    private static JsonObject parentsLesson(Store s, Backend.Call call, String key, String value) {
        JsonObject user = AccountRoutes.signedIn(s, call);
        JsonObject l = s.first("lessons", x -> x.has("userId") && x.get("userId").equals(user.get("userId"))
                && x.get(key).getAsString().equals(value));
        if (l == null) {
            throw new Backend.ApiError(1, "课程不存在");
        }
        return l;
    }

    /** CourseInfo's lessonState by the clock: 0 not yet open, 1 open before the start (attend window), 2 in lesson, 3 over. */
    private static int lessonState(Store s, JsonObject l) {
        long t = System.currentTimeMillis();
        long start = l.get("lessonStartTime").getAsLong();
        if (t > l.get("lessonEndTime").getAsLong()) {
            return 3;
        }
        if (t >= start) {
            return 2;
        }
        return t >= start - s.get("attendWindowMinutes").getAsLong() * 60000 ? 1 : 0;
    }

    /** Keeps a record of the signed-in user's picture of a lesson, whose address must be an object the OSS stand-in holds. */
    private static JsonObject lessonPicture(Backend b, Backend.Call call, String urlKey, String table) {
        JsonObject user = AccountRoutes.signedIn(b.store, call);
        String lessonUid = call.param("lessonUid");
        if (lessonUid == null || lessonUid.isEmpty()) {
            throw new Backend.ApiError(1, "lessonUid不能为空");
        }
        String url = String.valueOf(call.param(urlKey));
        String object = url.startsWith(b.url() + "oss/") ? url.substring((b.url() + "oss/").length()) : "";
        if (b.store.first("ossObjects", o -> (o.get("bucket").getAsString() + "/" + o.get("key").getAsString()).equals(object)) == null) {
            throw new Backend.ApiError(1, "图片不存在");
        }
        JsonObject record = new JsonObject();
        record.add("userId", user.get("userId"));
        record.addProperty("lessonUid", lessonUid);
        record.addProperty(urlKey, url);
        if (call.param("fileType") != null) {
            record.addProperty("fileType", call.param("fileType"));
        }
        b.store.add(table, record);
        return record;
    }
}
