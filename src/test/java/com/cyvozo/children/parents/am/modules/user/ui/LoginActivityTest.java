package com.cyvozo.children.parents.am.modules.user.ui;

import android.content.Intent;
import android.view.View;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.util.UserInfoStore;

import org.junit.Test;

import static com.cyvozo.children.parents.am.modules.user.ui.AccountSteps.enterPhone;
import static com.cyvozo.children.parents.am.modules.user.ui.AccountSteps.loginWithPassword;
import static com.cyvozo.children.parents.am.modules.user.ui.AccountSteps.openLogin;
import static com.cyvozo.children.parents.am.modules.user.ui.AccountSteps.smsCode;
import static com.cyvozo.children.parents.am.modules.user.ui.AccountSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Phone login and registration: number, captcha and behaviour check, then password or SMS code. */
public class LoginActivityTest extends AppTest {

    @Test
    public void registeredNumberLogsInWithPassword() {
        LoginActivity login = openLogin(new Intent());
        loginWithPassword(login, "13800000001", "abcd1234");
        waitFor(login::isFinishing);
        assertTrue(UserInfoStore.hasAccessToken());
        assertEquals("小明", UserInfoStore.loadUserInfo().getName());
    }

    @Test
    public void newNumberRegistersWithSmsCodeThenCompletesProfile() {
        LoginActivity login = openLogin(new Intent());
        enterPhone(login, "13900000011");
        waitFor(() -> login.userPrivacy.getVisibility() == View.VISIBLE);
        login.verifyCodeInput.setText(smsCode(backend, "13900000011"));
        login.passwordInput.setText("newpass123");
        tap(login.loginBtn);
        startedActivity(CompleteUserInfoActivity.class);
        assertNotNull(backend.store.first("users", u -> u.get("account").getAsString().equals("13900000011")));
    }

    @Test
    public void shortNumberWrongPasswordAndWrongCodeShowTheirMessages() {
        LoginActivity login = openLogin(new Intent());
        enterPhone(login, "1380000");
        waitFor(() -> "手机号输入不正确".equals(latestToast()));

        loginWithPassword(login, "13800000001", "wrongpass1");
        waitFor(() -> "密码错误".equals(latestToast()));

        LoginActivity register = openLogin(new Intent());
        enterPhone(register, "13900000012");
        waitFor(() -> register.userPrivacy.getVisibility() == View.VISIBLE);
        register.verifyCodeInput.setText("000000".equals(smsCode(backend, "13900000012")) ? "111111" : "000000");
        register.passwordInput.setText("newpass123");
        tap(register.loginBtn);
        waitFor(() -> "验证码错误".equals(latestToast()));
    }
}
