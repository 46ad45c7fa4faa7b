package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.children.parents.am.R;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** An answer in the AI room: the right one earns a star from the teacher, shown as energy fruits and settled with the backend at the end. */
public class AiClassFruitTest extends AiRoomSteps {

    @Test
    public void aRightAnswerEarnsEnergyFruitsSettledAtTheEnd() throws Exception {
        AiClassRoomActivity room = openRoom();
        playFirstChapter(room);
        // the teacher moves on to the chapter's answer: its countdown and the skip button show
        teacher.emit("play resource", new JSONObject("{\"playType\":\"ANSWER\",\"chapterId\":\"1\",\"answerId\":\"a1\"}"));
        idleUntil(() -> heard.stream().filter("play prepare"::equals).count() == 2);
        teacher.emit("play start");
        idleUntil(() -> room.findViewById(R.id.fl_answer_count_down).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, room.findViewById(R.id.iv_skip).getVisibility());

        // the game commits a right answer: the room asks for a good and sets the answer; the AI teacher's side records the star and gives it
        pageSays(room, "{\"action\":\"repairCommitAnswer\",\"data\":{\"answerId\":\"a1\",\"isRight\":true}}");
        idleUntil(() -> heard.contains("set answer a1") && heard.stream().anyMatch(e -> e.startsWith("give good") && e.contains("\"10001\"")));
        JsonObject star = new JsonObject();
        star.addProperty("userId", "10001");
        star.addProperty("lessonUid", "AI-2001");
        backend.store.add("aiStars", star);
        teacher.emit("give good", new JSONObject("{\"userId\":\"10001\",\"stars\":1}"));
        TextView fruits = room.findViewById(R.id.recyclerView).findViewById(R.id.energyFruitIcon);
        idleUntil(() -> "10".equals(fruits.getText().toString()));
        // leaving now asks first, with the fruits earned so far; the child stays
        room.findViewById(R.id.iv_back).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("当前获得 10 颗能量果，继续上课将获得更多", ((TextView) exit.findViewById(R.id.tv_content)).getText().toString());
        exit.findViewById(R.id.btn_cancel).performClick();

        // the lesson ends: the fruits are settled with the backend and shown
        teacher.emit("lesson end");
        idleUntil(() -> room.magicFruitPopup != null && room.magicFruitPopup.isShowing());
        assertEquals("+10", ((TextView) room.magicFruitPopup.getContentView().findViewById(R.id.tv_value)).getText().toString());
        assertEquals(10, backend.store.first("aiSettlements", x -> x.get("lessonUid").getAsString().equals("AI-2001")).get("fruits").getAsInt());
    }
}
