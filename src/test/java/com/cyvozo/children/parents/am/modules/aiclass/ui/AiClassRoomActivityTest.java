package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.View;
import android.widget.TextView;

import com.cyvozo.children.parents.am.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The AI room plays a chapter when the teacher's socket says so; the manager moves on when it is over, or when the child turns the page. */
public class AiClassRoomActivityTest extends AiRoomSteps {

    @Test
    public void theTeachersSocketPlaysAChapterOnScreen() throws Exception {
        // the lesson's record and courseware are stored anew while the program runs: the room downloads them from the store
        storeCopy("aiRecords", "recordId", "R-2001", "R-2001b");
        storeCopy("aiManifests", "id", "CW-2001", "CW-2001b");
        JsonObject lesson = backend.store.first("aiLessons", l -> l.get("lessonUid").getAsString().equals("AI-2001"));
        lesson.addProperty("recordId", "R-2001b");
        lesson.addProperty("coursewareId", "CW-2001b");
        AiClassRoomActivity room = openRoom();
        assertLandscape(room);
        // preloaded before entering: the record's whiteboard file and the game
        assertTrue(backend.calls.contains("aiclass/record/R-2001b/wb-1.json") && backend.calls.contains("aiclass/game/CW-2001b.zip"));

        playFirstChapter(room);

        // chapter 1 of 2 on the bottom bar, no answer countdown; when its 3 s are over the manager asks for its guide
        assertEquals("1/2", ((TextView) room.findViewById(R.id.tv_current_page)).getText().toString());
        assertEquals(View.GONE, room.findViewById(R.id.fl_answer_count_down).getVisibility());
        idleUntil(() -> heard.stream().anyMatch(e -> e.startsWith("play resource request") && e.contains("\"GUIDE\"")));
        // the child turns to the next page: the room asks for chapter 2
        room.findViewById(R.id.iv_action_next_page).performClick();
        idleUntil(() -> heard.contains("play resource request {\"chapterId\":\"2\",\"playType\":\"CHAPTER\",\"duration\":3000}"));
    }
}
