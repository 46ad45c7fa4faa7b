package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.KeyEvent;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

        // Study asks a guest to log in first and shows no lesson page
        main.findViewById(R.id.ti_lesson).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("loginJudgeFragment") != null);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("lesson"));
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
