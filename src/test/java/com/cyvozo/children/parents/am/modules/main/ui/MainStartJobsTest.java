package com.cyvozo.children.parents.am.modules.main.ui;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.modules.welcome.SplashActivity;
import com.cyvozo.children.parents.am.receiver.XiaoMiPushMsgReceiver;
import com.cyvozo.children.parents.am.util.PushHelper;
import com.cyvozo.children.parents.am.util.SkinResourceManager;
import com.cyvozo.children.parents.am.widget.dialog.UpdateDialog;
import com.cyvozo.children.parents.am.widget.tabbar.TabItem;
import com.cyvozo.lib_common.util.SpUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.opensource.svgaplayer.SVGADrawable;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's start jobs: the app update, the theme download and a clicked push notification's link. */
public class MainStartJobsTest extends AppTest {

    @Test
    public void newerVersionShowsUpdateDialog() {
        JsonObject version = backend.store.get("appVersion").getAsJsonObject();
        version.addProperty("newVersion", "99.0.0");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // another of the start's dialogs may open after it
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("upgradeFragment") != null
                    && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdateDialog && d.isShowing()));
        } finally {
            version.addProperty("newVersion", "1.0.0");
        }
    }

    @Test
    public void themePackIsTakenByTabBar() throws IOException {
        JsonElement old = backend.store.get("appTheme");
        String skin = backend.url() + "skin/tab_home_";
        backend.store.put("appTheme", JsonParser.parseString("{\"themePacks\":[{\"releaseVersion\":\"t1\",\"startedAt\":0,"
                + "\"endedAt\":" + (System.currentTimeMillis() + 3600_000) + ",\"context\":{\"tabsNormalFontColor\":\"#111111\","
                + "\"tabsSelectFontColor\":\"#222222\",\"tabsIcon\":{\"home\":{\"normal\":\"" + skin + "normal.svga\","
                + "\"selected\":\"" + skin + "selected.svga\"}}}}]}"));
        bindFileDownloadService();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // when every file is in the skin folder the pack's version is saved (FileDownloader hands its callbacks
            // to the main thread 10 ms apart: let the looper's clock run)
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                return "t1".equals(SpUtils.getInstance().get("skin_res_download_id", ""));
            });
            String dir = SkinResourceManager.getInstance().getResDir() + File.separator;
            assertEquals("SVGA placeholder: home tab, selected", new String(Files.readAllBytes(Paths.get(dir + "key_tab_icon_home_selectt1.svga"))));
            // the next start's tab bar plays the downloaded icon on the selected home tab, in the pack's colours
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TabItem home = main.findViewById(R.id.ti_home);
            waitFor(() -> home.getIvTab().getDrawable() instanceof SVGADrawable && (dir + "key_tab_icon_home_selectt1.svga")
                    .equals(((SVGADrawable) home.getIvTab().getDrawable()).getVideoItem().getName()));
            assertEquals(0xff222222, ((TextView) home.findViewById(R.id.tv_tab)).getCurrentTextColor());
        } finally {
            backend.store.put("appTheme", old);
        }
    }

    @Test
    public void clickedPushNotificationOpensItsLinkInTheRunningAppOrAfterItsStart() {
        Application app = RuntimeEnvironment.getApplication();
        MiPushMessage message = new MiPushMessage();
        message.setExtra(Collections.singletonMap(PushHelper.LINK_URL_KEY, "https://example.com/push"));
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        new XiaoMiPushMsgReceiver().onNotificationMessageClicked(app, message);
        assertEquals("https://example.com/push", shadowOf(app).getNextStartedActivity().getStringExtra("linkUrl"));

        // the app is not running: its launcher screen starts, and the main screen opens the pending link
        running.destroy();
        new XiaoMiPushMsgReceiver().onNotificationMessageClicked(app, message);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("https://example.com/push", startedActivity(WebPageActivity.class).getStringExtra("linkUrl"));
        assertNull(PushHelper.pendingPayload);

        // with nothing pending the main screen is opened by its action
        shadowOf(app).clearNextStartedActivities();
        PushHelper.openPendingLink(app);
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(
                shadowOf(app).getNextStartedActivity(), PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }
}
