package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.database.ChatMessageDbUtil;
import com.cyvozo.children.parents.am.db.entity.LessonChatMessage;
import com.cyvozo.children.parents.am.modules.video.classroom.LiveRoomTest;
import com.cyvozo.children.parents.am.modules.video.classroom.RoomSteps;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.Socket;

import static org.junit.Assert.assertEquals;

/** The room's chat: the parent's message goes to the teacher and is kept for the lesson; the teacher's shows in the list. */
public class LessonMessageFragmentTest extends LiveRoomTest {

    @Test
    public void messageReachesTheTeacherAndTheTeachersShowsInTheList() throws Exception {
        room = RoomSteps.openRoom();
        Socket teacher = teacher(RoomSteps.LESSON_UID);
        List<String> heard = new CopyOnWriteArrayList<>();
        teacher.on("chat message", args -> heard.add(((JSONObject) args[0]).optString("text")));
        room.findViewById(R.id.actionMessage).performClick();
        waitFor(() -> room.findViewById(R.id.et_message2) != null);
        ((EditText) room.findViewById(R.id.et_message2)).setText("老师好");
        room.findViewById(R.id.btn_send_msg).performClick();
        waitFor(() -> heard.contains("老师好") && stored("老师好"));

        teacher.emit("chat message", new JSONObject().put("nickname", "王老师").put("mobile", "13900000009")
                .put("text", "同学们好").put("roule", "teacher").put("roleName", "老师").put("toMobile", "")
                .put("toRoleName", "所有人").put("timestamp", System.currentTimeMillis()));
        RecyclerView list = room.findViewById(R.id.rv_lesson_message);
        waitFor(() -> shown(list, "同学们好"));
    }

    @Test
    public void emptyOrOverlongInputIsRefused() {
        room = RoomSteps.openRoom();
        room.findViewById(R.id.actionMessage).performClick();
        waitFor(() -> room.findViewById(R.id.et_message2) != null);
        room.findViewById(R.id.btn_send_msg).performClick();
        assertEquals("请输入内容", latestToast());

        EditText input = room.findViewById(R.id.et_message2);
        input.setText("好".repeat(101));
        assertEquals(100, input.getText().length());
        assertEquals("亲，最多输入100个字哦~", latestToast());
    }

    private static boolean stored(String text) {
        List<LessonChatMessage> kept = ChatMessageDbUtil.queryChatMessages(RoomSteps.LESSON_UID);
        return kept != null && kept.stream().anyMatch(m -> text.equals(m.getText()));
    }

    private static boolean shown(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (text.equals(((TextView) item.findViewById(R.id.tv_message)).getText().toString())) {
                return true;
            }
        }
        return false;
    }
}
