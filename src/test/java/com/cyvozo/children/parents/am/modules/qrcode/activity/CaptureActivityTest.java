package com.cyvozo.children.parents.am.modules.qrcode.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.StudySteps;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** QR scan: known courseware returns its page to the caller, anything else opens the rescan screen. */
public class CaptureActivityTest extends AppTest {

    /** The phone is on vibrate, so no beep is loaded (Robolectric's MediaPlayer cannot open a raw resource's descriptor). */
    @Before
    public void vibrateOnly() {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    private static Result scan(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    @Test
    public void coursewareCodeReturnsItsUrl() {
        StudySteps.login(backend);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.handleDecode(scan("ZMG-COURSEWARE-1"), null);
        waitFor(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("http://127.0.0.1/courseware/1",
                shadowOf(capture).getResultIntent().getStringExtra(CaptureActivity.RESULT_KEY));
    }

    @Test
    public void unknownCodeOpensRescan() {
        StudySteps.login(backend);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.handleDecode(scan("hello"), null);
        startedActivity(CaptureResultActivity.class);
    }
}
