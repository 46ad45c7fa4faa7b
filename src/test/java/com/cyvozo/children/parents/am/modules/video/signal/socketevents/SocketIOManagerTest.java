package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.modules.video.signal.bean.webrtc.UserConfigBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.webrtc.UserJoinedBean;
import com.cyvozo.lib_common.base.contract.MvpLoadingView;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The live room's signalling: the socket URL comes from fetch-server, the socket connects and joins its lesson. */
public class SocketIOManagerTest extends AppTest {
    private UserJoinedBean self;

    @Test
    public void connectsThroughFetchServerAndJoinsTheLesson() {
        MvpLoadingView view = new MvpLoadingView() {
            public void showActionLoading() { }
            public void hideActionLoading() { }
            public void toast(String msg) { }
            public void toastLong(String msg) { }
        };
        SocketIOManager manager = new SocketIOManager(ZmChildParentsApplication.getAppComponent().apiService(), view);
        manager.init("小明", "13800000001", "1", "token-10001", "L-7001", "1", "student", "0", "0",
                "1.0.0", "agora", 45, 2, "0", "test", false, "phone", "", 10001L);
        manager.setSocketIoListener(new SocketIoSimpleListener() {
            @Override
            public void onJoinRoom(HashMap<String, UserConfigBean> config, List<UserJoinedBean> room, UserJoinedBean me) {
                self = me;
            }
        });
        try {
            manager.toConnect();
            waitFor(manager::isConnected);
            manager.join("L-7001");
            waitFor(() -> self != null);
            assertEquals("13800000001", self.getMobile());
            synchronized (backend.calls) { // other threads' calls may still arrive
                assertNotNull(backend.calls.stream().filter(c -> c.endsWith("fetch-server")).findFirst().orElse(null));
            }
        } finally {
            manager.closeSocket();
        }
    }
}
