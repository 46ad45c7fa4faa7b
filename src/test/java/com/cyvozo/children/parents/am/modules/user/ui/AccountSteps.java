package com.cyvozo.children.parents.am.modules.user.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.lib_common.util.SpUtils;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import stub.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the login screen, step by step, for the account tests. */
public final class AccountSteps extends AppTest {
    private AccountSteps() {
    }

    public static LoginActivity openLogin(Intent intent) {
        SpUtils.getInstance().putBoolean("agree_privacy", true);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce re-enables clicks on the main looper
    }

    /** Types the number and taps Next: the captcha and the behaviour check run. */
    public static void enterPhone(LoginActivity login, String phone) {
        login.mobileInput.setText(phone);
        tap(login.loginBtn);
    }

    public static void loginWithPassword(LoginActivity login, String phone, String password) {
        enterPhone(login, phone);
        waitFor(() -> login.forgotPassword.getVisibility() == View.VISIBLE);
        login.verifyCodeInput.setText(password);
        tap(login.loginBtn);
    }

    /** The last SMS code the backend sent to the number, or null. */
    public static String smsCode(Backend backend, String phone) {
        JsonObject sms = backend.store.first("smsCodes", c -> c.get("mobile").getAsString().equals(phone));
        return sms == null ? null : sms.get("code").getAsString();
    }
}
