package com.cyvozo.children.parents.am.modules.video.classroom.local;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ZipUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Live room preload: the courseware download dialog ends the preload, or shows its error and retry. */
public class LocalDialogManagerTest extends AppTest {

    private final List<String> events = new ArrayList<>();

    private LocalDialogManager open(Activity activity, FrameLayout parent) {
        return LocalDialogManager.getInstance().initCoursewareLoading(activity, 1).setParentView(parent)
                .setRetryCallBack(new LocalDialogManager.RetryCallBack() {
                    @Override
                    public void retry() {
                        events.add("retry");
                    }

                    @Override
                    public void courseLoadingBegin() {
                        events.add("begin");
                    }

                    @Override
                    public void downloadEnd(boolean success) {
                        events.add("end");
                    }
                });
    }

    @After
    public void tearDown() {
        LocalDialogManager.getInstance().onDestroy();
    }

    @Test
    public void preloadEndsWhenNothingIsMissingAndShowsRetryWithoutNetwork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);

        // nothing to download: the bar runs to the end and the room goes on
        LocalDialogManager manager = open(activity, parent);
        manager.showCourseWareLoading();
        manager.startDownLoadInit(Collections.emptyList());
        waitFor(() -> events.contains("end"));
        assertEquals(0, parent.getChildCount());
        manager.onDestroy();

        // a missing game with room on the card but no network: the error page with its retry button
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 1_000_000, 1_000_000);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        events.clear();
        manager = open(activity, parent);
        GameCoursewareBean game = new GameCoursewareBean();
        game.setGameId("game-1");
        game.setVersion("1.0");
        game.setUrl(backend.url() + "games/game-1.zip");
        manager.showCourseWareLoading();
        manager.startDownLoadInit(new ArrayList<>(Collections.singletonList(game)));
        waitFor(() -> parent.findViewById(R.id.btn_re) != null);
        TextView info = parent.findViewById(R.id.tv_err_info);
        assertNotNull(info);
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void unzippingOneNamedEntryKeepsThatEntrysContent() throws Exception {
        File dir = Files.createTempDirectory("zip").toFile();
        File zip = new File(dir, "game.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"a.txt", "b.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        ZipUtils.UnZipFolder(zip.getPath(), dir.getPath(), "a.txt");
        assertEquals("a.txt", new String(Files.readAllBytes(new File(dir, "a.txt").toPath()), "UTF-8"));
    }
}
