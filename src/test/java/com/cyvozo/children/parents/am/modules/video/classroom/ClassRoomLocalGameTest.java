package com.cyvozo.children.parents.am.modules.video.classroom;

import android.os.Environment;
import android.view.ViewGroup;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.GameFileUtils;
import com.zenvevio.lib.zml.BridgeWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.socket.client.Socket;

import static org.junit.Assert.assertTrue;

/**
 * A lesson with a game (lesson 5001, game-201): the room downloads and unpacks it before it joins, and the
 * teacher's load shows it from the local server. A class of its own: FileDownloader binds its service once a JVM.
 */
public class ClassRoomLocalGameTest extends LiveRoomTest {

    @Test
    public void preloadedGameIsShownFromTheLocalServer() throws Exception {
        bindFileDownloadService();
        // the preload checks the free space first: mount the storage with 1 GB free
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        LessonBean lesson = new LessonBean();
        lesson.setLessonId(5001);
        lesson.setLessonUID("L-5001");
        lesson.setClassType(1);
        openRoom(lesson);
        assertTrue(new File(GameFileUtils.gameVerVideoPath(room, "game-201", "1.0"), "index.html").isFile());

        Socket teacher = teacher("L-5001");
        teacher.emit("lesson start", "0");
        JSONObject kind = new JSONObject().put("bu", "ZM_CHILD").put("coursewareType", 1000504);
        teacher.emit("whiteboard data", new JSONArray().put(0).put(0).put(1.1).put("!load-slides")
                .put(new JSONArray().put("game-201").put(0).put(1.3).put("game-201").put(kind)).put(true));
        BridgeWebView page = (BridgeWebView) ((ViewGroup) room.findViewById(R.id.webViewContainer)).getChildAt(0);
        waitFor(() -> String.valueOf(page.getUrl()).contains("/game-201/1.0/web-mobile/index.html?"));
        String url = page.getUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.contains("&local=true"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>数一数</h1>"));
        }
    }
}
