package com.cyvozo.children.parents.am.modules.video.classroom;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.aiclass.video.AudioVideoPlayer;
import com.cyvozo.children.parents.am.modules.lesson.ui.PracticeCenterActivity;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassRoomBean;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.ClassMediaFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.GiveGoodLayout;
import com.cyvozo.media.ZMMediaEngine;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live room driven by the teacher's side: video tiles and rewards, pushed media, the lesson's end and leaving. */
public class ClassRoomTeacherTest extends LiveRoomTest {

    @Test
    public void teacherTileShowsAndGiveGoodRewardsTheStudent() throws Exception {
        room = RoomSteps.openRoom();
        Socket teacher = teacher(RoomSteps.LESSON_UID);
        View tiles = room.getSupportFragmentManager().findFragmentByTag(ClassMediaFragment.TAG).getView();
        waitFor(() -> "teacher".contentEquals(((TextView) tiles.findViewById(R.id.teacherName)).getText()));
        assertTrue(ZMMediaEngine.getInstance().getUsers().stream().anyMatch(u -> "13900000009".equals(u.getMobile())));
        // the teacher's media joins the lesson's channel under the uid of its mobile: its picture fills the tile
        RtcEngine media = RtcEngine.create(RuntimeEnvironment.getApplication(), "teacher", new IRtcEngineEventHandler() { });
        media.joinChannel(null, RoomSteps.LESSON_UID, "", 900000009);
        ViewGroup teacherVideo = tiles.findViewById(R.id.teacherVideo);
        waitFor(() -> teacherVideo.getChildCount() == 1);
        media.leaveChannel();

        String me = backend.store.first("users", u -> u.get("userId").getAsLong() == 10001).get("account").getAsString();
        teacher.emit("give good", new JSONObject().put("mobile", me).put("stars", 3));
        // the reward flies the energy to the student's own tile, which then counts the stars
        waitFor(() -> ((ViewGroup) tiles.findViewById(R.id.contentLayout)).getChildAt(0) instanceof GiveGoodLayout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        RecyclerView students = tiles.findViewById(R.id.recyclerView);
        TextView myFruits = students.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.energyFruitIcon);
        assertEquals("3", myFruits.getText().toString());

        // the teacher takes the student up on the stage: a tile of its own where the teacher placed it
        teacher.emit("get user upstair", new JSONObject("{stairUp: [{mobile: '" + me + "', stair: 'up', "
                + "pointLeftTop: [0.1, 0.1], pointRightBottom: [0.4, 0.5]}]}"));
        waitFor(() -> tiles.findViewWithTag(me) != null);
        assertEquals(View.VISIBLE, students.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.stuUpstairStatus).getVisibility());

