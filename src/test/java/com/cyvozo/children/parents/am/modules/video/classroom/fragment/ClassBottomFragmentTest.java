package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.lib_common.dialog.CommonDialog;
import com.cyvozo.children.parents.am.modules.video.classroom.LiveRoomTest;
import com.cyvozo.children.parents.am.modules.video.uploadpic.UploadPicActivity;
import com.cyvozo.children.parents.am.modules.video.uploadpic.UploadPicActivityTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The top bar's back asks before leaving; the bottom bar's tool button (tapped while the top bar shows): its popup's pencil draws on the board the teacher lets the student draw on, and its picture upload sends the album's pictures for the lesson. */
public class ClassBottomFragmentTest extends LiveRoomTest {

    @Test
    public void toolsPopupGivesThePencilAndUploadsAlbumPictures() throws Exception {
        openRoom(storedLesson());
        // the first visit's guide takes the first tap; a tap on the board then shows the top bar, which leaves the bottom bar its taps
        tap(room.findViewById(R.id.guidePage));
        tap(room.findViewById(R.id.classRoomLayout));
        assertTrue(room.findViewById(R.id.topFragment).isShown());
        List<Object> strokes = new CopyOnWriteArrayList<>();
        teacher("L-1001").on("whiteboard data", args -> strokes.add(args[0]));
        String me = backend.store.first("users", u -> u.get("userId").getAsLong() == 10001).get("account").getAsString();
        teacher.emit("forbidden draw", new JSONObject().put("mobile", me).put("isdrawforbidden", false));

        ViewGroup tools = showTools();
        assertEquals(3, tools.getChildCount());
        tools.getChildAt(0).performClick();
        View board = room.findViewById(R.id.controlview);
        // the board takes the stroke once the teacher's permission is in
        waitFor(() -> board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0)));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 100, 0));
        waitFor(() -> strokes.stream().anyMatch(s -> s.toString().contains("brush")));

        // the pencil in use leaves the rubber and the picture upload in the popup
        showTools().getChildAt(1).performClick();
        Intent upload = shadowOf(room).getNextStartedActivity();
        assertEquals("1001", upload.getStringExtra(UploadPicActivity.LESSON_ID));
        UploadPicActivity pictures = Robolectric.buildActivity(UploadPicActivity.class, upload).setup().get();
        View album = pictures.findViewById(R.id.action_choice_a_picture);
        for (int i = 0; i < 2; i++) {
            pictures.onActivityResult(0x7ffe, Activity.RESULT_OK, UploadPicActivityTest.albumPicture("album" + i + ".png"));
            // the album button stands disabled until the upload is through
            waitFor(album::isEnabled);
        }
        assertEquals(2, backend.store.list("ossObjects").size());
    }

    @Test
    public void topBarBackAsksBeforeLeavingTheLesson() throws Exception {
        openRoom(storedLesson());
        tap(room.findViewById(R.id.guidePage));
        tap(room.findViewById(R.id.classRoomLayout));
        tap(room.findViewById(R.id.classBack));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    private ViewGroup showTools() {
        tap(room.findViewById(R.id.actionTool));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.containerLayout);
    }

    /** A finger's tap on the middle of the view, dispatched through the room's window (the view on top takes it). */
    private void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = room.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
