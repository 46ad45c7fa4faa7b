package com.cyvozo.children.parents.am.modules.coursetable.ui;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.StudySteps;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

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
}
