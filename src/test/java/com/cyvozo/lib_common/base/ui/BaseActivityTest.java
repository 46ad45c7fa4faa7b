package com.cyvozo.lib_common.base.ui;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.modules.welcome.SplashActivity;
import com.cyvozo.lib_common.R;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.lib_common.event.ThreeStringBean;
import com.cyvozo.lib_common.util.EventBusUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screen framework: a base screen listens on the event bus while it lives; a forced update reaches the top screen. */
public class BaseActivityTest extends AppTest {

    @Test
    public void forcedUpdateEventOpensUpdateDialogOnTopScreen() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity screen = controller.get();
        assertTrue(EventBus.getDefault().isRegistered(screen));

        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(screen, SplashActivity.class);
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        EventBusUtils.post(new ThreeStringBean("http://127.0.0.1/app.apk", "2.0.0", "发现新版本"));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("立即升级", ((TextView) dialog.findViewById(R.id.btn_positive)).getText().toString());

        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen));
        assertFalse(dialog.isShowing());
    }
}
