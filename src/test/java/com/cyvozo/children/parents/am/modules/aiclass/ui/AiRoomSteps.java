package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.db.entity.RecordStatus;
import com.zenvevio.lib.zml.BridgeWebView;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.socket.client.IO;
import io.socket.client.Socket;

import static org.robolectric.Shadows.shadowOf;

/**
 * The AI room of lesson 2001 (AI-2001) as the child reaches it, its teacher's side on the signalling stand-in
 * and its courseware page speaking over the JS bridge. One room a test class: FileDownloader binds its service once a process.
 */
abstract class AiRoomSteps extends AppTest {
    protected Socket teacher;
    /** What the room's socket sent to the teacher's side, in order ("event payload"). */
    protected final List<String> heard = new CopyOnWriteArrayList<>();
    private ActivityController<AiClassRoomActivity> screen;

    @After
    public void leave() {
        teacher.close();
        screen.pause().stop().destroy();
    }

    /** Logs in with the camera and microphone granted and shows the join screen of AI lesson 2001, which starts the room. */
    static void joinLesson() {
        StudySteps.login(backend);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LessonBean lesson = new LessonBean();
        lesson.setLessonId(2001);
        lesson.setClassType(3);
        lesson.setAiLessonType(1);
        BaseJoinFragment.showJoinFragment(main.getSupportFragmentManager(), lesson);
    }

    /** Logs in, enters lesson 2001 from the join screen and starts the room from its intent; returns it once preloaded and on the socket. */
    protected AiClassRoomActivity openRoom() throws Exception {
        bindFileDownloadService();
        // the downloads check the free space first: mount the storage with 1 GB free
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        joinLesson();
        Intent intent = startedActivity(AiClassRoomActivity.class);
        screen = Robolectric.buildActivity(AiClassRoomActivity.class, intent).setup();
        AiClassRoomActivity room = screen.get();
        // the game package, the record and its whiteboard file download, then the room enters, loads the game and connects
        idleUntil(() -> room.mediaFragment != null && room.getSocketIoManager().isConnected()
                && shadowOf((WebView) page(room).getView()).getLastLoadedUrl() != null);
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.transports = new String[]{"websocket"};
        options.query = "lessonUID=AI-2001&role=teacher&mobile=13900000009&name=teacher";
        teacher = IO.socket(backend.signallingUrl, options);
        for (String event : new String[]{"play prepare", "play resource request", "give good", "set answer"}) {
            teacher.on(event, args -> heard.add(event + (args.length > 0 && args[0] != null ? " " + args[0] : "")));
        }
        teacher.connect();
        waitFor(teacher::connected);
        return room;
    }

    /** The game says it is ready, the teacher hands out the record (as the backend serves it) and its first chapter, and starts it once the room has prepared it. */
    protected void playFirstChapter(AiClassRoomActivity room) throws Exception {
        pageSays(room, "{\"action\":\"gameReady\"}");
        try (InputStream record = new URL(backend.url() + "aiclass/record/R-2001").openStream()) {
            teacher.emit("play base resource", new JSONObject(new String(record.readAllBytes(), StandardCharsets.UTF_8)));
        }
        teacher.emit("play resource", new JSONObject("{\"playType\":\"CHAPTER\",\"chapterId\":\"1\"}"));
        pageSays(room, "{\"action\":\"repairPlayReady\"}");
        idleUntil(() -> heard.contains("play prepare"));
        teacher.emit("play start");
        idleUntil(() -> room.classController.status == RecordStatus.START);
    }

    /** Waits while the room's clock runs on (its timers, the loading bar's steps). */
    protected static void idleUntil(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static BridgeWebView page(AiClassRoomActivity room) {
        ViewGroup container = room.findViewById(R.id.webViewContainer);
        return container == null ? null : (BridgeWebView) container.getChildAt(0);
    }

    /** The courseware page posts a message to the app over the JS bridge (as in BridgeWebViewTest). */
    protected static void pageSays(AiClassRoomActivity room, String message) throws Exception {
        BridgeWebView view = page(room);
        ShadowWebView web = shadowOf((WebView) view.getView());
        view.getWebViewClient().shouldOverrideUrlLoading(view, "yy://__QUEUE_MESSAGE__/");
        String queue = "[{\"handlerName\":\"jsbMessage\",\"data\":" + JSONObject.quote(message) + ",\"callbackId\":\"cb\"}]";
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + URLEncoder.encode("yy://return/_fetchQueue/" + queue, "UTF-8") + "\"");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
