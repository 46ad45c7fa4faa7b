package com.cyvozo.children.parents.am.modules.autodetect;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.CreateLessonAdBean;
import com.cyvozo.children.parents.am.modules.autodetect.adcheck.AdCheckFragment;
import com.cyvozo.children.parents.am.modules.my.ui.MySteps;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Self-check lesson: the steps pass one by one, the result is saved and the fruit is given on leaving. */
public class AutoDetectActivityTest extends AppTest {

    /** Runs the main looper's clock along with real time (the media engine joins on a timer thread) until the question shows. */
    private static void waitOnClock(AutoDetectActivity a, int question) {
        long end = System.currentTimeMillis() + 30_000;
        String text = a.getString(question);
        while (!text.contentEquals(((TextView) a.findViewById(R.id.detectQuestion)).getText())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + text + ", shows "
                        + ((TextView) a.findViewById(R.id.detectQuestion)).getText());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void passingEveryStepSavesTheResultAndGivesTheFruit() throws Exception {
        JsonObject user = MySteps.signIn("小检");
        // an earlier passed self lesson of the same parent, its fruit not yet given, is not this one
        backend.store.add("selfLessons", JsonParser.parseString("{\"lessonId\":999,\"lessonUid\":\"self-earlier\",\"userId\":\""
                + user.get("userId").getAsString() + "\",\"state\":1,\"energyGiven\":false}").getAsJsonObject());
        // another parent's passed self lesson, its fruit not yet given, is not the caller's
        backend.store.add("selfLessons", JsonParser.parseString(
                "{\"lessonUid\":\"self-other\",\"userId\":\"10002\",\"state\":1,\"energyGiven\":false}").getAsJsonObject());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdCheckFragment.Companion.start(home, "self_setpage_entry");
        Intent intent = startedActivity(AutoDetectActivity.class);
        String lessonUid = ((CreateLessonAdBean) intent.getSerializableExtra("autoDetectBean")).getLessonUid();

        AutoDetectActivity a = Robolectric.buildActivity(AutoDetectActivity.class, intent).setup().get();
        assertLandscape(a);
        waitOnClock(a, R.string.ad_step_speaker);
        a.findViewById(R.id.detectYes).performClick();
        // camera: the media fragment joins the channel and reports the first local frame
        waitOnClock(a, R.string.ad_step_record);
        // microphone: passes on the first volume report
        waitOnClock(a, R.string.ad_step_courseware);
        waitFor(() -> a.findViewById(R.id.detectYes).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.detectYes).performClick();
        waitOnClock(a, R.string.ad_step_passed);

        JsonObject lesson = backend.store.first("selfLessons", l -> l.get("lessonUid").getAsString().equals(lessonUid));
        waitFor(() -> lesson.get("state").getAsInt() == 1);

        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(a::isFinishing);
        assertTrue(lesson.get("energyGiven").getAsBoolean());
        assertEquals(View.GONE, a.findViewById(R.id.detectYes).getVisibility());
    }
}
