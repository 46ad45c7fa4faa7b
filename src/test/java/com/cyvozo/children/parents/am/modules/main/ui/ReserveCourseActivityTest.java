package com.cyvozo.children.parents.am.modules.main.ui;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.widget.dialog.ShareDialog;
import com.cyvozo.children.parents.home.presenter.ReserveFormPresenter;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.cyvozo.children.parents.am.modules.user.ui.AccountSteps.smsCode;
import static com.cyvozo.children.parents.am.modules.user.ui.AccountSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Free trial booking: a new parent signs in by SMS code on the booking page, then picks grade and subject and books;
 * the page's share button shares its link.
 */
public class ReserveCourseActivityTest extends AppTest {

    @Test
    public void newParentSignsInBySmsCodeAndBooksATrial() throws Exception {
        ReserveCourseActivity reserve = Robolectric.buildActivity(ReserveCourseActivity.class).setup().get();
        waitFor(() -> reserve.firstStageLayout.getVisibility() == View.VISIBLE);
        reserve.mobileInput.setText("13900000031");
        tap(reserve.verifyCodeSend);
        waitFor(() -> smsCode(backend, "13900000031") != null);
        reserve.verifyCodeInput.setText(smsCode(backend, "13900000031"));
        tap(reserve.reserveBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick(); // privacy consent
        waitFor(() -> reserve.secondStageLayout.getVisibility() == View.VISIBLE && UserInfoStore.hasAccessToken());

        reserve.nameInput.setText("小红");
        pickFirstGradeAndSubject(reserve);
        assertEquals("一年级，数学", reserve.gradeInput.getText().toString());
        tap(reserve.reserveBtn);
        startedActivity(ReserveCourseSuccessActivity.class);
        long uid = backend.store.first("users", u -> u.get("account").getAsString().equals("13900000031")).get("userId").getAsLong();
        assertEquals("数学", backend.store.first("appointments", a -> a.get("userId").getAsLong() == uid).get("appointSubject").getAsString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        reserve.toolbar.getmRightTextView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Field shareWeb = ShareDialog.class.getDeclaredField("shareWeb");
        shareWeb.setAccessible(true);
        UMWeb shared = (UMWeb) shareWeb.get(reserve.getSupportFragmentManager().findFragmentByTag("shareDialog"));
        assertEquals("https://h5.example/appoint", shared.url);
        assertEquals("免费领体验课", shared.title);
    }

    @Test
    public void wrongCodeShortNameAndMissingSubjectShowTheirMessages() {
        ReserveCourseActivity guest = Robolectric.buildActivity(ReserveCourseActivity.class).setup().get();
        waitFor(() -> guest.firstStageLayout.getVisibility() == View.VISIBLE);
        guest.mobileInput.setText("13900000032");
        tap(guest.verifyCodeSend);
        waitFor(() -> smsCode(backend, "13900000032") != null);
        guest.verifyCodeInput.setText("000000".equals(smsCode(backend, "13900000032")) ? "111111" : "000000");
        tap(guest.reserveBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(() -> "验证码错误".equals(latestToast()));

        StudySteps.login(backend);
        ReserveCourseActivity parent = Robolectric.buildActivity(ReserveCourseActivity.class).setup().get();
        waitFor(() -> parent.secondStageLayout.getVisibility() == View.VISIBLE);
        parent.nameInput.setText("李");
        tap(parent.reserveBtn);
        assertEquals("姓名输入不正确\n2-14位中、英文", latestToast());
        parent.nameInput.setText("李雷");
        tap(parent.reserveBtn);
        assertEquals("请完善以上信息", latestToast());
    }

    @Test
    public void loadingTheGradesAgainListsEachGradeOnce() {
        StudySteps.login(backend);
        ReserveCourseActivity parent = Robolectric.buildActivity(ReserveCourseActivity.class).setup().get();
        ReserveFormPresenter presenter = parent.getPresenter();
        waitFor(() -> ReflectionHelpers.getField(presenter, "gradeSubjects") != null);
        Object first = ReflectionHelpers.getField(presenter, "gradeSubjects");
        int grades = ((List<?>) ReflectionHelpers.getField(presenter, "gradeLabels")).size();
        presenter.loadSubjectFilter(); // as the grade field or the sign-in's page reload asks again
        waitFor(() -> ReflectionHelpers.getField(presenter, "gradeSubjects") != first);
        assertEquals(grades, ((List<?>) ReflectionHelpers.getField(presenter, "gradeLabels")).size());
    }

    /**
     * Taps the grade field until the picker shows (a tap before the grade dictionary has arrived only fetches it),
     * then confirms the wheels at their first grade and subject.
     */
    private static void pickFirstGradeAndSubject(ReserveCourseActivity reserve) {
        ArrayList<View> confirm = new ArrayList<>();
        long[] nextTap = {0};
        waitFor(() -> {
            if (System.currentTimeMillis() > nextTap[0]) {
                nextTap[0] = System.currentTimeMillis() + 300;
                reserve.gradeInput.clearFocus();
                reserve.gradeInput.requestFocus();
            }
            Dialog picker = ShadowDialog.getLatestDialog();
            if (picker != null && picker.isShowing()) {
                picker.getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
            }
            return !confirm.isEmpty();
        });
        confirm.get(0).performClick();
    }
}
