package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.api.bean.CourseScheduleCardsBean;
import com.cyvozo.children.parents.am.modules.my.ui.MySteps;
import com.cyvozo.children.parents.am.modules.coursetable.view.CustomMonthView;
import com.cyvozo.children.parents.am.widget.dialog.CourseTableLeaveSuccessDialog;
import com.cyvozo.children.parents.am.widget.dialog.CourseTableLeaveUseCourseDialog;
import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Timetable: month markers (drawn by the app's own month view) and today's card load on open; a leave is confirmed and taken (on a phone-high screen, where the month grid leaves room for the cards). */
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    /** Days (from today) of the month grid's cells that the month view draws with the coming-lesson marker's colour. */
    private static Set<Integer> markedDays(View month) {
        Bitmap shot = Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888);
        month.draw(new Canvas(shot));
        Calendar first = Calendar.getInstance();
        int today = first.get(Calendar.DAY_OF_MONTH);
        first.set(Calendar.DAY_OF_MONTH, 1);
        int firstCell = 1 - today - (first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY);
        int w = month.getWidth() / 7, h = month.getHeight() / 6;
        Set<Integer> days = new TreeSet<>();
        for (int x = 0; x < 7 * w; x++) {
            for (int y = 0; y < 6 * h; y++) {
                if (shot.getPixel(x, y) == 0xFFFF9F1A) days.add(firstCell + y / h * 7 + x / w);
            }
        }
        return days;
    }

    @Test
    public void todaysCardLoadsAndLeaveIsTaken() {
        StudySteps.login(backend);
        CourseTableListActivity table = Robolectric.buildActivity(CourseTableListActivity.class).setup().get();
        waitFor(() -> backend.calls.contains("kids/studying/courseSchedule/courseStates") && table.adapter.getData().size() == 1);
        CourseScheduleCardsBean card = table.adapter.getData().get(0);
        assertEquals(301, card.getCourseId());
        assertTrue(((CalendarLayout.CalendarScrollView) table.mCalendarLayout.getChildAt(1)).isScrollToTop()); // the calendar finds the list at its top
        View month = table.mCalendarView.getChildAt(1);
        assertTrue(month instanceof CustomMonthView);
        waitFor(() -> !markedDays(month).isEmpty());
        assertEquals(Collections.singleton(2), markedDays(month)); // the seeded coming lesson (today's is selected, its marker white)

        tap(table, "请假");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CourseTableLeaveUseCourseDialog);
        // what the card's lesson consumes (seeded as 2)
        assertEquals("确定请假将消耗 2 节课", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewPositive).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CourseTableLeaveSuccessDialog);
        JsonObject stored = backend.store.first("scheduleCards", c -> c.get("courseId").getAsInt() == 301);
        assertTrue(stored.get("isCancelVacate").getAsBoolean());
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
    }

    @Test
    public void anotherFamilySeesOnlyItsOwnCards() {
        JsonObject user = MySteps.signIn("小刚");
        storeCopy("scheduleCards", "courseId", "301", "305").add("userId", user.get("userId"));
        CourseTableListActivity table = Robolectric.buildActivity(CourseTableListActivity.class).setup().get();
        waitFor(() -> !table.adapter.getData().isEmpty());
        assertEquals(1, table.adapter.getData().size());
        assertEquals(305, table.adapter.getData().get(0).getCourseId());
    }
}
