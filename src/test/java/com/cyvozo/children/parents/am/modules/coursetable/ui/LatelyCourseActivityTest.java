package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.widget.TextView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.modules.my.ui.MySteps;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recent courses (timetable toolbar): the parent's coming lessons from getRecentCourses. */
public class LatelyCourseActivityTest extends AppTest {

    @Test
    public void listsComingLessons() {
        StudySteps.login(backend);
        LatelyCourseActivity lately = Robolectric.buildActivity(LatelyCourseActivity.class).setup().get();
        waitFor(() -> backend.calls.contains("kids/studying/courseSchedule/recentlyCourses") && !lately.mAdapter.getData().isEmpty());
        long now = System.currentTimeMillis();
        assertEquals(true, lately.mAdapter.getData().get(0).getLessonEndTime() > now);
        // the uid that "enter the classroom" checks the permission with
        assertEquals("L-1001", lately.mAdapter.getData().get(0).getLessonUID());
    }

    /** A lesson at the start of the China-time day after tomorrow, under 48 hours away, is two days off, not tomorrow. */
    @Test
    public void countsCalendarDaysToALesson() {
        JsonObject lesson = storeCopy("lessons", "lessonUID", "L-1001", "L-2601");
        lesson.add("userId", MySteps.signIn("小红").get("userId"));
        long start = chinaDayStart(2);
        lesson.addProperty("lessonStartTime", start);
        lesson.addProperty("lessonEndTime", start + 45 * 60_000);
        LatelyCourseActivity lately = Robolectric.buildActivity(LatelyCourseActivity.class).setup().get();
        waitFor(() -> lately.findViewById(R.id.tv_time) != null);
        String time = ((TextView) lately.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(time, time.endsWith("（2天后）"));
    }
}
