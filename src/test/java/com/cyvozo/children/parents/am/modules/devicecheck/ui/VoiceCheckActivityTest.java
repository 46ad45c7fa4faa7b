package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.modules.devicecheck.view.CircleTextProgressbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device check, microphone step (and the walk through the whole chain): holding the button records, a long enough hold moves on to playback. */
public class VoiceCheckActivityTest extends AppTest {

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void holdingRecordsThenPlaybackStepShows() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceCheckActivity a = Robolectric.buildActivity(VoiceCheckActivity.class,
                new Intent().putExtra("lesson_info", new LessonBean())).setup().get();
        View hold = a.findViewById(R.id.iv_voice1);
        CircleTextProgressbar bar = a.findViewById(R.id.pro_bar);

        touch(hold, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        touch(hold, MotionEvent.ACTION_UP);
        // a short hold stays on the record step
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_voice1).getVisibility());

        touch(hold, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(bar.getProgress() >= 20);
        touch(hold, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, a.findViewById(R.id.cl_voice1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_voice2).getVisibility());
    }

    /** The screen of the class the given one started, built with its intent; what was started before it is passed over. */
    private static <T extends AppCompatActivity> T next(AppCompatActivity from, Class<T> cls) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 200 && (intent == null || intent.getComponent() == null || !cls.getName().equals(intent.getComponent().getClassName())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            intent = shadowOf(from).getNextStartedActivity();
            Thread.sleep(10); // the network step answers on a worker thread
        }
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void chainWalksFromCameraToResult() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front); // the preview opens camera 1
        VideoCheckActivity video = Robolectric.buildActivity(VideoCheckActivity.class,
                new Intent().putExtra("lesson_info", new LessonBean())).setup().get();
        video.findViewById(R.id.tv_visible).performClick();

        VoiceCheckActivity voice = next(video, VoiceCheckActivity.class);
        View hold = voice.findViewById(R.id.iv_voice1);
        touch(hold, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        touch(hold, MotionEvent.ACTION_UP);
        voice.findViewById(R.id.tv_visible).performClick();

        // the network step connects to the backend stand-in on this machine (gateway setting)
        NetworkCheckActivity network = next(voice, NetworkCheckActivity.class);
        DevicesCheckResultActivity result = next(network, DevicesCheckResultActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.device_check_success),
                ((TextView) result.findViewById(R.id.tv_network_state)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.tv_re_set).getVisibility());
    }
}
