package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.modules.devicecheck.view.CircleTextProgressbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device check, microphone step: holding the button records, a long enough hold moves on to playback. */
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
}
