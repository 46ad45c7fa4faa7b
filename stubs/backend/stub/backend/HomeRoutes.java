/*
 * Part of the backend stand-in: the endpoints of the main shell and the home feed (index, news, brain
 * training, activity pop-ups, message centre, trial-lesson booking page and records, attend check,
 * classmates, device token).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HomeRoutes {
    public static void register(Backend b) {
        Store s = b.store;
        // lesson start times are seeded relative to the start of the server
        long now = System.currentTimeMillis();
        for (JsonElement e : s.list("lessons")) {
            JsonObject l = e.getAsJsonObject();
            long start = now + l.get("startInMinutes").getAsLong() * 60000;
            l.addProperty("lessonStartTime", start);
            l.addProperty("lessonEndTime", start + l.get("duration").getAsLong() * 60000);
        }
        b.route("app-resources/api/deviceToken/bind", call -> {
            JsonObject user = needUser(s, call);
            String token = call.param("deviceToken");
            if (token == null || token.isEmpty()) {
                throw new Backend.ApiError(1, "deviceToken 不能为空");
            }
            user.addProperty("deviceToken", token);
            return null;
        });
        b.route("kidsApi/index", call -> {
            JsonObject user = AccountRoutes.userOrNull(s, call);
            JsonObject out = s.get("homeUrls").getAsJsonObject().deepCopy();
            out.addProperty("logined", user != null);
            out.addProperty("paid", user != null && user.get("paid").getAsBoolean());
            if (user != null) {
                out.add("name", user.get("name"));
                out.add("avatar", user.get("avatar"));
                long uid = user.get("userId").getAsLong();
                out.addProperty("unReadLesCount", s.find("courseMessages", m -> mine(m, uid) && !m.get("checked").getAsBoolean()).size());
                out.addProperty("unEvaluateCount", s.find("evaluateMessages", m -> mine(m, uid) && !m.get("checked").getAsBoolean()).size());
                out.add("recentlyCourses", recentLessons(s, uid));
            } else {
                out.add("recentlyCourses", new JsonArray());
            }
            out.add("appointBanner", s.get("appointBanner"));
            out.add("indexBanners", s.list("indexBanners"));
            out.add("subjects", s.list("subjects"));
            out.add("showVideos", s.list("showVideos"));
            out.add("aiLesson", s.get("aiLesson"));
            out.add("poems", lockFor(s.list("poems"), user));
            out.add("games", lockFor(s.list("pictures"), user));
            return out;
        });
        b.route("kidsApi/poetry/list", call -> lockFor(s.list("poems"), AccountRoutes.userOrNull(s, call)));
        b.route("kidsApi/game/picture/list", call -> lockFor(s.list("pictures"), AccountRoutes.userOrNull(s, call)));
        b.route("kidsApi/information/index", call -> {
            // every tab with its first three items
            JsonObject user = AccountRoutes.userOrNull(s, call);
            JsonArray tabs = new JsonArray();
            for (JsonElement e : s.list("newsTabs")) {
                JsonObject tab = e.getAsJsonObject().deepCopy();
                tab.add("children", page(newsOf(s, tab.get("id").getAsInt(), user), 1, 3));
                tabs.add(tab);
            }
            return tabs;
        });
        b.route("kidsApi/information/pages", call -> {
            // the app pages by cursor: pageIndex is the id of the last item it holds, 0 for the first page
            JsonObject user = AccountRoutes.userOrNull(s, call);
            List<JsonObject> news = newsOf(s, intParam(call, "newType", 0), user);
            int after = intParam(call, "pageIndex", 0);
            int from = 0;
            for (int i = 0; i < news.size(); i++) {
                if (news.get(i).get("id").getAsInt() == after) {
                    from = i + 1;
                }
            }
            return page(news.subList(from, news.size()), 1, intParam(call, "pageSize", 10));
        });
        b.route("kids/resources/api/activity/getActivities", call -> {
            // the activities running now
            long t = System.currentTimeMillis();
            JsonArray out = new JsonArray();
            s.find("activities", a -> a.get("startedAt").getAsLong() <= t && t < a.get("endAt").getAsLong()).forEach(out::add);
            return out;
        });
        b.route("kidsApi/messageCenter/courseMessageInfo", call -> messages(s, call, "courseMessages"));
        b.route("kidsApi/messageCenter/evaluateMessageInfo", call -> messages(s, call, "evaluateMessages"));
        b.route("kidsApi/messageCenter/readMultiCourseMessage", call -> {
            long uid = needUser(s, call).get("userId").getAsLong();
            JsonArray ids = call.body.has("ids") ? call.body.getAsJsonArray("ids") : new JsonArray();
            int read = 0;
            for (JsonElement id : ids) {
                for (String box : new String[]{"courseMessages", "evaluateMessages"}) {
                    for (JsonObject m : s.find(box, m -> mine(m, uid) && m.get("id").getAsLong() == id.getAsLong())) {
                        m.addProperty("checked", true);
                        read++;
                    }
                }
            }
            return read;
        });
        b.route("kidsApi/appointment/appointmentsRecord", call -> {
            long uid = needUser(s, call).get("userId").getAsLong();
            JsonArray out = new JsonArray();
            s.find("appointments", a -> mine(a, uid)).stream()
                    .sorted(Comparator.comparingLong((JsonObject a) -> a.get("recordTime").getAsLong()).reversed())
                    .forEach(out::add);
            return out;
        });
        b.route("kidsApi/appointment/userAppointmentPage", call -> {
            JsonObject user = AccountRoutes.userOrNull(s, call);
            JsonObject out = s.get("appointPage").getAsJsonObject().deepCopy();
            out.addProperty("logined", user != null);
            if (user != null) {
                long uid = user.get("userId").getAsLong();
                out.add("name", user.get("name"));
                out.add("gradeCode", user.get("gradeCode"));
                out.addProperty("appointRecord", !s.find("appointments", a -> mine(a, uid)).isEmpty());
            }
            return out;
        });
        b.route("kids/lessons/v2/api/lesson/checkAttendClassPermission", call -> {
            long uid = needUser(s, call).get("userId").getAsLong();
            String uidParam = call.param("lessonUid");
            JsonObject lesson = s.first("lessons", l -> mine(l, uid) && l.get("lessonUID").getAsString().equals(uidParam));
            if (lesson == null) {
                throw new Backend.ApiError(1, "未找到该课程");
            }
            if (!lesson.get("paid").getAsBoolean()) {
                // the app offers to call the head teacher on this code
                throw new Backend.ApiError(10001, "课程尚未开通，请联系班主任");
            }
            long t = System.currentTimeMillis();
            long window = s.get("attendWindowMinutes").getAsLong() * 60000;
            if (t < lesson.get("lessonStartTime").getAsLong() - window) {
                throw new Backend.ApiError(1, "课程尚未开始，请在开课前" + window / 60000 + "分钟内进入");
            }
            if (t > lesson.get("lessonEndTime").getAsLong()) {
                throw new Backend.ApiError(1, "课程已结束");
            }
            JsonObject out = new JsonObject();
            out.addProperty("message", t > lesson.get("lessonStartTime").getAsLong() ? "您已迟到" : "");
            return out;
        });
        b.route("kids/lessons/api/lesson/getClassroomStudentsInfo", call -> {
            String classId = call.param("classId");
            JsonObject lesson = s.first("lessons", l -> l.get("lessonUID").getAsString().equals(classId));
            if (lesson == null) {
                throw new Backend.ApiError(1, "未找到该课程");
            }
            return studentsOf(s, lesson);
        });
    }

    static JsonObject needUser(Store s, Backend.Call call) {
        JsonObject user = AccountRoutes.userOrNull(s, call);
        if (user == null) {
            throw new Backend.ApiError(11, "登录已过期，请重新登录");
        }
        return user;
    }

    /** The children of a lesson's classroom, from the students collection. */
    static JsonArray studentsOf(Store s, JsonObject lesson) {
        JsonArray out = new JsonArray();
        for (JsonElement id : lesson.getAsJsonArray("students")) {
            JsonObject st = s.first("students", x -> x.get("userId").getAsString().equals(id.getAsString()));
            if (st != null) {
                out.add(st);
            }
        }
        return out;
    }

    private static boolean mine(JsonObject record, long uid) {
        return record.get("userId").getAsLong() == uid;
    }

    private static int intParam(Backend.Call call, String name, int dflt) {
        String v = call.param(name);
        return v == null || v.isEmpty() ? dflt : (int) Double.parseDouble(v);
    }

    /** Items that are not free are locked for guests. */
    private static JsonArray lockFor(JsonArray items, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("locked", user == null && !item.get("free").getAsBoolean());
            out.add(item);
        }
        return out;
    }

    private static List<JsonObject> newsOf(Store s, int tab, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : lockFor(s.list("news"), user)) {
            if (e.getAsJsonObject().get("tab").getAsInt() == tab) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparingLong((JsonObject n) -> n.get("inTime").getAsLong()).reversed());
        return out;
    }

    /** Page pageIndex (from 1) of pageSize items. */
    private static JsonArray page(List<JsonObject> items, int pageIndex, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        for (int i = from; i < Math.min(items.size(), from + pageSize); i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /** A page of the user's messages of one box, newest first, as CommonList. */
    private static JsonObject messages(Store s, Backend.Call call, String box) {
        long uid = needUser(s, call).get("userId").getAsLong();
        List<JsonObject> mine = s.find(box, m -> mine(m, uid));
        mine.sort(Comparator.comparingLong((JsonObject m) -> m.get("startedAt").getAsLong()).reversed());
        int pageSize = intParam(call, "pageSize", 10);
        JsonObject out = new JsonObject();
        out.add("list", page(mine, intParam(call, "pageIndex", 1), pageSize));
        out.addProperty("total", mine.size());
        out.addProperty("pageSize", pageSize);
        return out;
    }

    /** The user's lessons that have not ended, soonest first, with the countdown fields. */
    static JsonArray recentLessons(Store s, long uid) {
        long t = System.currentTimeMillis();
        List<JsonObject> list = s.find("lessons", l -> mine(l, uid) && l.get("lessonEndTime").getAsLong() > t);
        list.sort(Comparator.comparingLong(l -> l.get("lessonStartTime").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject l : list) {
            JsonObject c = l.deepCopy();
            long left = Math.max(0, c.get("lessonStartTime").getAsLong() - t);
            // calendar days in China time (GMT+8), as the app shows the start: 1 is tomorrow
            c.addProperty("countdownDays", (int) ((t + left + 28800000L) / 86400000L - (t + 28800000L) / 86400000L));
            c.addProperty("countdownSeconds", (int) (left / 1000));
            c.addProperty("isLate", left == 0);
            // the names LessonBean reads
            c.addProperty("late", left == 0);
            c.add("startTime", c.get("lessonStartTime"));
            c.add("endTime", c.get("lessonEndTime"));
            c.add("courseUid", c.get("lessonUID"));
            c.add("courseId", c.get("lessonId"));
            c.add("type", c.get("classType"));
            c.add("courseType", c.get("lessonType"));
            c.add("sellerName", c.get("headTeacherName"));
            c.add("sellerMobile", c.get("headTeacherPhone"));
            c.remove("students");
            out.add(c);
        }
        return out;
    }
}
