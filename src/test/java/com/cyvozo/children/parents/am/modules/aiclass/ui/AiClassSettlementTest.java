package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.View;

import com.cyvozo.children.parents.am.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The end of an AI lesson whose fruit settlement the backend refuses. */
public class AiClassSettlementTest extends AiRoomSteps {

    @Test
    public void aRefusedSettlementEndsWithoutFruits() throws Exception {
        AiClassRoomActivity room = openRoom();
        // the session is gone by the end of the lesson: the backend refuses the settlement, the end shows no fruit
        backend.store.first("users", u -> u.get("userId").getAsLong() == 10001).remove("accessToken");

        teacher.emit("lesson end");

        idleUntil(() -> room.magicFruitPopup != null && room.magicFruitPopup.isShowing());
        assertEquals(View.GONE, room.magicFruitPopup.getContentView().findViewById(R.id.tv_value).getVisibility());
        assertEquals(null, backend.store.first("aiSettlements", x -> x.get("lessonUid").getAsString().equals("AI-2001")));
    }
}
