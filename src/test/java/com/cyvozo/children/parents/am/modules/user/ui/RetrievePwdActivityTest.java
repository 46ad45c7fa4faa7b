package com.cyvozo.children.parents.am.modules.user.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.lib_common.dialog.CommonDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.cyvozo.children.parents.am.modules.user.ui.AccountSteps.smsCode;
import static com.cyvozo.children.parents.am.modules.user.ui.AccountSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Forgotten password: the number gets a code, then the code and the new password twice reset it. */
public class RetrievePwdActivityTest extends AppTest {

    private static RetrievePwdFirstActivity first(String mobile) {
        RetrievePwdFirstActivity first = Robolectric.buildActivity(RetrievePwdFirstActivity.class,
                new Intent().putExtra("mobile", mobile)).setup().get();
        tap(first.textViewNext);
        return first;
    }

    @Test
    public void codeAndNewPasswordResetItThenLoginOpens() throws Exception {
        RetrievePwdFirstActivity first = first("13800000003");
        Intent toSecond = startedActivity(RetrievePwdSecondActivity.class);

        RetrievePwdSecondActivity second = Robolectric.buildActivity(RetrievePwdSecondActivity.class, toSecond).setup().get();
        second.verifyCodeInput.setText(smsCode(backend, "13800000003"));
        second.passwordInput.setText("reset12345");
        second.confirmPasswordInput.setText("reset12345");
        tap(second.textViewFinish);
        Intent toLogin = startedActivity(LoginActivity.class);
        assertEquals(2, toLogin.getIntExtra("flag", 0));
        // the login screen below takes the intent (onNewIntent refills the number) rather than a new one starting empty
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, second.getPackageManager().getActivityInfo(toLogin.getComponent(), 0).launchMode);
        assertEquals("reset12345", backend.store.first("users",
                u -> u.get("account").getAsString().equals("13800000003")).get("password").getAsString());
    }

    @Test
    public void unregisteredNumberGetsTheRegisterDialog() {
        RetrievePwdFirstActivity first = first("13900000013");
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowDialog.getLatestDialog() instanceof CommonDialog; // not the request's loading dialog
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.cyvozo.children.parents.am.R.id.btn_positive).performClick();
        Intent toLogin = shadowOf(first).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals(1, toLogin.getIntExtra("flag", 0));
    }
}
