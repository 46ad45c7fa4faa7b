package com.cyvozo.children.parents.am.modules.my.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.BaseRequestOptions;
import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.UserDetailBean;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;
import com.cyvozo.children.parents.am.util.SessionManager;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.utils.image.BorderCircleTransform;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The My tab, course-hour history and the student's and parent's names. */
public class MyTabTest extends AppTest {

    private ActivityController<MainActivity> controller;

    /** A main screen left open would take the next test's login events (on the process-wide EventBus)
     *  and call the backend with this test's client, whose token is gone: the answer (code 11) logs out. */
    @After
    public void closeMainScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MyFragment openMyTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.ti_my).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("my") != null);
        return (MyFragment) main.getSupportFragmentManager().findFragmentByTag("my");
    }

    @Test
    public void myTabShowsTheSignedInStudent() {
        MySteps.signIn("小明");
        MyFragment my = openMyTab();
        waitFor(() -> "小明".equals(my.userName.getText().toString()));
        assertEquals("120", my.rainBowBalance.getText().toString());
        assertEquals(android.view.View.VISIBLE, my.courseLayout.getVisibility());
    }

    /** The avatar's circle border is drawn in the divider colour itself, not in its resource id taken as a colour. */
    @Test
    public void avatarBorderIsDrawnInTheDividerColour() throws Exception {
        MySteps.signIn("小亮");
        MyFragment my = openMyTab();
        waitFor(() -> my.userPhoto.getTag(R.id.glide_custom_view_target_tag) != null);
        Object request = my.userPhoto.getTag(R.id.glide_custom_view_target_tag);
        Field options = request.getClass().getDeclaredField("requestOptions");
        options.setAccessible(true);
        Object border = ((BaseRequestOptions<?>) options.get(request)).getTransformations().get(Bitmap.class);
        Field color = BorderCircleTransform.class.getDeclaredField("borderColor");
        color.setAccessible(true);
        assertEquals(ContextCompat.getColor(my.getContext(), R.color.divider_gray), color.getInt(border));
    }

    @Test
    public void guestTappingFeedbackIsAskedToLogIn() {
        SessionManager.logout(ZmChildParentsApplication.getAppComponent().headerStore());
        // the user allows the storage and phone access the login check asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        MyFragment my = openMyTab();
        waitFor(() -> my.getString(R.string.not_login).equals(my.userName.getText().toString()));
        while (shadowOf(my.getActivity()).getNextStartedActivity() != null) {
            // what the main screen opened on its own
        }
        my.customFeedback.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the feedback screen waits behind the login screen
        assertEquals(LoginActivity.class.getName(), shadowOf(my.getActivity()).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void courseHistoryPagesConsumedAndGainedHours() {
        MySteps.signIn("小红");
        CourseExplicitActivity history = Robolectric.buildActivity(CourseExplicitActivity.class,
                new Intent().putExtra("unit", false)).setup().get();
        waitFor(() -> {
            List<Fragment> pages = history.getSupportFragmentManager().getFragments();
            return pages.size() >= 2 && ((CourseExplicitFragment) pages.get(0)).adapter.getData().size() == 4
                    && ((CourseExplicitFragment) pages.get(1)).adapter.getData().size() == 2;
        });
        assertEquals(history.getColor(R.color.colorPrimary), history.tabLayout.getTitleView(0).getCurrentTextColor());
        // the toolbar's 其他课程 button opens the other courses
        assertEquals("其他课程", history.toolbar.getmRightTextView().getText().toString());
        history.toolbar.getmRightTextView().performClick();
        assertEquals(CourseOtherActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void studentAndParentNamesAreSaved() {
        JsonObject user = MySteps.signIn("小刚");
        UserNameActivity student = Robolectric.buildActivity(UserNameActivity.class).setup().get();
        student.inputText.setText("王小刚");
        student.toolbar.getmRightTextView().performClick();
        waitFor(student::isFinishing);
        assertEquals("王小刚", MySteps.student(user).get("name").getAsString());

        UserNameActivity parent = Robolectric.buildActivity(UserNameActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        parent.inputText.setText("王");
        parent.toolbar.getmRightTextView().performClick();
        // one character is refused on the screen and nothing is sent
        assertEquals(false, parent.isFinishing());
        parent.inputText.setText("王大明");
        parent.toolbar.getmRightTextView().performClick();
        waitFor(parent::isFinishing);
        assertNotNull(MySteps.profile(user));
        assertEquals("王大明", MySteps.profile(user).getAsJsonObject("parents").get("name").getAsString());
    }

    @Test
    public void studentSchoolIsSavedByTheToolbarsSaveButton() {
        JsonObject user = MySteps.signIn("小芳");
        UserSchoolActivity school = Robolectric.buildActivity(UserSchoolActivity.class).setup().get();
        school.inputText.setText("实验小学");
        assertEquals("保存", school.toolbar.getmRightTextView().getText().toString());
        school.toolbar.getmRightTextView().performClick();
        waitFor(school::isFinishing);
        assertEquals("实验小学", MySteps.student(user).get("stuSchool").getAsString());
    }

    @Test
    public void studentInfoSavesThePickedSexAndGrade() {
        JsonObject user = MySteps.signIn("小强");
        UserDetailBean detail = new UserDetailBean();
        detail.setName("小强");
        detail.setSex(1);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("userInfo", detail)).setup().get();
        assertEquals("小强", info.name.getText().toString());
        info.findViewById(R.id.item_sex).performClick();
        pick(1); // boy / girl
        waitFor(() -> MySteps.student(user) != null && MySteps.student(user).get("sex").getAsInt() == 0);
        waitFor(() -> "女孩".equals(info.sex.getText().toString()));

        info.findViewById(R.id.item_grade).performClick();
        pick(1); // the grades of the dictionary
        waitFor(() -> "二年级".equals(info.grade.getText().toString()));
        assertEquals("二年级", MySteps.student(user).get("stuGrade").getAsString());
        assertEquals("G2", user.get("gradeCode").getAsString());
    }

    /** Turns the wheel of the picker panel shown last to the value and confirms. */
    private static void pick(int value) {
        ViewGroup panel = pickerPanel();
        wheel(panel).setValue(value);
        ((ViewGroup) panel.getChildAt(0)).getChildAt(2).performClick();
    }

    @Test
    public void studentInfoCityWheelShowsProvinceNames() {
        MySteps.signIn("小丽");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("userInfo", new UserDetailBean())).setup().get();
        info.findViewById(R.id.item_city).performClick();
        NumberPicker provinces = wheel(pickerPanel());
        assertEquals("北京市", provinces.getDisplayedValues()[0]);
    }

    /** The shown picker's panel: its bar (cancel, title, confirm) above its wheels. Waits for the picker itself:
     *  while its options load (the grades from the backend) the loading dialog is the one shown. */
    private static ViewGroup pickerPanel() {
        waitFor(() -> wheel(shownPanel()) != null);
        return (ViewGroup) shownPanel();
    }

    /** The top view of the dialog shown last; null while none shows. */
    private static View shownPanel() {
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown == null || !shown.isShowing() ? null : ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The first wheel of a picker panel; null for a view that is none (the loading dialog's). */
    private static NumberPicker wheel(View panel) {
        View wheels = panel instanceof ViewGroup ? ((ViewGroup) panel).getChildAt(1) : null;
        View wheel = wheels instanceof ViewGroup ? ((ViewGroup) wheels).getChildAt(0) : null;
        return wheel instanceof NumberPicker ? (NumberPicker) wheel : null;
    }
}
