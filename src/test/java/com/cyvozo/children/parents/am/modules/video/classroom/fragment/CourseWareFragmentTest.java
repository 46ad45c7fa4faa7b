package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.classroom.LiveRoomTest;
import com.cyvozo.children.parents.am.modules.video.classroom.RoomSteps;
import com.zenvevio.lib.zml.BridgeWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import io.socket.client.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The room's courseware: the teacher's slide loads the player page getContentForStudent names, and the teacher's strokes draw on the board. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseWareFragmentTest extends LiveRoomTest {

    @Test
    public void teachersCoursewareShowsAndItsStrokeIsDrawn() throws Exception {
        room = RoomSteps.openRoom();
        Socket teacher = teacher(RoomSteps.LESSON_UID);
        teacher.emit("lesson start", String.valueOf(System.currentTimeMillis()));
        teacher.emit("whiteboard data", loadSlides("game-202"));
        BridgeWebView page = (BridgeWebView) ((ViewGroup) room.findViewById(R.id.webViewContainer)).getChildAt(0);
        String content = backend.store.first("coursewares", c -> c.get("id").getAsString().equals("game-202")).get("content").getAsString();
        waitFor(() -> String.valueOf(page.getUrl()).startsWith(content + "?"));
        assertTrue(page.getUrl().contains("gameId=game-202"));
        assertEquals(View.VISIBLE, page.getVisibility());

        // a red line across the board, in the teacher's 800-wide space
        teacher.emit("whiteboard data", new JSONArray().put(100).put(100).put(2.1).put("brush").put(new JSONArray().put(10).put("#ff0000")));
        teacher.emit("whiteboard data", new JSONArray().put(300).put(100).put(2.1));
        teacher.emit("whiteboard data", new JSONArray().put(500).put(100).put(2.1).put(true));
        View board = room.findViewById(R.id.controlview);
        waitFor(() -> Color.red(pixel(board, 400, 100)) > 200);
    }

    @Test
    public void unknownCoursewareIsAskedForThreeTimesMoreThenReported() throws Exception {
        room = RoomSteps.openRoom();
        Socket teacher = teacher(RoomSteps.LESSON_UID);
        long before = contentCalls();
        teacher.emit("whiteboard data", loadSlides("game-999"));
        waitFor(() -> "获取课件失败，请退出重试！".equals(latestToast()));
        assertEquals(4, contentCalls() - before);
    }

    @Test
    public void aLateComerSeesTheStrokesAlreadyOnThePage() throws Exception {
        Socket teacher = teacher(RoomSteps.LESSON_UID);
        JSONObject kind = new JSONObject().put("bu", "ZM_CHILD").put("coursewareType", 10000501);
        teacher.emit("whiteboard data", new JSONArray().put(0).put(0).put(1.1).put("!load-ppt")
                .put(new JSONArray().put("deck-1").put(1).put(1.78).put("deck-1.pptx").put("doc-1").put("").put("").put(kind.toString())).put(true));
        teacher.emit("whiteboard data", new JSONArray().put(0).put(0).put(1.1).put("!load-slides")
                .put(new JSONArray().put("deck-1").put(1).put(1.78).put("doc-1").put(kind)).put(true));
        teacher.emit("whiteboard data", new JSONArray().put(0).put(0).put(1.1).put("!switch-slide").put(new JSONArray().put(1)).put(true));
        teacher.emit("whiteboard data", new JSONArray().put(100).put(100).put(2.1).put("brush").put(new JSONArray().put(10).put("#ff0000")));
        teacher.emit("whiteboard data", new JSONArray().put(500).put(100).put(2.1).put(true));

        room = RoomSteps.openRoom();
        View board = room.findViewById(R.id.controlview);
        waitFor(() -> Color.red(pixel(board, 300, 100)) > 200);
    }

    /** The teacher's "load this game (ZMG 2.0) as the slide" action. */
    private static JSONArray loadSlides(String id) throws Exception {
        JSONObject kind = new JSONObject().put("bu", "ZM_CHILD").put("coursewareType", 1000504);
        return new JSONArray().put(0).put(0).put(1.1).put("!load-slides")
                .put(new JSONArray().put(id).put(0).put(1.3).put(id).put(kind)).put(true);
    }

    private static long contentCalls() {
        synchronized (backend.calls) {
            return backend.calls.stream().filter(c -> c.endsWith("getContentForStu")).count();
        }
    }

    /** The colour the board shows at a point of the teacher's 800-wide space. */
    private static int pixel(View board, int x, int y) {
        board.measure(0, 0);
        float scale = board.getMeasuredWidth() / 800f;
        Bitmap shown = Bitmap.createBitmap(board.getMeasuredWidth(), board.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(shown));
        return shown.getPixel((int) (x * scale), (int) (y * scale));
    }
}
