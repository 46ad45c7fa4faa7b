package com.cyvozo.children.parents.am.modules.main.ui;

import android.content.Intent;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.util.ExtraParams;
import com.cyvozo.children.parents.am.util.PushHelper;
import com.cyvozo.children.parents.am.util.SkinResourceManager;
import com.cyvozo.children.parents.am.widget.dialog.UpdateDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's start jobs: the app update, the theme download and a pending push link. */
public class MainStartJobsTest extends AppTest {

    @Test
    public void newerVersionShowsUpdateDialog() {
        JsonObject version = backend.store.get("appVersion").getAsJsonObject();
        version.addProperty("newVersion", "99.0.0");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("upgradeFragment") != null
                    && ShadowDialog.getLatestDialog() instanceof UpdateDialog
                    && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            version.addProperty("newVersion", "1.0.0");
        }
    }

    @Test
    public void themePackIsTakenBySkinManager() {
        JsonElement old = backend.store.get("appTheme");
        backend.store.put("appTheme", JsonParser.parseString("{\"themePacks\":[{\"releaseVersion\":\"t1\",\"startedAt\":0,"
                + "\"endedAt\":" + (System.currentTimeMillis() + 3600_000) + ",\"context\":{\"homeNameNormalFontColor\":\"#123456\","
                + "\"inviteFriendIcon\":\"" + backend.url() + "benchmark/download\"}}]}"));
        bindFileDownloadService();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> "#123456".equals(SkinResourceManager.getInstance().getHomeNameFontColor("")));
            // the icon lands in the skin folder
            waitFor(() -> new File(SkinResourceManager.getInstance().getResDir(), "gif_home_friendt1.").length() > 0);
        } finally {
            backend.store.put("appTheme", old);
        }
    }

    @Test
    public void pendingPushLinkOpensWebPage() {
        ExtraParams payload = new ExtraParams();
        payload.setParams(Collections.singletonMap(PushHelper.LINK_URL_KEY, "https://example.com/push"));
        PushHelper.pendingPayload = payload;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started;
        while ((started = shadowOf(main).getNextStartedActivity()) != null
                && (started.getComponent() == null || !WebPageActivity.class.getName().equals(started.getComponent().getClassName()))) {
        }
        assertEquals("https://example.com/push", started.getStringExtra("linkUrl"));
        assertNull(PushHelper.pendingPayload);
    }
}
