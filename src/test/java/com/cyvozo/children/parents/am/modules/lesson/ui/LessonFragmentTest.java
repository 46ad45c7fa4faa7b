package com.cyvozo.children.parents.am.modules.lesson.ui;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Study tab: subject tabs from the backend, then a subject's finished courses and its bottom cards. */
public class LessonFragmentTest extends AppTest {

    @Test
    public void studyTabShowsSubjectsCoursesAndCards() {
        StudySteps.login(backend);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ti_lesson).performClick();
        waitFor(() -> lesson(main) != null && lesson(main).lessonViewPager.getAdapter() != null
                && lesson(main).lessonViewPager.getAdapter().getCount() == 3);
        LessonFragment lesson = lesson(main);
        assertEquals("全部", lesson.lessonViewPager.getAdapter().getPageTitle(0));
        assertEquals("思维", lesson.lessonViewPager.getAdapter().getPageTitle(1));
        assertEquals(main.getColor(R.color.colorPrimary), lesson.lessonSlidingLayout.getTitleView(0).getCurrentTextColor());

        lesson.lessonViewPager.setCurrentItem(1);
        waitFor(() -> page(lesson, "MATH") != null && page(lesson, "MATH").listAdapter.getCourseCount() == 2
                && page(lesson, "MATH").listAdapter.getFooterLayout().getChildCount() == 3);
        waitFor(() -> backend.calls.contains("kidsApi/finishedCourse/getCoursePeriod"));
        assertEquals(1, page(lesson, "MATH").gridAdapter.getData().size());
    }

    @Test
    public void twoTeachingAidCardsLoad() {
        storeCopy("studyBottoms", "title", "教辅资料", "教辅资料2");
        StudySteps.login(backend);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ti_lesson).performClick();
        waitFor(() -> lesson(main) != null && lesson(main).lessonViewPager.getAdapter() != null
                && lesson(main).lessonViewPager.getAdapter().getCount() == 3);
        lesson(main).lessonViewPager.setCurrentItem(1);
        waitFor(() -> page(lesson(main), "MATH") != null && page(lesson(main), "MATH").listAdapter.getCourseCount() == 2
                && page(lesson(main), "MATH").listAdapter.getFooterLayout().getChildCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(page(lesson(main), "MATH").mRefreshLayout.autoRefresh()); // the page can be pulled to refresh
    }

    private static LessonFragment lesson(MainActivity main) {
        return (LessonFragment) main.getSupportFragmentManager().findFragmentByTag("lesson");
    }

    private static LessonFragmentId page(LessonFragment lesson, String code) {
        for (Fragment f : lesson.getChildFragmentManager().getFragments()) {
            if (f instanceof LessonFragmentId && code.equals(f.getArguments().getString(LessonFragmentId.COURSE_TYPE_CODE))) {
                return (LessonFragmentId) f;
            }
        }
        return null;
    }
}
