package com.cyvozo.media;

import android.app.Application;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.media.base.DefaultZMMediaCallback;
import com.cyvozo.media.base.ZMMediaChannel;
import com.velmeren.room.TKRoomManagerImpl;
import com.velmeren.room.TKRoomManagerObserver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;

/** Joining a lesson room through the engine on the TK ("velmeren"), Zego and Tencent channels. */
public class ZMMediaRtcChannelsTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private boolean join(ZMMediaChannel channel) {
        // The TK room an earlier test left closes its media on another thread and refuses a join until it is idle again.
        waitFor(() -> TKRoomManagerImpl.getInstance().getRoomStatus() == 0);
        final boolean[] joined = {false};
        ZMMediaEngine.getInstance().initChannel(app, channel).setCallback(new DefaultZMMediaCallback() {
            @Override
            public void onRoomJoined() {
                joined[0] = true;
            }
        }).setUpAndJoinRoom();
        waitFor(() -> joined[0]);
        return joined[0];
    }

    /** The TK room SDK checks the room and gets its config from the backend, then joins over signaling. */
    @Test
    public void velmerenJoinsThroughCheckroomAndGetconfig() {
        assertTrue(join(new ZMMediaChannel().setChannelName("velmeren").setRoomId("5001").setUid("123456789")
                .setMobile("13800000001").setRole("student").setLessonUid("L-1")));
        assertTrue(ZMMediaEngine.getInstance().isChannelOf("velmeren"));
        assertTrue(backend.calls.contains("ClientAPI/checkroom") && backend.calls.contains("ClientAPI/getconfig"));
        ZMMediaEngine.getInstance().onLifecycleDestroy();
    }

    /** A video or audio status for a peer the TK room no longer knows is skipped, not thrown into the SDK. */
    @Test
    public void velmerenSkipsStatusOfUnknownPeer() throws Exception {
        assertTrue(join(new ZMMediaChannel().setChannelName("velmeren").setRoomId("5001").setUid("123456789")
                .setMobile("13800000001").setRole("student").setLessonUid("L-1")));
        Field cbk = TKRoomManagerImpl.class.getDeclaredField("_cbk");
        cbk.setAccessible(true);
        TKRoomManagerObserver observer = (TKRoomManagerObserver) cbk.get(TKRoomManagerImpl.getInstance());
        observer.onUserVideoStatus("gone-peer", 1);
        observer.onUserAudioStatus("gone-peer", 1);
        ZMMediaEngine.getInstance().onLifecycleDestroy();
    }

    /** A Tencent lesson with no sign string and no sign service to ask reports a sign error instead of waiting. */
    @Test
    public void tencentWithoutSignServiceReportsSignError() {
        final String[] error = {null};
        ZMMediaEngine.getInstance().initChannel(app, new ZMMediaChannel().setChannelName("tencent1").setRoomId("5004")
                .setUid("123456789").setRole("student").setLessonUid("L-4")).setCallback(new DefaultZMMediaCallback() {
            @Override
            public void onSignError(String e) {
                error[0] = e;
            }
        }).setUpAndJoinRoom();
        waitFor(() -> error[0] != null);
        ZMMediaEngine.getInstance().onLifecycleDestroy();
    }

    /** The Zego channel asks the backend for its app id and sign, then logs in to the room. */
    @Test
    public void zegoJoinsAfterSignRequest() {
        assertTrue(join(new ZMMediaChannel().setChannelName("zego").setRoomId("5002").setUid("123456789")
                .setMobile("13800000001").setRole("student").setLessonUid("L-2").setBU("1").setBusinessType("1")));
        assertTrue(backend.calls.contains("zms-channel-judge/v1/get-zego-sign"));
        ZMMediaEngine.getInstance().onLifecycleDestroy();
    }

    /** A lesson without bu and business type still joins on Zego, with the default app id. */
    @Test
    public void zegoJoinsWithoutBu() {
        assertTrue(join(new ZMMediaChannel().setChannelName("zego").setRoomId("5003").setUid("123456789")
                .setMobile("13800000001").setRole("student").setLessonUid("L-3")));
        ZMMediaEngine.getInstance().onLifecycleDestroy();
    }
}
