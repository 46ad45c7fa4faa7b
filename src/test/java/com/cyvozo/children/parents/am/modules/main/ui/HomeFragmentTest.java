package com.cyvozo.children.parents.am.modules.main.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.event.HomeRefreshEvent;
import com.cyvozo.children.parents.am.modules.coursetable.ui.CourseTableListActivity;
import com.cyvozo.children.parents.am.modules.my.ui.MySteps;
import com.cyvozo.children.parents.am.modules.user.ui.CompleteUserInfoActivity;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivity;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassRoomBean;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.util.SpUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home feed for a guest: index and news from the backend fill the header; pulling refreshes. */
public class HomeFragmentTest extends AppTest {

    private static long count(String path) {
        synchronized (backend.calls) {
            return backend.calls.stream().filter(path::equals).count();
        }
    }

    @Test
    public void feedShowsBrainTrainingAndNewsAndRefreshes() {
        long before = count("kidsApi/index");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        waitFor(() -> count("kidsApi/index") > before && count("kidsApi/information/index") > 0);
        Object header = ReflectionHelpers.getField(home, "headerViewHolder");
        ViewGroup brain = ReflectionHelpers.getField(header, "brainTrainLayout");
        waitFor(() -> brain.getChildCount() == 2);
        View news = ReflectionHelpers.getField(header, "newsLayout");
        waitFor(() -> news.getVisibility() == View.VISIBLE);
        SlidingTabLayout newsTabs = ReflectionHelpers.getField(header, "newsTabLayout");
        assertEquals(main.getColor(R.color.colorPrimary), newsTabs.getTitleView(0).getCurrentTextColor());

        home.loadData(true);
        waitFor(() -> count("kidsApi/index") > before + 1);
        assertEquals(2, brain.getChildCount());
        assertTrue(HomeFragment.userState == HomeFragment.STATE_GUEST);
    }

    /** A guest's later start: the login prompt; the running activity pops up with its badge and opens its page; a zmkp:// banner its screen. */
    @Test
    public void guestGetsLoginPromptActivityPopupAndBannerRoutes() {
        HomeFragment.userState = HomeFragment.STATE_GUEST; // static: an earlier test's parent may be left in it
        JsonObject config = backend.store.get("systemConfigs").getAsJsonObject();
        config.addProperty("homeLogined", true); // the backend's setting: Home asks guests to log in
        SpUtils.getInstance().putBoolean("home_no_login_is_in_login", true);
        grantStartPermissions();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
            startedActivity(LoginActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // clears LoginJudgeHelper's showing flag

            waitFor(() -> home.getChildFragmentManager().findFragmentByTag("activityDialog") != null);
            assertEquals("1", home.userMessageCount.getText().toString());
            assertEquals(View.VISIBLE, home.userMessageCount.getVisibility());
            Dialog popup = ((DialogFragment) home.getChildFragmentManager().findFragmentByTag("activityDialog")).getDialog();
            popup.findViewById(R.id.activityImg).performClick();
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://h5.example/act/501", page.getStringExtra("linkUrl"));
            assertEquals(View.INVISIBLE, home.userMessageCount.getVisibility());

            ViewGroup bannerPager = (ViewGroup) home.headerViewHolder.topBanner.getChildAt(0);
            bannerPager.getChildAt(0).performClick(); // the first banner: zmkp://appoint
            assertEquals(ReserveCourseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            config.addProperty("homeLogined", false);
        }
    }

    /** A trial lesson of a logged-in parent: the attend check sends to the teacher's phone, or, once open, the room gets the classmates. */
    @Test
    public void recentLessonCallsTeacherOrOpensRoomWithClassmates() {
        StudySteps.login(backend);
        JsonObject user = backend.store.first("users", u -> u.get("userId").getAsLong() == 10001);
        JsonObject lesson = backend.store.first("lessons", l -> l.get("lessonUID").getAsString().equals("L-1001"));
        user.addProperty("paid", false);
        lesson.addProperty("paid", false);
        // Home offers the room for today's lessons (China time) only: the lesson starts before the day's end
        long start = lesson.get("lessonStartTime").getAsLong();
        lesson.addProperty("lessonStartTime", Math.min(start, chinaDayStart(1) - 1));
        try {
            grantStartPermissions();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
            waitFor(() -> home.headerViewHolder.latestCourseLayout.getVisibility() == View.VISIBLE);
            View enter = home.headerViewHolder.viewpagerlatelyCourse.findViewById(R.id.clClass);
            assertTrue(enter.isSelected());
            enter.performClick();
            waitFor(() -> title(ShadowDialog.getLatestDialog()).equals("课程尚未开通，请联系班主任"));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
            assertEquals("4000000000", title(ShadowDialog.getLatestDialog()));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
            Intent dial = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:4000000000", dial.getDataString());

            lesson.addProperty("paid", true);
            waitFor(() -> count("kidsApi/index") >= 2); // the teacher dialog refreshed Home
            home.headerViewHolder.viewpagerlatelyCourse.findViewById(R.id.clClass).performClick();
            waitFor(() -> count("kids/lessons/api/lesson/getClassroomStudentsInfo") > 0
                    && title(ShadowDialog.getLatestDialog()).equals(main.getString(R.string.hint_input_attend_class_if_supervise_class)));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
            Intent room = shadowOf(main).getNextStartedActivity();
            assertEquals(ClassRoomActivity.class.getName(), room.getComponent().getClassName());
            assertEquals(2, ((ClassRoomBean) room.getSerializableExtra("classRoomBean")).getStudents().size());
        } finally {
            user.addProperty("paid", true);
            lesson.addProperty("paid", true);
            lesson.addProperty("lessonStartTime", start);
            SpUtils.getInstance().remove("user_info");
        }
    }

    /** A new parent's buttons open their screens (the blank name asks to be completed); a HomeRefreshEvent reloads the feed. */
    @Test
    public void parentButtonsOpenTheirScreensAndRefreshEventReloads() {
        MySteps.signIn("").addProperty("paid", false);
        try {
            grantStartPermissions();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
            waitFor(() -> home.userName.getText().toString().equals(main.getString(R.string.NameEdit)));
            long before = count("kidsApi/index");
            RecyclerView buttons = home.headerViewHolder.mTopButtonRecyclerView;
            View[] taps = {buttons.getChildAt(0), buttons.getChildAt(2), home.headerViewHolder.takeCourseFree, home.userPhoto, home.userSign};
            Class<?>[] opens = {CourseTableListActivity.class, WebPageActivity.class, ReserveCourseActivity.class,
                    CompleteUserInfoActivity.class, WebPageActivity.class};
            String[] links = {null, "https://h5.example/guide", null, null, "https://h5.example/task"};
            for (int i = 0; i < taps.length; i++) {
                assertEquals(View.VISIBLE, taps[i].getVisibility());
                taps[i].performClick();
                shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debounce lets the next tap through
                Intent next = shadowOf(main).getNextStartedActivity();
                assertEquals(opens[i].getName(), next.getComponent().getClassName());
                assertEquals(links[i], next.getStringExtra("linkUrl"));
            }
            EventBus.getDefault().post(new HomeRefreshEvent(true));
            waitFor(() -> count("kidsApi/index") >= before + 2); // the sign's reload and the event's
        } finally {
            SpUtils.getInstance().remove("user_info");
        }
    }

    /** Those MainActivity asks for on start (else the system's request is the next started intent). */
    private static void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    private static String title(Dialog dialog) {
        TextView title = dialog instanceof CommonDialog ? dialog.findViewById(R.id.tv_title) : null;
        return title == null ? "" : title.getText().toString();
    }
}
