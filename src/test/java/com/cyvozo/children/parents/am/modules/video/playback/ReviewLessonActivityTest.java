package com.cyvozo.children.parents.am.modules.video.playback;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ConfirmationDialog;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lesson playback: from the Study tab a finished lesson's courseware and recording download, the game is served locally and the replay runs. */
public class ReviewLessonActivityTest extends AppTest {

    @Test
    public void aFinishedLessonDownloadsItsCoursewareAndRecordingAndReplays() throws Exception {
        prepareDownloads();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3500, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ti_lesson).performClick();
        waitFor(() -> main.findViewById(R.id.btn_course_back) != null && main.findViewById(R.id.btn_course_back).isEnabled());
        main.findViewById(R.id.btn_course_back).performClick();
        ReviewLessonActivity activity = Robolectric.buildActivity(ReviewLessonActivity.class, startedActivity(ReviewLessonActivity.class)).setup().get();
        assertLandscape(activity);
        ViewGroup placeHolder = activity.findViewById(R.id.fl_place_holder);
        waitFor(() -> placeHolder.getChildCount() > 0);

        // after the downloads the overlay goes, the replay reads the recorded events and its game slide asks
        // before using mobile data; on "继续播放" the game unzipped from the download loads from the local server
        waitInTime(() -> placeHolder.getVisibility() == View.GONE && DealSocketUtil.Jsonlength() == 3000
                && ShadowDialog.getLatestDialog() instanceof ConfirmationDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> shadowOf(webOf(activity)).getLastLoadedUrl() != null);
        assertEquals(5, DealSocketUtil.getJsonInterList().size());
        String url = shadowOf(webOf(activity)).getLastLoadedUrl();
        assertTrue(url, url.contains("/game-201/1.0/web-mobile/index.html?") && url.contains("&local=true"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>数一数</h1>"));
        }
    }

    /** Signed in, the downloader's service bound, and storage: Robolectric's is unmounted, mount it with 1 GB free. */
    static void prepareDownloads() {
        StudySteps.login(backend);
        bindFileDownloadService();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
    }

    /** Waits with the main looper's clock running: the downloader hands its callbacks on at intervals. */
    static void waitInTime(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static WebView webOf(ReviewLessonActivity activity) {
        ViewGroup box = activity.findViewById(R.id.webViewContainer);
        return box == null || box.getChildCount() == 0 ? null : (WebView) ((com.tencent.smtt.sdk.WebView) box.getChildAt(0)).getView();
    }
}
