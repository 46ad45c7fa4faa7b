package com.cyvozo.children.parents.am.modules.video.classroom;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.api.bean.LessonBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ServerChoose;
import com.cyvozo.media.ZMMediaEngine;

import io.socket.client.Socket;

import org.junit.After;

import java.net.URISyntaxException;

/**
 * Base of the live room tests (RoomSteps opens the room and connects the teacher): keeps the room and the
 * teacher of a test and takes both out of the signalling room and the media channel after it, and stops the
 * room's local game server (it serves the files of its test's Application), so the next test's room is the
 * only one of its account.
 */
public abstract class LiveRoomTest extends AppTest {
    protected ClassRoomActivity room;
    protected Socket teacher;

    protected ClassRoomActivity openRoom(LessonBean lesson) {
        room = RoomSteps.openRoom(lesson);
        return room;
    }

    protected Socket teacher(String lessonUid) throws URISyntaxException {
        teacher = RoomSteps.teacher(lessonUid);
        return teacher;
    }

    /** Lesson 1001 of user 10001 as the backend stand-in holds it (home.json). */
    protected static LessonBean storedLesson() {
        LessonBean lesson = new LessonBean();
        lesson.setLessonId(1001);
        lesson.setLessonUID("L-1001");
        lesson.setClassType(1);
        lesson.setLessonType(1);
        lesson.setHeadTeacherPhone("4000000000");
        return lesson;
    }

    @After
    public void leaveRoom() {
        if (teacher != null) {
            teacher.disconnect();
        }
        if (room != null) {
            room.getSocketIoManager().closeSocket();
            ZMMediaEngine.getInstance().onLifecycleDestroy();
            ServerChoose.INSTANCE.release();
        }
    }
}
