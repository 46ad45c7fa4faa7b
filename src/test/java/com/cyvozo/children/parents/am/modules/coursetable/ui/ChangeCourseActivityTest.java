package com.cyvozo.children.parents.am.modules.coursetable.ui;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.api.bean.CourseScheduleCardsBean;
import com.cyvozo.children.parents.am.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.am.widget.dialog.ChangeLessonFilterDialog;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.cyvozo.children.parents.am.modules.user.ui.AccountSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

    private ChangeLessonFilterDialog filterOn(Map<Long, List<FilterCourseInfo>> byDate, List<FilterCourseInfo> result) {
        StudySteps.login(backend);
        EventBusUtils.postSticky(card(302, "阅读", 1));
        ChangeCourseActivity host = Robolectric.buildActivity(ChangeCourseActivity.class).setup().get();
        ChangeLessonFilterDialog dialog = new ChangeLessonFilterDialog();
        dialog.setCoursesByDate(byDate);
        dialog.setFilterListener(result::addAll);
        dialog.show(host.getSupportFragmentManager(), "filter");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void filterResetAfterADateConfirmsEveryCourse() {
        Map<Long, List<FilterCourseInfo>> byDate = new HashMap<>();
        byDate.put(2000000000000L, new ArrayList<>(Collections.singletonList(new FilterCourseInfo(1, 2000000000000L, 2000003600000L, "李老师"))));
        byDate.put(2000086400000L, new ArrayList<>(Collections.singletonList(new FilterCourseInfo(2, 2000086400000L, 2000090000000L, "李老师"))));
        List<FilterCourseInfo> result = new ArrayList<>();
        ChangeLessonFilterDialog dialog = filterOn(byDate, result);
        BaseQuickAdapter dates = (BaseQuickAdapter) ((RecyclerView) dialog.getView().findViewById(R.id.dateRecyclerView)).getAdapter();
        dates.getOnItemClickListener().onItemClick(dates, null, 3); // "all", two fillers, then the first date
        tap(dialog.getView().findViewById(R.id.textViewReset));
        tap(dialog.getView().findViewById(R.id.textViewConfirm));
        assertEquals(2, result.size());
    }

    @Test
    public void filterWithoutCoursesResetsAndConfirms() {
        List<FilterCourseInfo> result = new ArrayList<>();
        ChangeLessonFilterDialog dialog = filterOn(null, result);
        tap(dialog.getView().findViewById(R.id.textViewReset));
        tap(dialog.getView().findViewById(R.id.textViewConfirm));
        assertEquals(0, result.size());
    }
}
