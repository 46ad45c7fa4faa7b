package com.cyvozo.children.parents.am.modules.accompany.ui;

import android.content.Intent;
import android.view.KeyEvent;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.util.SessionManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The courseware preview: opened from a lesson card of the Accompany tab, paged, and its progress saved on leaving. */
public class PreviewCourseWareActivityTest extends AppTest {

    private ActivityController<MainActivity> controller;

    /** The main screen stays on the EventBus and would answer the next test's login events: close it. */
    @After
    public void closeMainScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void opensFromTheLessonCardAndSavesThePageReached() {
        JsonObject user = backend.store.first("users", u -> u.get("userId").getAsLong() == 10001);
        user.addProperty("accessToken", "token-10001");
        UserInfo info = new UserInfo();
        info.setUserId(10001);
        info.setAccount(user.get("account").getAsString());
        info.setAccessToken("token-10001");
        SessionManager.login(info, ZmChildParentsApplication.getAppComponent().commonService());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.ti_accompany).performClick();
        waitFor(() -> main.findViewById(R.id.tvPreViewWare) != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened on its own
        }

        main.findViewById(R.id.tvPreViewWare).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewCourseWareActivity.class.getName(), opened.getComponent().getClassName());
        JsonObject ware = backend.store.first("previewCoursewares", w -> w.get("lessonId").getAsString().equals("1001"));
        assertEquals(ware.get("content").getAsString(), opened.getStringExtra("preview_zml_url"));

        PreviewCourseWareActivity preview = Robolectric.buildActivity(PreviewCourseWareActivity.class, opened).setup().get();
        preview.findViewById(R.id.next).performClick();
        preview.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        waitFor(preview::isFinishing);
        JsonObject progress = backend.store.first("previewProgress", p -> p.get("userId").getAsLong() == 10001
                && p.get("lessonId").getAsString().equals("1001"));
        assertEquals(1, progress.get("currentPage").getAsInt());
        assertTrue(!progress.get("finished").getAsBoolean());
    }
}
