package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.api.bean.CourseScheduleCardsBean;
import com.cyvozo.children.parents.am.widget.dialog.CourseTableLeaveSuccessDialog;
import com.cyvozo.children.parents.am.widget.dialog.CourseTableLeaveUseCourseDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Timetable: month markers and today's card load on open; a leave is confirmed and taken (on a phone-high screen, where the month grid leaves room for the cards). */
@Config(qualifiers = "w360dp-h780dp")
public class CourseTableListActivityTest extends AppTest {

    /** Taps the card button with the given text, as the user does. */
    private static void tap(CourseTableListActivity table, String text) {
        waitFor(() -> table.mRecyclerView.getChildCount() > 0);
        View item = table.mRecyclerView.getChildAt(0);
        for (int id : new int[]{R.id.btn_1, R.id.btn_2}) {
            TextView button = item.findViewById(id);
            if (text.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void todaysCardLoadsAndLeaveIsTaken() {
        StudySteps.login(backend);
        CourseTableListActivity table = Robolectric.buildActivity(CourseTableListActivity.class).setup().get();
        waitFor(() -> backend.calls.contains("kids/studying/courseSchedule/courseStates") && table.adapter.getData().size() == 1);
        CourseScheduleCardsBean card = table.adapter.getData().get(0);
        assertEquals(301, card.getCourseId());

        tap(table, "请假");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CourseTableLeaveUseCourseDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewPositive).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CourseTableLeaveSuccessDialog);
        JsonObject stored = backend.store.first("scheduleCards", c -> c.get("courseId").getAsInt() == 301);
        assertTrue(stored.get("isCancelVacate").getAsBoolean());
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
    }
}
