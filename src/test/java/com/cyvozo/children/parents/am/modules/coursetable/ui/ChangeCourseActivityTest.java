package com.cyvozo.children.parents.am.modules.coursetable.ui;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.api.bean.CourseScheduleCardsBean;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Change and make-up: the timetable card arrives as a sticky event, a lesson is picked and booked. */
public class ChangeCourseActivityTest extends AppTest {

    private static CourseScheduleCardsBean card(int courseId, String subject, int level) {
        CourseScheduleCardsBean card = new CourseScheduleCardsBean();
        card.setCourseId(courseId);
        card.setSubjectName(subject);
        card.setLevel(level);
        return card;
    }

    @Test
    public void changeToAnotherLesson() {
        StudySteps.login(backend);
        EventBusUtils.postSticky(card(302, "阅读", 1));
        ChangeCourseActivity change = Robolectric.buildActivity(ChangeCourseActivity.class).setup().get();
        waitFor(() -> !change.adapter.getData().isEmpty());
        assertEquals(1, change.adapter.getData().size()); // the seeded lesson already begun is not offered
        change.adapter.toggleSelectedPosition(0);
        change.confirmChange();
        ShadowDialog.getLatestDialog().findViewById(com.cyvozo.children.parents.am.R.id.textViewPositive).performClick();
        startedActivity(ChangeWithMakeUpCourseSuccessActivity.class);
        JsonObject stored = backend.store.first("scheduleCards", c -> c.get("courseId").getAsInt() == 302);
        assertEquals("李老师", stored.get("teacherName").getAsString());
        assertEquals(true, stored.get("isCancelChange").getAsBoolean());
    }

    @Test
    public void makeUpAMissedLesson() {
        StudySteps.login(backend);
        EventBusUtils.postSticky(card(303, "思维", 2));
        MakeUpCourseActivity makeUp = Robolectric.buildActivity(MakeUpCourseActivity.class).setup().get();
        waitFor(() -> makeUp.mAdapter.getData().size() == 2);
        makeUp.mAdapter.toggleSelection(0);
        makeUp.onClick(makeUp.mTvSubmit);
        waitFor(() -> backend.calls.contains("kids/studying/courseSchedule/courseSmallMakeUp"));
        startedActivity(ChangeWithMakeUpCourseSuccessActivity.class);
    }
}
