package com.cyvozo.children.parents.am.modules.video.playback;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonFragmentId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playback's controls on a running replay: pause and play, the seek bar, a swipe ahead, a tap on the bars, and the coins on leaving (own class: the downloader's singletons outlive a test). */
public class ReviewLessonControlsTest extends AppTest {

    @Test
    public void theReplayPausesSeeksSwipesTogglesItsBarsAndPaysCoinsOnLeaving() {
        ReviewLessonActivityTest.prepareDownloads();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        // the lesson's recording and game are stored while the program runs: the replay downloads them from the store
        storeCopy("recordingFiles", "path", "files/event102.json", "files/event103.json");
        storeCopy("coursewares", "id", "game-201", "game-203");
        CourseBackPlayBean play = Backend.GSON.fromJson(("{'lessonId':102,'courseType':2,'type':2,'fileType':1,'fileUrl':['@files/audio101.wav'],"
                + "'wbUrls':['@files/event103.json'],'courseDoc':[{'id':203,'type':3,'manifestContent':{'id':'game-203',"
                + "'url':'@playback/courseware/game-203.zip','version':'1.0'}}]}").replace('\'', '"').replace("@", backend.url()), CourseBackPlayBean.class);
        LessonFragmentId.openCourseBack(RuntimeEnvironment.getApplication(), 0, "数学", "王老师", play);
        ActivityController<ReviewLessonActivity> controller = Robolectric.buildActivity(ReviewLessonActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ReviewLessonActivity activity = controller.get();
        ReviewLessonBottomFragment[] bottom = new ReviewLessonBottomFragment[1];
        ReviewLessonActivityTest.waitInTime(() -> (bottom[0] = (ReviewLessonBottomFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ReviewLessonBottomFragment.TAG)) != null && bottom[0].isPlaying());
        View bar = bottom[0].getView();
        ImageView state = bar.findViewById(R.id.img_videostate);
        SeekBar seekBar = bar.findViewById(R.id.seekbar);

        // pause: the player stops and the buttons show "play"; the centre button plays again
        state.performClick();
        assertFalse(bottom[0].isPlaying());
        assertEquals(R.drawable.video_play, shadowOf(state.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.iv_center_play).getVisibility());
        bar.findViewById(R.id.iv_center_play).performClick();
        assertTrue(bottom[0].isPlaying());
        assertEquals(R.drawable.video_pause, shadowOf(state.getDrawable()).getCreatedFromResId());

        // drag the seek bar to 0:30: the player goes on from there (the bar's timer ticks each real second)
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(30_000);
        drag.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> seekBar.getProgress() >= 30_500);
        assertTrue(seekBar.getProgress() < 31_000);
        // a swipe to the right over the courseware shows the forward arrow and skips 30 s ahead; the bars show
        touch(activity, 20, 220);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_progress).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> seekBar.getProgress() >= 61_000);
        assertEquals("01:01", ((TextView) bar.findViewById(R.id.tv_hasbegin)).getText().toString());
        assertFalse(bottom[0].isHidden());

        // a tap on the courseware hides the bars, another shows them
        touch(activity, 100, 100);
        assertTrue(bottom[0].isHidden());
        touch(activity, 100, 100);
        assertFalse(bottom[0].isHidden());

        // drag back to 0:00, before the first recorded event: the board is rebuilt and the replay goes on from there
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(0);
        drag.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor(() -> seekBar.getProgress() >= 500);

        // back in the top bar: the backend records the playback coins of the lesson (the app counts wall-clock
        // seconds, which Robolectric's clock does not move: the rule's minute is taken off so the test need not wait one)
        backend.store.first("moneyRules", r -> r.get("type").getAsString().equals("coursePlayback")).addProperty("minSeconds", 0);
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        waitFor(() -> backend.store.first("moneyRecords", r -> r.get("lessonId").getAsString().equals("102")) != null);
        assertEquals("coursePlayback", backend.store.first("moneyRecords", r -> r.get("lessonId").getAsString().equals("102")).get("type").getAsString());
    }

    /** A finger put down and lifted on the screen, at the courseware's mid-height (a tap, or a swipe when the two x differ). */
    private static void touch(ReviewLessonActivity activity, float fromX, float toX) {
        View screen = activity.getWindow().getDecorView();
        View board = activity.findViewById(R.id.whiteboard_framlayout);
        int[] at = new int[2];
        board.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        float y = at[1] + board.getHeight() / 2f;
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
