/*
 * Part of the backend stand-in: the endpoints of the Study tab, the timetable (leave, change,
 * make-up), recent courses, class check, practice centre, test centre and the QR courseware lookup.
 * Schedule times in the seed are day offsets from today, turned into real times when a request
 * asks for them.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public class StudyRoutes {
    private static final long HOUR = 3600_000L;

    public static void register(Backend b) {
        Store s = b.store;
        // Study tab
        b.route("kids/studying/api/finishedCourse/init", call -> finishedPage(s, "", 1, intParam(call, "pageSize", 10), true));
        b.route("kids/studying/api/finishedCourse/query", call -> finishedPage(s, str(call, "subjectType"),
                intParam(call, "pageNo", 1), intParam(call, "pageSize", 10), false));
        b.route("kidsApi/finishedCourse/getCoursePeriod", call -> {
            String code = str(call, "subjectType");
            JsonArray out = new JsonArray();
            for (JsonObject p : s.find("coursePeriods", o -> code.equals(o.get("subjectCode").getAsString()))) {
                out.add(p);
            }
            return out;
        });
        b.route("kids/lessons/v4/video/coursePlayBack", call -> {
            int lessonId = intParam(call, "lessonId", 0);
            JsonObject p = s.first("coursePlayBacks", o -> o.get("lessonId").getAsInt() == lessonId);
            if (p == null) {
                throw new Backend.ApiError(4004, "该课程暂无回放");
            }
            // the seed's files are on this server: its loopback addresses take the server's port
            return Backend.GSON.fromJson(p.toString().replace("http://127.0.0.1/", b.url()), JsonObject.class);
        });
        b.route("kids/studying/api/selectClass/small/check", call -> {
            String code = str(call, "subjectCode");
            JsonObject c = s.first("smallClassChecks", o -> code.equals(o.get("subjectCode").getAsString()));
            if (c == null) {
                throw new Backend.ApiError(4004, "该科目暂无班级");
            }
            return c;
        });
        // Class choice
        b.route("kids/studying/api/selectClass/small/index", call -> {
            JsonObject out = new JsonObject();
            JsonObject header = new JsonObject();
            header.addProperty("title", "小班课选班");
            header.addProperty("remarks", "为宝贝选择固定的上课班级");
            out.add("header", header);
            JsonArray selected = new JsonArray();
            JsonArray banners = new JsonArray();
            for (JsonObject subject : s.find("smallClassSubjects", o -> true)) {
                String code = subject.get("subjectCode").getAsString();
                JsonObject chosen = s.first("selectedClasses", o -> code.equals(o.get("subjectCode").getAsString()));
                if (chosen != null) {
                    selected.add(chosen);
                } else {
                    banners.add(subject);
                }
            }
            out.add("selectedClasses", selected);
            out.add("unSelectedBanners", banners);
            return out;
        });
        b.route("kids/studying/api/selectClass/small/conditions", call -> {
            String code = str(call, "subjectCode");
            return s.find("classConditions", o -> code.equals(o.get("subjectCode").getAsString()));
        });
        b.route("kids/studying/api/selectClass/small/list", call -> {
            String code = str(call, "subjectCode");
            String gender = str(call, "gender");
            String from = str(call, "keyword");
            String to = str(call, "classCategory");
            int pageNo = intParam(call, "pageNo", 1);
            List<JsonObject> all = s.find("smallClasses", o -> code.equals(o.get("subjectCode").getAsString())
                    && (gender.isEmpty() || gender.equals(o.get("teacherGender").getAsString()))
                    && (from.isEmpty() || o.get("startTime").getAsString().compareTo(from) >= 0)
                    && (to.isEmpty() || o.get("startTime").getAsString().compareTo(to) < 0));
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * 10; i >= 0 && i < all.size() && i < pageNo * 10; i++) {
                page.add(all.get(i));
            }
            JsonObject out = new JsonObject();
            out.add("list", page);
            out.addProperty("total", all.size());
            out.addProperty("pageSize", 10);
            return out;
        });
        b.route("kids/studying/api/selectClass/small/select", call -> {
            int classId = intParam(call, "classId", 0);
            String code = str(call, "subjectCode");
            JsonObject cls = s.first("smallClasses", o -> o.get("classId").getAsInt() == classId);
            if (cls == null || !code.equals(cls.get("subjectCode").getAsString())) {
                throw new Backend.ApiError(10002, "该科目暂未开放选班");
            }
            if (cls.get("members").getAsInt() >= cls.get("capacity").getAsInt()) {
                throw new Backend.ApiError(1, "该班级已满员，请选择其他班级");
            }
            if (s.first("selectedClasses", o -> code.equals(o.get("subjectCode").getAsString())) != null) {
                throw new Backend.ApiError(10001, "该科目已选过班级");
            }
            cls.addProperty("members", cls.get("members").getAsInt() + 1);
            s.add("selectedClasses", cls.deepCopy());
            JsonObject check = s.first("smallClassChecks", o -> code.equals(o.get("subjectCode").getAsString()));
            if (check != null) {
                check.addProperty("selected", true);
            }
            return cls;
        });
        // Practice centre and test centre
        b.route("kids/evaluation/v1.0.0/homework/center", call -> {
            int lessonId = intParam(call, "lessonId", 0);
            return s.find("practiceCenter", o -> o.get("lessonId").getAsInt() == lessonId);
        });
        b.route("kids/studying/api/preTest/center", call -> s.get("preTestCenter"));
        // QR scan: a scanned text known as courseware forwards to its page
        b.route("kidsGameApi/api/sweep/forward/url", call -> {
            String text = str(call, "text");
            JsonObject f = s.first("coursewareForwards", o -> text.equals(o.get("text").getAsString()));
            JsonObject out = new JsonObject();
            out.addProperty("canForward", f != null);
            out.addProperty("forwardUrl", f == null ? "" : f.get("forwardUrl").getAsString());
            return out;
        });
        // Timetable: the signed-in family's cards and free-leave quota
        b.route("kids/studying/courseSchedule/courseStates", call -> {
            long start = longParam(call, "startTime");
            long end = longParam(call, "endTime");
            Map<Long, JsonObject> days = new TreeMap<>();
            for (JsonObject card : cards(s, call, o -> true)) {
                long t = startTime(card);
                if (t >= start && t <= end + 24 * HOUR) {
                    JsonObject day = new JsonObject();
                    day.addProperty("date", t);
                    day.addProperty("state", bool(card, "isMakeUp") ? 2 : 1);
                    days.put(dayStart(t), day);
                }
            }
            return new ArrayList<>(days.values());
        });
        b.route("kids/studying/courseSchedule/courseScheduleCardByTime", call -> {
            long day = dayStart(longParam(call, "startTime"));
            JsonArray cards = new JsonArray();
            for (JsonObject card : cards(s, call, o -> dayStart(startTime(o)) == day)) {
                cards.add(cardView(card));
            }
            JsonObject out = new JsonObject();
            out.addProperty("time", day);
            out.addProperty("courseScheduleState", cards.size() > 0 ? 1 : 0);
            out.add("courseScheduleCards", cards);
            return out;
        });
        b.route("kids/studying/courseSchedule/courseSmallVacateExchangeMakeUpRule", call -> s.get("smallVacateRule").getAsString());
        b.route("kids/studying/courseSchedule/courseSmallVacateNum", call -> action(s, card(s, call, "lessonId"), 0, ""));
        b.route("kids/studying/courseSchedule/courseSmallVacate", call -> {
            JsonObject card = card(s, call, "lessonId");
            if (!bool(card, "isVacate")) {
                return action(s, card, 1, "该课程【当前状态】不可请假");
            }
            JsonObject quota = quota(s, card);
            quota.addProperty("quota", Math.max(0, quota.get("quota").getAsInt() - 1));
            card.addProperty("isVacate", false);
            card.addProperty("isChange", false);
            card.addProperty("isCancelVacate", true);
            card.addProperty("courseStateText", "已请假");
            return action(s, card, 0, "请假成功");
        });
        b.route("kids/studying/courseSchedule/courseSmallCancelVacate", call -> {
            JsonObject card = card(s, call, "lessonId");
            if (!bool(card, "isCancelVacate")) {
                return action(s, card, 1, "该课程未请假，无需取消");
            }
            JsonObject quota = quota(s, card);
            quota.addProperty("quota", quota.get("quota").getAsInt() + 1);
            card.addProperty("isCancelVacate", false);
            card.addProperty("isVacate", true);
            card.addProperty("isChange", true);
            card.remove("courseStateText");
            return action(s, card, 0, "已取消请假");
        });
        b.route("kids/studying/courseSchedule/courseSmallExchangeList", call -> lessonsByDay(s, call, true));
        b.route("kids/studying/courseSchedule/courseSmallMakeUpList", call -> lessonsByDay(s, call, false));
        b.route("kids/studying/courseSchedule/courseSmallExchange", call -> moveCard(s, call, "isChange", "isCancelChange", "已换课"));
        b.route("kids/studying/courseSchedule/courseSmallMakeUp", call -> moveCard(s, call, "isMakeUp", "isCancelMakeUp", "已约补课"));
        b.route("kids/studying/courseSchedule/courseSmallCancelExchange", call -> restoreCard(s, call, "isChange", "isCancelChange"));
        b.route("kids/studying/courseSchedule/courseSmallCancelMakeUp", call -> restoreCard(s, call, "isMakeUp", "isCancelMakeUp"));
        // Recent courses
        b.route("kids/studying/courseSchedule/recentlyCourses", call -> {
            JsonObject user = HomeRoutes.needUser(s, call);
            return HomeRoutes.recentLessons(s, user.get("userId").getAsLong());
        });
    }

    /** One page of finished courses of a subject ("" = all), with that subject's bottom cards. */
    private static JsonObject finishedPage(Store s, String subject, int pageNo, int pageSize, boolean withTabs) {
        List<JsonObject> all = s.find("finishedCourses", o -> subject.isEmpty() || subject.equals(o.get("courseCode").getAsString()));
        all.sort((a, c) -> Long.compare(c.get("lessonStartTime").getAsLong(), a.get("lessonStartTime").getAsLong()));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < all.size() && i < pageNo * pageSize; i++) {
            page.add(all.get(i));
        }
        JsonArray bottoms = new JsonArray();
        for (JsonObject card : s.find("studyBottoms", o -> !subject.isEmpty() && subject.equals(o.get("courseCode").getAsString()))) {
            bottoms.add(card);
        }
        JsonObject out = new JsonObject();
        if (withTabs) {
            out.add("tabs", s.list("studySubjects").deepCopy());
        }
        out.add("list", page);
        out.add("bottoms", bottoms);
        out.addProperty("total", all.size());
        out.addProperty("empty", all.isEmpty() && bottoms.size() == 0);
        out.addProperty("paid", !all.isEmpty());
        return out;
    }

    /** Candidate lessons not yet begun of the card's subject and level, keyed by the start of their day. */
    private static Map<Long, List<JsonObject>> lessonsByDay(Store s, Backend.Call call, boolean exchange) {
        JsonObject card = card(s, call, "lessonId");
        String subject = str(call, "subject");
        int level = intParam(call, "level", 0);
        if (!bool(card, exchange ? "isChange" : "isMakeUp")) {
            throw new Backend.ApiError(1, exchange ? "该课程不可换课" : "该课程不可补课");
        }
        Map<Long, List<JsonObject>> out = new TreeMap<>();
        for (JsonObject l : s.find("exchangeLessons", o -> subject.equals(o.get("subject").getAsString()) && o.get("level").getAsInt() == level)) {
            long start = startTime(l);
            if (start == startTime(card) || start < System.currentTimeMillis()) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.addProperty("lessonId", l.get("lessonId").getAsInt());
            info.addProperty("startTime", start);
            info.addProperty("endTime", start + HOUR);
            info.addProperty("teacherName", l.get("teacherName").getAsString());
            info.addProperty("data", String.format("%tm月%<td日", start));
            info.addProperty("data2", String.format("%tm月%<td日 %<tH:%<tM-%tH:%<tM", start, start + HOUR));
            out.computeIfAbsent(dayStart(start), k -> new ArrayList<>()).add(info);
        }
        return out;
    }

    /** Moves a card to the chosen lesson's time (change or make-up). */
    private static JsonObject moveCard(Store s, Backend.Call call, String can, String cancel, String state) {
        int newLesson = intParam(call, "lessonId", 0);
        JsonObject card = card(s, call, "oldLessonId");
        JsonObject lesson = s.first("exchangeLessons", o -> o.get("lessonId").getAsInt() == newLesson);
        if (lesson == null) {
            throw new Backend.ApiError(4004, "所选课程不存在");
        }
        if (!bool(card, can)) {
            return action(s, card, 1, "该课程【当前状态】不可操作");
        }
        card.addProperty("oldDayOffset", card.get("dayOffset").getAsInt());
        card.addProperty("oldHour", card.get("hour").getAsInt());
        card.addProperty("oldTeacherName", card.has("teacherName") ? card.get("teacherName").getAsString() : "");
        card.addProperty("oldCourseId", card.get("courseId").getAsInt());
        card.addProperty("dayOffset", lesson.get("dayOffset").getAsInt());
        card.addProperty("hour", lesson.get("hour").getAsInt());
        card.addProperty("teacherName", lesson.get("teacherName").getAsString());
        card.addProperty(can, false);
        card.addProperty("isVacate", false);
        card.addProperty(cancel, true);
        card.addProperty("courseStateText", state);
        card.addProperty("courseStateChangeTitle", "原课程信息");
        return action(s, card, 0, state);
    }

    private static JsonObject restoreCard(Store s, Backend.Call call, String can, String cancel) {
        JsonObject card = card(s, call, "lessonId");
        if (!bool(card, cancel) || !card.has("oldDayOffset")) {
            return action(s, card, 1, "该课程无需取消");
        }
        card.addProperty("dayOffset", card.remove("oldDayOffset").getAsInt());
        card.addProperty("hour", card.remove("oldHour").getAsInt());
        card.addProperty("teacherName", card.remove("oldTeacherName").getAsString());
        card.remove("oldCourseId");
        card.remove("courseStateText");
        card.remove("courseStateChangeTitle");
        card.addProperty(cancel, false);
        card.addProperty(can, true);
        card.addProperty("isVacate", "isChange".equals(can));
        return action(s, card, 0, "已取消");
    }

    /** The signed-in caller's cards that pass the test. */
    private static List<JsonObject> cards(Store s, Backend.Call call, Predicate<JsonObject> which) {
        long uid = HomeRoutes.needUser(s, call).get("userId").getAsLong();
        return s.find("scheduleCards", o -> o.get("userId").getAsLong() == uid && which.test(o));
    }

    /** The signed-in caller's card named by the parameter. */
    private static JsonObject card(Store s, Backend.Call call, String param) {
        int courseId = intParam(call, param, 0);
        List<JsonObject> card = cards(s, call, o -> o.get("courseId").getAsInt() == courseId);
        if (card.isEmpty()) {
            throw new Backend.ApiError(4004, "课程不存在");
        }
        return card.get(0);
    }

    /** The free-leave quota of the card's family. */
    private static JsonObject quota(Store s, JsonObject card) {
        long uid = card.get("userId").getAsLong();
        return s.first("vacateQuotas", o -> o.get("userId").getAsLong() == uid);
    }

    /** The card as the app reads it: real start and end times instead of day offsets. */
    private static JsonObject cardView(JsonObject card) {
        JsonObject v = card.deepCopy();
        long start = startTime(card);
        v.addProperty("startTime", start);
        v.addProperty("endTime", start + HOUR);
        if (card.has("oldDayOffset")) {
            long old = time(card.get("oldDayOffset").getAsInt(), card.get("oldHour").getAsInt());
            v.addProperty("oldStartTime", old);
            v.addProperty("oldEndTime", old + HOUR);
        }
        return v;
    }

    /** An action's answer on a card: its family's quota left and what a leave of its lesson consumes. */
    private static JsonObject action(Store s, JsonObject card, int code, String message) {
        JsonObject a = new JsonObject();
        a.addProperty("code", code);
        a.addProperty("message", message);
        a.add("surplusVacateNum", quota(s, card).get("quota"));
        a.add("consumeCourseNum", card.get("consumeCourseNum"));
        a.add("consumeCourseHour", card.get("consumeCourseHour"));
        return a;
    }

    private static long startTime(JsonObject o) {
        return time(o.get("dayOffset").getAsInt(), o.get("hour").getAsInt());
    }

    private static long time(int dayOffset, int hour) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(System.currentTimeMillis()));
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c.getTimeInMillis();
    }

    private static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static String str(Backend.Call call, String name) {
        String v = call.param(name);
        return v == null ? "" : v;
    }

    private static int intParam(Backend.Call call, String name, int def) {
        String v = call.param(name);
        return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
    }

    private static long longParam(Backend.Call call, String name) {
        String v = call.param(name);
        if (v == null || v.isEmpty()) {
            throw new Backend.ApiError(400, name + " 不能为空");
        }
        return (long) Double.parseDouble(v);
    }
}
