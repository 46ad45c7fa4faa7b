package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.content.Intent;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassRoomBean;


import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Joining an AI lesson: the lesson is checked in, its record and children fetched, and the AI room opens. */
public class AiClassJoinTest extends AppTest {

    @Test
    public void aiLessonOpensTheAiClassroomWithItsRecord() {
        AiRoomSteps.joinLesson();

        Intent room = startedActivity(AiClassRoomActivity.class);
        ClassRoomBean bean = (ClassRoomBean) room.getSerializableExtra("classRoomBean");
        assertEquals("AI-2001", bean.getLessonUId());
        assertEquals("R-2001", bean.getRecordId());
        assertEquals("AI王老师", bean.getTeacherName());
        assertEquals(1, bean.getStudents().size());
    }
}
