package com.cyvozo.children.parents.am.modules.video.playback;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonFragmentId;
import com.cyvozo.children.parents.am.modules.my.ui.MySteps;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lesson playback: a finished lesson's recording opens, its files download from the backend and the replay starts. */
public class ReviewLessonActivityTest extends AppTest {

    @Test
    public void aFinishedLessonDownloadsItsRecordingAndReplays() {
        MySteps.signIn("小回");
        CourseBackPlayBean play = new CourseBackPlayBean();
        play.setLessonId(101L);
        play.setLessonUid("L-101");
        play.setCourseType(2);
        play.setType(2);
        play.setFileType(1);
        ArrayList<String> audio = new ArrayList<>();
        audio.add(backend.url() + "files/audio101.wav");
        play.setFileUrl(audio);
        ArrayList<String> events = new ArrayList<>();
        events.add(backend.url() + "files/event101.json");
        play.setWbUrls(events);
        play.setCourseDoc(new ArrayList<>());

        bindFileDownloadService();
        // the download checks the free space first; Robolectric's storage is unmounted: mount it with 1 GB free
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3500, 0));
        LessonFragmentId.openCourseBack(RuntimeEnvironment.getApplication(), 1_600_000_000_000L, "数学", "王老师", play);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReviewLessonActivity.class.getName(), next.getComponent().getClassName());

        ReviewLessonActivity activity = Robolectric.buildActivity(ReviewLessonActivity.class, next).setup().get();
        ViewGroup placeHolder = activity.findViewById(R.id.fl_place_holder);
        waitFor(() -> placeHolder.getChildCount() > 0);
        assertEquals(View.VISIBLE, placeHolder.getVisibility());
        assertTrue(activity.findViewById(R.id.tv_err_info) == null
                || !"抱歉，视频丢失了".contentEquals(((android.widget.TextView) activity.findViewById(R.id.tv_err_info)).getText()));

        // after the downloads the overlay goes and the replay reads the recorded whiteboard events (event101.json)
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return placeHolder.getVisibility() == View.GONE && DealSocketUtil.Jsonlength() == 3000;
        });
        assertEquals(4, DealSocketUtil.getJsonInterList().size());
    }
}
