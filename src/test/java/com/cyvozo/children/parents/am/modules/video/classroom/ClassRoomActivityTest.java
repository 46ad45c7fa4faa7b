package com.cyvozo.children.parents.am.modules.video.classroom;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.media.ZMMediaEngine;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The live room: confirmed on the first visit, preloaded, then joined to the media channel the signalling server judges. */
public class ClassRoomActivityTest extends AppTest {

    @Test
    public void lessonOpensTheRoomWhichJoinsItsChannel() {
        RoomSteps.openRoom();
        assertTrue(ZMMediaEngine.getInstance().isChannelOf("agora"));
    }
}
