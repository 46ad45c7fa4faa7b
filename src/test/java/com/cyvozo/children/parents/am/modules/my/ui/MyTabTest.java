package com.cyvozo.children.parents.am.modules.my.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.util.SessionManager;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The My tab, course-hour history and the student's and parent's names. */
public class MyTabTest extends AppTest {

    private static MyFragment openMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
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

    @Test
    public void guestTappingFeedbackIsAskedToLogIn() {
        SessionManager.logout(ZmChildParentsApplication.getAppComponent().commonService());
        MyFragment my = openMyTab();
        waitFor(() -> my.getString(R.string.not_login).equals(my.userName.getText().toString()));
        my.customFeedback.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the feedback screen waits behind the login check
        assertNull(shadowOf(my.getActivity()).getNextStartedActivity());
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
}
