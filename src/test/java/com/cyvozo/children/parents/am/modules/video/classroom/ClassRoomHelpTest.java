package com.cyvozo.children.parents.am.modules.video.classroom;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.service.ShotService;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room's pictures and logs: the teacher's screenshot request, the parent's online help, the server's order
 * to upload the media logs. The log upload refuses a call within 5 s of the one before, so the order runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClassRoomHelpTest extends LiveRoomTest {

    /** The user has let the app draw over others and store pictures, as the room asks before a capture. */
    @Before
    public void allowCapture() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void mediaLogsGoUpOnTheServersOrder() throws Exception {
        room = RoomSteps.openRoom();
        teacher = RoomSteps.teacher();
        String mobile = backend.store.first("users", u -> u.get("userId").getAsLong() == 10001).get("account").getAsString();
        teacher.emit("emit to mobile", new JSONObject().put("mobile", mobile).put("name", "order_upload_log")
                .put("data", new JSONObject().put("lessonUid", RoomSteps.LESSON_UID)));
        waitFor(() -> backend.store.first("mediaLogs", l -> l.get("lessonUid").getAsString().equals(RoomSteps.LESSON_UID)) != null);
        JsonObject log = backend.store.first("mediaLogs", l -> l.get("lessonUid").getAsString().equals(RoomSteps.LESSON_UID));
        // the agora engine the room joined writes the log that goes up
        assertEquals("agora", log.get("channel").getAsString());
        assertTrue(log.get("size").getAsLong() > 0);
    }

    @Test
    public void onlineHelpSendsTheScreenWithTheQuestion() throws Exception {
        room = RoomSteps.openRoom();
        room.findViewById(R.id.classQuestion).performClick();
        capture();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.feedback_edit) != null);
        Dialog help = ShadowDialog.getLatestDialog();
        ((EditText) help.findViewById(R.id.feedback_edit)).setText("听不到老师的声音");
        help.findViewById(R.id.submit).performClick();

        waitFor(() -> !help.isShowing());
        JsonObject order = backend.store.first("workOrders", o -> o.get("lessonUid").getAsString().equals(RoomSteps.LESSON_UID));
        assertEquals("听不到老师的声音", order.get("questionDesc").getAsString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.online_help_submitted), latestToast());
    }

    @Test
    public void teachersScreenShotIsUploadedAndItsUrlReachesTheBackend() throws Exception {
        room = RoomSteps.openRoom();
        teacher = RoomSteps.teacher();
        List<JSONObject> ends = new CopyOnWriteArrayList<>();
        teacher.on("screenShotEnd", args -> ends.add((JSONObject) args[0]));
        teacher.emit("ScreenShot", new JSONObject().put("type", 3).put("imgName", "page"));
        capture();
        waitFor(() -> !ends.isEmpty());
        assertEquals(3, ends.get(0).getInt("type"));
        JsonObject shot = backend.store.first("screenshots", s -> s.get("lessonUid").getAsString().equals(RoomSteps.LESSON_UID));
        assertNotNull(shot);
        assertEquals("3", shot.get("fileType").getAsString());

        // a picture name that leads out of the pictures' folder fails at once, without a capture
        ends.clear();
        teacher.emit("ScreenShot", new JSONObject().put("type", 4).put("imgName", "../../shot"));
        waitFor(() -> !ends.isEmpty());
        assertEquals(-1, ends.get(0).getInt("type"));
        assertNull(shadowOf(room).getNextStartedActivityForResult());
    }

    /**
     * The user allows the screen capture the room asks for; the capture service it starts saves the screen.
     * Robolectric mirrors no screen into the capture's surface, so the test writes the frame where the service saves it.
     */
    private void capture() throws Exception {
        ShadowActivity shadow = shadowOf(room);
        ShadowActivity.IntentForResult consent;
        do {
            waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
            consent = shadow.getNextStartedActivityForResult();
        } while (consent.requestCode < 0);
        shadow.receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        Intent shot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        try (FileOutputStream out = new FileOutputStream(shot.getStringExtra("path"))) {
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.buildService(ShotService.class, shot).create().startCommand(0, 1);
        // the capture waits 300 ms for the mirrored frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
