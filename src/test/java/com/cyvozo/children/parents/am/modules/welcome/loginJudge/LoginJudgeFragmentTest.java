package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.modules.user.ui.AccountSteps;
import com.cyvozo.children.parents.am.modules.my.ui.SettingActivity;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login gate: a gated action asks for login; one-key sign-in is unavailable, so the login screen opens. */
public class LoginJudgeFragmentTest extends AppTest {

    @Test
    public void gatedActionOpensLoginAndRunsOnceLoggedIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AtomicBoolean ran = new AtomicBoolean();
        screen.navigateWithAction(() -> ran.set(true));

        Intent next = startedActivity(LoginActivity.class);
        assertFalse(ran.get());

        LoginActivity login = AccountSteps.openLogin(next);
        AccountSteps.loginWithPassword(login, "13800000001", "abcd1234");
        waitFor(ran::get);
        assertTrue(login.isFinishing());
        // the judge's notice 1 s later clears LoginJudgeHelper's static showing flag: no state left for the next test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void gateAsksAgainAfterTheScreenIsRecreated() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        screen.get().navigateWithAction(() -> { });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.recreate(); // the judge fragment comes back under its tag
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        for (int i = 0; i < 2; i++) {
            screen.get().navigateWithAction(() -> { });
            startedActivity(LoginActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
