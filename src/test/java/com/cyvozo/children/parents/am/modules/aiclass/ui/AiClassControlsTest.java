package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.View;
import android.widget.TextView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.db.entity.RecordStatus;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The child's own controls in the AI room: pause and resume and the page turns go to the AI server, refresh rejoins the room. */
public class AiClassControlsTest extends AiRoomSteps {

    @Test
    public void theBottomBarAsksTheServerAndRefreshRejoinsTheRoom() throws Exception {
        AiClassRoomActivity room = openRoom();
        // the test plays the AI server: it answers a pause or a resume with the same event, which is what resumes the room
        for (String event : new String[]{"play pause", "play resume"}) {
            teacher.on(event, args -> {
                heard.add(event);
                teacher.emit(event);
            });
        }
        playFirstChapter(room);

        View pause = room.findViewById(R.id.iv_action_pause);
        pause.performClick();
        idleUntil(() -> heard.contains("play pause") && pause.isEnabled());
        assertEquals(RecordStatus.PAUSE, room.classController.status);
        assertTrue(pause.isSelected());
        pause.performClick();
        idleUntil(() -> room.classController.status == RecordStatus.START);
        assertTrue(heard.contains("play resume"));
        assertFalse(pause.isSelected());

        // on to chapter 2 as the server plays it, then back: the room asks the server for chapter 1 again
        room.findViewById(R.id.iv_action_next_page).performClick();
        teacher.emit("play resource", new JSONObject("{\"playType\":\"CHAPTER\",\"chapterId\":\"2\"}"));
        // the game turns to chapter 2's scene and says it is ready (again, until the room has prepared it)
        idleUntil(() -> gameReady(room) && heard.stream().filter("play prepare"::equals).count() == 2);
        teacher.emit("play start");
        // the bar's page buttons come back once chapter 2 plays
        View previous = room.findViewById(R.id.iv_action_pre_page);
        idleUntil(previous::isEnabled);
        TextView page = room.findViewById(R.id.tv_current_page);
        assertEquals("2/2", page.getText().toString());
        heard.clear();
        previous.performClick();
        idleUntil(() -> heard.stream().anyMatch(e -> e.startsWith("play resource request") && e.contains("\"chapterId\":\"1\",\"playType\":\"CHAPTER\"")));
        assertEquals("1/2", page.getText().toString());
        // the server plays chapter 1 again
        teacher.emit("play resource", new JSONObject("{\"playType\":\"CHAPTER\",\"chapterId\":\"1\"}"));
        idleUntil(() -> gameReady(room) && heard.contains("play prepare"));
        teacher.emit("play start");
        idleUntil(previous::isEnabled);
        assertEquals(0, room.classController.chapterIndex);

        // refresh on the top bar: the room shows the refresh dialog, resets the lesson, leaves the socket and comes back to it
        teacher.on("user connect", args -> heard.add("user connect"));
        room.findViewById(R.id.classRefresh).performClick();
        room.getSupportFragmentManager().executePendingTransactions();
        assertTrue(room.getSupportFragmentManager().findFragmentByTag("mClassRefreshDialog").isAdded());
        assertEquals(null, room.classController.recordBaseInfo);
        idleUntil(() -> heard.contains("user connect") && room.getSupportFragmentManager().findFragmentByTag("mClassRefreshDialog") == null);
        assertTrue(room.getSocketIoManager().isConnected());
    }

    private static boolean gameReady(AiClassRoomActivity room) {
        try {
            pageSays(room, "{\"action\":\"repairPlayReady\"}");
            return true;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
