package com.cyvozo.children.parents.am.modules.main.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.lib_common.util.SpUtils;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre from Home: the backend's unread counts on its badges; a stored activity notice opens its page;
 * the course messages shown are marked read.
 */
public class MessageActivityTest extends AppTest {

    @After
    public void logout() {
        SpUtils.getInstance().remove("user_info");
        RxJavaPlugins.reset();
    }

    @Test
    public void badgesShowUnreadCountsNoticeOpensItsPageAndCourseMessagesAreMarkedRead() {
        StudySteps.login(backend);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        // 701 unread, 801 not evaluated, activity 501 unread
        waitFor(() -> "3".equals(home.userMessageCount.getText().toString()));
        home.userMessage.performClick();
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("1", centre.messageCount1.getText().toString());
        assertEquals("1", centre.messageCount2.getText().toString());
        assertEquals("1", centre.messageCount3.getText().toString());
        assertEquals(View.VISIBLE, centre.messageCount3.getVisibility());

        centre.activityNotice.performClick();
        ActivityMessageActivity notices = Robolectric.buildActivity(ActivityMessageActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent page = shadowOf(notices).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.example/act/501", page.getStringExtra("linkUrl"));
        assertEquals(View.INVISIBLE, centre.messageCount3.getVisibility());

        // two unread rows bound in one layout pass; each read mark's body is written on the io thread after it
        backend.store.add("courseMessages", JsonParser.parseString("{\"id\": 703, \"userId\": 10001, \"type\": 1, \"title\": \"课程提醒\","
                + " \"remarks\": \"英语课\", \"link\": \"\", \"startedAt\": 1700300000000, \"checked\": false}").getAsJsonObject());
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(task -> new Handler(Looper.getMainLooper()).post(() -> io.scheduleDirect(task))));
        centre.courseMessage.performClick();
        Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(centre).getNextStartedActivity()).setup();
        waitFor(() -> backend.store.find("courseMessages", m -> !m.get("checked").getAsBoolean()).isEmpty());
    }
}
