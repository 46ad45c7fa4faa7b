package com.cyvozo.children.parents.am.modules.user.helper;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.user.ui.AccountSteps;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdFirstActivity;
import com.cyvozo.lib_common.dialog.CommonDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The login validity check: run after login; a session replaced by another login shows the dialog. */
public class CheckLoginHelperTest extends AppTest {

    @Test
    public void replacedSessionShowsTheDialogOnTheTopScreen() {
        LoginActivity login = AccountSteps.openLogin(new Intent());
        AccountSteps.loginWithPassword(login, "13800000001", "abcd1234");
        waitFor(() -> backend.calls.contains("kids/user/api/identity/login/check"));
        waitFor(login::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog); // only the request's loading dialog

        Robolectric.buildActivity(RetrievePwdFirstActivity.class).setup();
        backend.store.first("users", u -> u.get("account").getAsString().equals("13800000001"))
                .addProperty("accessToken", "signed-in-elsewhere");
        CheckLoginHelper.Companion.getInstance().checkLogin();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的账号已在其他设备登录，请重新登录", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    }
}
