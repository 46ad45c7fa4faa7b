package com.cyvozo.children.parents.am.modules.main.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.lib_common.service.UpdateAppService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forced update: a version below the lowest one the backend serves gets code 12, the update dialog, the APK's
 * download and the installer. (A class of its own: FileDownloader keeps its service binding for the JVM.)
 */
public class ForcedUpdateTest extends AppTest {

    @Test
    public void belowTheLowestServedVersionTheApkDownloadsAndInstalls() {
        JsonObject version = backend.store.get("appVersion").getAsJsonObject();
        JsonObject before = version.deepCopy();
        version.addProperty("minForceUpdate", "2.0.0");
        version.addProperty("newVersion", "2.0.0");
        version.addProperty("apkUrl", backend.url() + "apk/app-2.0.0.apk");
        version.addProperty("updateLog", "发现新版本");
        Application app = RuntimeEnvironment.getApplication();
        // the user allows installing from the app and its storage access
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        bindFileDownloadService();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // the version check answers code 12: the forced update's dialog, then its download service
            waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.btn_positive) != null
                    && "发现新版本".equals(((TextView) d.findViewById(R.id.tv_title)).getText().toString())));
            ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.tv_title) != null
                    && "发现新版本".equals(((TextView) d.findViewById(R.id.tv_title)).getText().toString()))
                    .findFirst().get().findViewById(R.id.btn_positive).performClick();
            Intent download = shadowOf(main).getNextStartedService();
            assertEquals(UpdateAppService.class.getName(), download.getComponent().getClassName());
            Robolectric.buildService(UpdateAppService.class, download).create().startCommand(0, 1);
            // downloaded from the backend, then handed to the package installer
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Intent next = shadowOf(app).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            });
            assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        } finally {
            backend.store.put("appVersion", before);
        }
    }
}
