package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.api.bean.SvRoomBean;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.ui.MySteps;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseActivity;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Accompany tab: the signed-in child's current lessons from the studying index, as cards, and entering one to watch it. */
public class AccompanyFragmentTest extends AppTest {
    private final JsonObject lesson = backend.store.first("lessons", l -> l.has("userId") && l.get("userId").getAsLong() == 10001);
    private final JsonObject seeded = lesson.deepCopy();
    private final JsonObject config = backend.store.get("systemConfigs").getAsJsonObject();
    private final JsonObject seededConfig = config.deepCopy();
    private ActivityController<MainActivity> controller;

    /** Puts back the lesson's times and the supervise switch, and closes the main screen (it would answer the next test's login events). */
    @After
    public void restore() {
        lesson.add("lessonStartTime", seeded.get("lessonStartTime"));
        lesson.add("lessonEndTime", seeded.get("lessonEndTime"));
        config.add("smallClassSuperviseSwitch", seededConfig.get("smallClassSuperviseSwitch"));
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The lesson card with its report entry, below the family's edu box. */
    @Test
    public void showsTheSignedInChildsLessons() {
        StudySteps.login(backend);
        FragmentActivity main = showTab(R.id.textViewSubject);
        assertEquals(lesson.get("subjectName").getAsString(), ((TextView) main.findViewById(R.id.textViewSubject)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.textViewReport).getVisibility());
        assertEquals("学习礼盒已寄出，请留意查收", ((TextView) main.findViewById(R.id.tvEduBoxDesc)).getText().toString());
    }

    /** A family with no lessons: "contact the teacher" offers to call the family's own seller. */
    @Test
    public void aFamilyWithoutLessonsCallsItsSeller() {
        JsonObject seller = new JsonObject();
        seller.addProperty("mobile", "13900000026");
        MySteps.signIn("小新").add("seller", seller);
        FragmentActivity main = showTab(R.id.textViewContactTeacher);
        main.findViewById(R.id.textViewContactTeacher).performClick();
        assertEquals("13900000026", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    /** The tab on its own screen for the signed-in parent, once it shows the view of the given id. */
    private FragmentActivity showTab(int shown) {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AccompanyFragment()).commitNow();
        TextView joined = main.findViewById(R.id.textView1);
        waitFor(() -> "您已加入掌门少儿".equals(joined.getText().toString()));
        waitFor(() -> main.findViewById(shown) != null);
        return main;
    }

    /** "Enter lesson" on a lesson under way: the watch is granted and the monitoring screen opens on the card's room. */
    @Test
    public void entersTheLessonUnderWayToWatchIt() {
        config.addProperty("smallClassSuperviseSwitch", "on"); // the backend's setting: parents may watch small-class lessons
        long now = System.currentTimeMillis();
        lesson.addProperty("lessonStartTime", now - 60_000);
        lesson.addProperty("lessonEndTime", now + 30 * 60_000);
        MainActivity main = accompanyTab();

        main.findViewById(R.id.textViewLessonGrey).performClick();
        Intent opened = startedActivity(SuperviseActivity.class);
        SvRoomBean room = (SvRoomBean) opened.getSerializableExtra("classRoomBean");
        assertEquals("L-1001", room.getLessonUId());
        assertEquals(31, room.getDuration());
        assertEquals(lesson.get("students").getAsJsonArray().size(), room.getStudents().size());
        assertEquals(lesson.get("parentEvaluateUrl").getAsString(), room.getParentEvaluateUrl());
        assertEquals(1, backend.store.find("lessonMonitors", m -> m.get("lessonUid").getAsString().equals("L-1001")).size());
    }

    /** A lesson not yet open says so; one that is over asks to refresh. Neither opens the monitoring screen. */
    @Test
    public void aLessonNotUnderWayIsNotEntered() {
        long now = System.currentTimeMillis();
        lesson.addProperty("lessonStartTime", now + 60 * 60_000);
        lesson.addProperty("lessonEndTime", now + 90 * 60_000);
        MainActivity main = accompanyTab();
        main.findViewById(R.id.textViewLessonGrey).performClick();
        waitFor(() -> "课程即将开始，请稍候".equals(latestToast()));

        lesson.addProperty("lessonStartTime", now - 90 * 60_000);
        lesson.addProperty("lessonEndTime", now - 60_000);
        main.findViewById(R.id.textViewLessonGrey).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("课程已结束，请刷新", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The main screen of the signed-in child of lesson 1001 on the Accompany tab, the lesson card shown. */
    private MainActivity accompanyTab() {
        StudySteps.login(backend);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return onAccompanyTab(controller.get(), R.id.textViewLessonGrey);
    }

    /** Turns the main screen to the Accompany tab, once it shows the view of the given id; what the main screen opened on its own is passed over. */
    static MainActivity onAccompanyTab(MainActivity main, int shown) {
        main.findViewById(R.id.ti_accompany).performClick();
        waitFor(() -> main.findViewById(shown) != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened on its own
        }
        return main;
    }
}