        // the student's screen goes up: its icon flies to the student's tile, which shows the sharing mark
        teacher.emit("get sharing screen", new JSONObject().put("mobile", me).put("type", "up"));
        waitFor(() -> ((ViewGroup) tiles.findViewById(R.id.contentLayout)).getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(View.VISIBLE, students.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.stuShareStatus).getVisibility());
    }

    /** A 2340×1080 phone held as the manifest declares: the teacher's tile and the pupils' list sit in the column right of the board. */
    @Test
    @Config(qualifiers = "w780dp-h360dp-land-xxhdpi")
    public void teacherTileAndPupilsSitRightOfTheBoard() throws Exception {
        room = RoomSteps.openRoom();
        teacher(RoomSteps.LESSON_UID);
        View tiles = room.getSupportFragmentManager().findFragmentByTag(ClassMediaFragment.TAG).getView();
        TextView name = tiles.findViewById(R.id.teacherName);
        waitFor(() -> "teacher".contentEquals(name.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(name.isShown() && name.getWidth() > 0 && name.getHeight() > 0);

        View board = room.findViewById(R.id.courseWareFragment);
        int boardRight = left(board) + board.getWidth();
        assertTrue(left(tiles.findViewById(R.id.teacherLayout)) >= boardRight);
        RecyclerView students = tiles.findViewById(R.id.recyclerView);
        assertTrue(left(students.findViewHolderForAdapterPosition(0).itemView) >= boardRight);
    }

    private static int left(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    @Test
    public void fullScreenPutsTheTilesOverTheCourseware() {
        openRoom(storedLesson());
        room.findViewById(R.id.actionFullScreen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tiles = room.getSupportFragmentManager().findFragmentByTag(ClassMediaFragment.TAG).getView();
        RecyclerView students = tiles.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, students.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.myself_mark).getVisibility());
    }

    @Test
    public void serverRefreshOfTheChannelReopensTheRoom() throws Exception {
        room = RoomSteps.openRoom();
        Socket teacher = teacher(RoomSteps.LESSON_UID);
        teacher.emit("refresh channel", "");
        waitFor(room::isFinishing);
        assertEquals("正在为您切换通道,请耐心等候", latestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent reopened = shadowOf(room).getNextStartedActivity();
        assertEquals(ClassRoomActivity.class.getName(), reopened.getComponent().getClassName());
        assertFalse(((ClassRoomBean) reopened.getSerializableExtra("classRoomBean")).getFirstEnterRoom());
    }

    @Test
    public void teacherPushesAVideoAndAVoiceFile() throws Exception {
        room = RoomSteps.openRoom();
        Socket teacher = teacher(RoomSteps.LESSON_UID);
        teacher.emit("showvideofile", "http://127.0.0.1/media/v1.mp4");
        teacher.emit("videoplay");
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag(AudioVideoPlayer.getFragmentTag()) != null);
        AudioVideoPlayer player = (AudioVideoPlayer) room.getSupportFragmentManager().findFragmentByTag(AudioVideoPlayer.getFragmentTag());
        ShadowVideoView video = shadowOf((VideoView) player.getView());
        assertEquals("http://127.0.0.1/media/v1.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // a voice file plays in the media channel's audio mixing; the teacher's seek moves it
        teacher.emit("showvoicefile", "http://127.0.0.1/media/a1.mp3");
        teacher.emit("audioplay");
        teacher.emit("audioseek", "12.5");
        waitFor(() -> ZMMediaEngine.getInstance().getAudioMixingCurrentPosition() == 12000);
    }

    @Test
    public void lessonEndSettlesFruitsAndTheRewardOpensPractice() throws Exception {
        openRoom(storedLesson());
        teacher("L-1001").emit("lesson end", "");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow reward = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // entered before the start: the full attendance fruits (stubs/data/backend/classroom.json)
        assertEquals("出勤奖励", ((TextView) reward.getContentView().findViewById(R.id.tv_no_late)).getText().toString());
        assertEquals("+5", ((TextView) reward.getContentView().findViewById(R.id.tv_no_late_value)).getText().toString());

        reward.getContentView().findViewById(R.id.btn_homework).performClick();
        Intent practice = shadowOf(room).getNextStartedActivity();
        assertEquals(PracticeCenterActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(1001, practice.getIntExtra("lessonId", 0));
    }

    @Test
    public void aLessonTheServerCannotSettleStillEndsWithAWayOut() throws Exception {
        room = RoomSteps.openRoom();
        teacher(RoomSteps.LESSON_UID).emit("lesson end", "");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View reward = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("本节课未获得魔法果实，请使用电脑/Pad上课", ((TextView) reward.findViewById(R.id.tv_exit_magic_fruit)).getText().toString());
        assertEquals(View.GONE, reward.findViewById(R.id.btn_homework).getVisibility());
        reward.findViewById(R.id.btn_exit).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void headTeacherIsCalledAndTheExitDialogLeavesTheRoom() {
        openRoom(storedLesson());
        // before the teacher comes, the tile offers to call the head teacher
        room.findViewById(R.id.contactTeacher).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Intent dial = shadowOf(room).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(room.isFinishing());
    }
}
