package com.cyvozo.children.parents.am.modules.video.playback;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonFragmentId;
import com.cyvozo.children.parents.am.modules.my.ui.MySteps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lesson playback: a finished lesson's recording opens and its files start downloading. */
public class ReviewLessonActivityTest extends AppTest {

    @Test
    public void aFinishedLessonOpensAndStartsLoadingItsRecording() {
        MySteps.signIn("小回");
        CourseBackPlayBean play = new CourseBackPlayBean();
        play.setLessonId(101L);
        play.setLessonUid("L-101");
        play.setCourseType(2);
        play.setType(2);
        play.setFileType(1);
        ArrayList<String> audio = new ArrayList<>();
        audio.add(backend.url() + "files/audio101.mp3");
        play.setFileUrl(audio);
        ArrayList<String> events = new ArrayList<>();
        events.add(backend.url() + "files/event101.json");
        play.setWbUrls(events);
        play.setCourseDoc(new ArrayList<>());

        LessonFragmentId.openCourseBack(RuntimeEnvironment.getApplication(), 1_600_000_000_000L, "数学", "王老师", play);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReviewLessonActivity.class.getName(), next.getComponent().getClassName());

        ReviewLessonActivity activity = Robolectric.buildActivity(ReviewLessonActivity.class, next).setup().get();
        ViewGroup placeHolder = activity.findViewById(R.id.fl_place_holder);
        waitFor(() -> placeHolder.getChildCount() > 0);
        assertEquals(View.VISIBLE, placeHolder.getVisibility());
        assertTrue(activity.findViewById(R.id.tv_err_info) == null
                || !"抱歉，视频丢失了".contentEquals(((android.widget.TextView) activity.findViewById(R.id.tv_err_info)).getText()));
    }
}
