package com.cyvozo.children.parents.am.modules.video.classroom;

import android.Manifest;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.StudySteps;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.classroom.type.ClassMode;
import com.cyvozo.children.parents.am.util.LessonNavigator;
import com.cyvozo.media.ZMMediaEngine;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URISyntaxException;
import java.time.Duration;

import io.socket.client.IO;
import io.socket.client.Socket;

import static org.robolectric.Shadows.shadowOf;

/** The live room of lesson L-5002 as a parent reaches it, and a teacher in the same lesson on the signalling stand-in. */
public final class RoomSteps extends AppTest {
    public static final String LESSON_UID = "L-5002";

    private RoomSteps() {
    }

    /**
     * Logs user 10001 in (camera and microphone granted), opens the lesson through LessonNavigator, confirms
     * the first visit and starts the room from the intent; returns it once the socket's channel is joined.
     */
    public static ClassRoomActivity openRoom() {
        LessonBean lesson = new LessonBean();
        lesson.setLessonId(5002);
        lesson.setLessonUID(LESSON_UID);
        lesson.setClassType(1);
        return openRoom(lesson);
    }

    /** The same for the lesson given. */
    public static ClassRoomActivity openRoom(LessonBean lesson) {
        StudySteps.login(backend);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // the battery state a device always has (a sticky broadcast): the room's top bar reads it
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        LessonNavigator.openLessonWithType(home, lesson, false, false, ClassMode.NORMAL);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

        Intent room = shadowOf(home).getNextStartedActivity();
        ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class, room).setup().get();
        // preloaded (the downloader hands its callbacks on at intervals: the clock runs), connected, and the
        // socket's judged channel joined by the media engine
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return activity.getSocketIoManager().isConnected() && !ZMMediaEngine.getInstance().getChannel().isEmpty();
        });
        return activity;
    }

    /** A socket.io client acting as the lesson's teacher, connected to the room the app's socket is in. */
    public static Socket teacher() throws URISyntaxException {
        return teacher(LESSON_UID);
    }

    public static Socket teacher(String lessonUid) throws URISyntaxException {
        return teacher(lessonUid, "");
    }

    /** The same, supporting the channels given: the first client's first channel is the one the room judges. */
    public static Socket teacher(String lessonUid, String channels) throws URISyntaxException {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.transports = new String[]{"websocket"};
        options.query = "lessonUID=" + lessonUid + "&role=teacher&mobile=13900000009&name=teacher&channel=" + channels;
        Socket socket = IO.socket(backend.signallingUrl, options);
        socket.connect();
        waitFor(socket::connected);
        return socket;
    }
}
