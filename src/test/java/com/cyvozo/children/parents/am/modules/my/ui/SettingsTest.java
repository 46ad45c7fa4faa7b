package com.cyvozo.children.parents.am.modules.my.ui;

import android.app.Dialog;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.user.ui.AccountSteps;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings: logout, notification switches, password change, about, account cancellation. */
public class SettingsTest extends AppTest {

    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_positive).performClick();
    }

    @Test
    public void logoutEndsTheSessionOnBothSides() {
        JsonObject user = MySteps.signIn("小李");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_exit_login).performClick();
        confirmLatestDialog();
        waitFor(() -> !UserInfoStore.hasAccessToken());
        assertFalse(user.has("accessToken"));
        assertTrue(backend.calls.contains("app-resources/api/deviceToken/unbind"));
    }

    @Test
    public void aSwitchTurnedOnIsSaved() {
        JsonObject user = MySteps.signIn("小周");
        SettingSwitchActivity switches = Robolectric.buildActivity(SettingSwitchActivity.class).setup().get();
        waitFor(() -> switches.switchShortNotify.getTag() != null);
        assertFalse(switches.switchShortNotify.isChecked());
        switches.switchShortNotify.setChecked(true);
        waitFor(() -> {
            for (JsonElement e : MySteps.profile(user).getAsJsonArray("msgSwitches")) {
                if ("SMS".equals(e.getAsJsonObject().get("code").getAsString())) {
                    return e.getAsJsonObject().get("toggleOpen").getAsBoolean();
                }
            }
            return false;
        });
    }

    @Test
    public void passwordChangeChecksTheOldPasswordAndLogsOut() {
        JsonObject user = MySteps.signIn("小吴");
        SettingModifyPwdActivity change = Robolectric.buildActivity(SettingModifyPwdActivity.class).setup().get();
        change.etNewPwdText.setText("xyz789");
        change.etNewPwdText2.setText("xyz000");
        change.etOldPwdText.setText("abc123");
        change.submitPasswordChange();
        // the two new passwords differ: nothing is sent
        assertEquals("abc123", user.get("password").getAsString());

        change.etOldPwdText.setText("wrong1");
        change.etNewPwdText2.setText("xyz789");
        change.submitPasswordChange();
        waitFor(() -> backend.calls.contains("kidsApi/identity/changePassword"));
        assertEquals("abc123", user.get("password").getAsString());

        change.etOldPwdText.setText("abc123");
        change.submitPasswordChange();
        waitFor(() -> "xyz789".equals(user.get("password").getAsString()));
        waitFor(() -> !UserInfoStore.hasAccessToken());
    }

    @Test
    public void aboutShowsTheVersion() {
        SettingAboutCyvozoChildActivity about = Robolectric.buildActivity(SettingAboutCyvozoChildActivity.class).setup().get();
        assertTrue(about.tvVersionCode.getText().toString().startsWith("版本号"));
    }

    @Test
    public void accountCancellationNeedsTheSmsCode() {
        JsonObject user = MySteps.signIn("小郑");
        String mobile = user.get("account").getAsString();
        SettingLogoutActivity cancel = Robolectric.buildActivity(SettingLogoutActivity.class).setup().get();
        cancel.etVerify.setText("000000");
        cancel.btnLogout.performClick();
        waitFor(() -> backend.calls.contains("kidsApi/identity/cancel"));
        assertEquals(1, backend.store.find("users", u -> u == user).size());

        // the captcha passes and the SMS code goes to the parent's phone
        cancel.getVerifyCode.performClick();
        waitFor(() -> AccountSteps.smsCode(backend, mobile) != null);
        cancel.etVerify.setText(AccountSteps.smsCode(backend, mobile));
        cancel.btnLogout.performClick();
        waitFor(() -> backend.store.find("users", u -> u == user).isEmpty());
        waitFor(() -> !UserInfoStore.hasAccessToken());
    }
}
