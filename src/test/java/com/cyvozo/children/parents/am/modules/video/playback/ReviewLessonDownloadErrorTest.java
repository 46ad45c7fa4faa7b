package com.cyvozo.children.parents.am.modules.video.playback;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonFragmentId;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.GameFileUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;

import stub.backend.Backend;
import stub.backend.PlaybackRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playback's download check: a courseware failing its MD5 gets the retry page, and back while downloading asks (own class: the downloader's singletons outlive a test). */
public class ReviewLessonDownloadErrorTest extends AppTest {

    @Test
    public void aCoursewareFailingItsMd5OffersRetryAndBackWhileDownloadingAsks() throws Exception {
        ReviewLessonActivityTest.prepareDownloads();
        // the file server first hands out a stale copy of the zip: its bytes don't match the MD5 it announces
        JsonObject files = new JsonObject();
        files.addProperty("web-mobile/index.html", "<h1>旧版</h1>");
        byte[][] served = {PlaybackRoutes.zip(files)};
        files.addProperty("web-mobile/index.html", "<h1>新版</h1>");
        byte[] good = PlaybackRoutes.zip(files);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(good)));
        backend.route("cdn/game-9.zip", call -> new Backend.Bytes(served[0], "application/zip").header("Content-MD5", md5));
        CourseBackPlayBean play = Backend.GSON.fromJson(("{'lessonId':9,'fileType':1,'fileUrl':['@files/audio101.wav'],'wbUrls':['@files/event101.json'],"
                + "'courseDoc':[{'id':9,'type':3,'manifestContent':{'id':'game-9','url':'@cdn/game-9.zip','version':'1'}}]}")
                .replace('\'', '"').replace("@", backend.url()), CourseBackPlayBean.class);
        LessonFragmentId.openCourseBack(RuntimeEnvironment.getApplication(), 0, "数学", "王老师", play);
        ReviewLessonActivity activity = Robolectric.buildActivity(ReviewLessonActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ViewGroup placeHolder = activity.findViewById(R.id.fl_place_holder);
        ReviewLessonActivityTest.waitInTime(() -> placeHolder.findViewById(R.id.btn_re) != null);
        assertEquals("课程回放下载失败了\n请点击下方的按钮重试~", ((TextView) placeHolder.findViewById(R.id.tv_err_info)).getText().toString());

        // the right copy is back: retry; back while the retry downloads asks first, and the user stays
        served[0] = good;
        placeHolder.findViewById(R.id.btn_re).performClick();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("正在下载课程回放，确定退出吗？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.btn_cancel).performClick();
        ReviewLessonActivityTest.waitInTime(() -> placeHolder.getVisibility() == View.GONE);
        assertFalse(activity.isFinishing());
        Path page = Paths.get(GameFileUtils.gameVerVideoPath(activity, "game-9", "1"), "index.html");
        assertEquals("<h1>新版</h1>", new String(Files.readAllBytes(page), StandardCharsets.UTF_8));
    }
}
