package com.cyvozo.children.parents.am.modules.user.ui;

import android.content.Intent;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.presenter.account.GradeSubjectPresenter;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.cyvozo.children.parents.am.modules.user.ui.AccountSteps.loginWithPassword;
import static com.cyvozo.children.parents.am.modules.user.ui.AccountSteps.openLogin;
import static com.cyvozo.children.parents.am.modules.user.ui.AccountSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** After logging in with an incomplete profile: name, grade and subject from the dictionary, saved. */
public class CompleteUserInfoActivityTest extends AppTest {

    @Test
    public void incompleteProfileIsCompletedAfterLogin() {
        LoginActivity login = openLogin(new Intent());
        loginWithPassword(login, "13800000002", "abcd1234");
        CompleteUserInfoActivity info = Robolectric.buildActivity(CompleteUserInfoActivity.class,
                startedActivity(CompleteUserInfoActivity.class)).setup().get();

        info.nameInput.setText("小红");
        tap(info.reserveBtn);
        assertEquals("请选择年级信息", latestToast());

        GradeSubjectPresenter presenter = info.getPresenter();
        waitFor(() -> {
            try {
                presenter.onGradeSelected(2, 2); // the picker's choice: 三年级, 英语
                return true;
            } catch (IndexOutOfBoundsException notLoadedYet) {
                return false;
            }
        });
        assertEquals("三年级/英语", info.gradeInput.getText().toString());
        tap(info.reserveBtn);
        waitFor(info::isFinishing);
        assertEquals("三年级", UserInfoStore.loadUserInfo().getStuGrade());
        JsonObject user = backend.store.first("users", u -> u.get("account").getAsString().equals("13800000002"));
        assertTrue(user.get("infoComplete").getAsBoolean());
        assertEquals("ENG", user.get("subjectCode").getAsString());
    }
}
