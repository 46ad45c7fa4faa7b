package com.cyvozo.children.parents.am.modules.main.ui;

import android.Manifest;
import android.os.Looper;
import android.view.KeyEvent;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonFragment;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main shell: start calls, the Home tab first, tab switching, Study behind login, back twice exits. */
public class MainActivityTest extends AppTest {

    @Test
    public void startShowsHomeTabAndAsksTheBackend() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> backend.calls.contains("kidsApi/autoUpdate/checkUpdate")
                && backend.calls.contains("kidsApi/global/systemConfigs")
                && backend.calls.contains("kidsApi/flickerAd")
                && backend.calls.contains("kidsApi/init/theme"));
        assertTrue(main.isHomeTab());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("home"));

        main.findViewById(R.id.ti_my).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("my") != null);
        assertFalse(main.isHomeTab());

        // Study asks a guest to log in first (the login screen) and shows no lesson page
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        main.findViewById(R.id.ti_lesson).performClick();
        startedActivity(LoginActivity.class);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("lesson"));
        // the judge's notice 1 s later clears LoginJudgeHelper's static showing flag
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aNewLoginLeavesOneStudyPage() {
        StudySteps.login(backend);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ti_lesson).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("lesson") != null);
        StudySteps.login(backend); // the login drops the study page of the account before
        main.findViewById(R.id.ti_home).performClick();
        main.findViewById(R.id.ti_lesson).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("lesson") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LessonFragment).count());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
