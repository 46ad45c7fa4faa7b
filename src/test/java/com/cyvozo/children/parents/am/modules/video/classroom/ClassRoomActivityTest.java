package com.cyvozo.children.parents.am.modules.video.classroom;


import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.base.DefaultZMMediaProcessor;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The live room: confirmed on the first visit, preloaded, then joined to the media channel the signalling server judges. */
public class ClassRoomActivityTest extends LiveRoomTest {

    @Test
    public void lessonOpensTheRoomWhichJoinsItsChannel() throws Exception {
        room = RoomSteps.openRoom();
        assertLandscape(room);
        assertTrue(ZMMediaEngine.getInstance().isChannelOf("agora"));
    }

    /** A lesson whose TK room is stored during the run, its room judged "velmeren" (the teacher came first): the room joins that TK room. */
    @Test
    public void aLessonOnTheTkChannelJoinsItsTkRoom() throws Exception {
        storeCopy("tkRooms", "serial", "5002", "5003").addProperty("lessonUID", "L-5003");
        teacher = RoomSteps.teacher("L-5003", "velmeren");
        LessonBean lesson = new LessonBean();
        lesson.setLessonId(5003);
        lesson.setLessonUID("L-5003");
        lesson.setClassType(1);
        openRoom(lesson);
        assertTrue(ZMMediaEngine.getInstance().isChannelOf("velmeren"));
        assertEquals("5003", ((DefaultZMMediaProcessor) ZMMediaEngine.getInstance().getProcessor()).getRoomId());
    }

    /** The tencent channel's sign cannot be had: the error dialog's exit button ("退出") leaves the room. */
    @Test
    public void tencentSignErrorExitLeavesTheRoom() {
        room = RoomSteps.openRoom();
        room.onGetTencentSignError();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(room.isFinishing());
    }
}
