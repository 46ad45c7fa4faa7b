package com.cyvozo.media;

import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.media.base.DefaultZMMediaCallback;
import com.cyvozo.media.base.ZMMediaChannel;
import com.cyvozo.media.base.ZMMediaLogStore;
import com.cyvozo.media.base.ZMSurfaceView;
import com.cyvozo.media.net.ZMMediaLogRequestArgs;
import com.google.gson.JsonObject;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ZMMediaEngineTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A student joins the lesson room through the engine; the teacher joining later shows up with a view. */
    @Test
    public void joinRoomReportsRoomAndUsers() {
        final boolean[] joined = {false};
        final List<String> users = new ArrayList<>();
        final HashMap<String, ZMSurfaceView> views = new HashMap<>();
        ZMMediaChannel channel = new ZMMediaChannel().setChannelName("agora").setRoomId("room-1")
                .setUid("123456789").setRole("student").setLessonUid("L-1").setBU("kid").setBusinessType("1vn");
        ZMMediaEngine.getInstance().initChannel(app, channel).setCallback(new DefaultZMMediaCallback() {
            @Override
            public void onRoomJoined() {
                joined[0] = true;
            }

            @Override
            public void onUserJoined(String uid) {
                users.add(uid);
            }

            @Override
            public void onChangeOfSurfaceList(HashMap<String, ZMSurfaceView> list) {
                views.clear();
                views.putAll(list);
            }
        }).setUpAndJoinRoom();
        waitFor(() -> joined[0] && views.containsKey("123456789"));
        assertTrue(ZMMediaEngine.getInstance().isChannelOf("agora"));

        RtcEngine teacher = RtcEngine.create(app, "teacher-app", new IRtcEngineEventHandler() {
        });
        teacher.joinChannel(null, "room-1", "", 987654321);
        waitFor(() -> users.contains("987654321") && views.containsKey("987654321"));
        assertTrue(views.get("987654321").getSurfaceView() != null);

        teacher.leaveChannel();
        ZMMediaEngine.getInstance().onLifecycleDestroy();
    }

    /** The device check needs a microphone and a front camera. */
    @Test
    public void checkDeviceNeedsMicrophoneAndFrontCamera() {
        assertFalse(ZMMediaEngine.getInstance().checkDevice(app));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        assertFalse(ZMMediaEngine.getInstance().checkDevice(app));
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        assertTrue(ZMMediaEngine.getInstance().checkDevice(app));
    }

    /** Online help uploads the RTC SDK's log: the backend receives the file with a valid token. */
    @Test
    public void logUploadReachesBackend() throws Exception {
        File log = new File(app.getExternalFilesDir(null), "agorasdk.log");
        try (FileWriter w = new FileWriter(log)) {
            w.write("join room-1\n");
        }
        ZMMediaLogStore.getInstance().uploadLogFile(app, new ZMMediaLogRequestArgs()
                .setHost(backend.url()).setLessonUid("L-2").setMobile("13800001234").setSessionId("s-1"));
        waitFor(() -> backend.store.list("mediaLogs").size() > 0);
        JsonObject record = backend.store.list("mediaLogs").get(0).getAsJsonObject();
        assertEquals("L-2", record.get("lessonUid").getAsString());
        assertEquals("agora", record.get("channel").getAsString());
        assertTrue(record.get("fileName").getAsString().startsWith("agora_android_L-2_"));
        assertEquals(log.length(), record.get("size").getAsLong());
    }
}
