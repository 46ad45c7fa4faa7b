package com.cyvozo.children.parents.am.service2;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.AdBean;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.event.LogoutDateEvent;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.lib_common.event.ThreeStringBean;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.RxSchedulers;
import com.cyvozo.lib_common.util.SpUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The backend client: answers reach onSuccess, codes 11 and 12 and network errors take their own paths. */
public class ResponseSubscriberTest extends AppTest {

    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onLogout(LogoutDateEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onForcedUpdate(ThreeStringBean event) {
        events.add(event);
    }

    @Before
    public void listen() {
        EventBusUtils.register(this);
    }

    @After
    public void stopListening() {
        EventBusUtils.unregister(this);
    }

    static class Recorder<T> extends ResponseSubscriber<T> {
        boolean done;
        T data;
        String failure;
        boolean network;
        int failureCode;

        @Override
        protected void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        protected void onFailure(Throwable e, boolean isNetWorkException) {
            failure = e.getMessage();
            network = isNetWorkException;
            done = true;
        }

        @Override
        public void onFailureWithCode(int code, String msg) {
            failureCode = code;
        }
    }

    private static <T> BaseResponseBean<T> response(int code, String message) {
        BaseResponseBean<T> bean = new BaseResponseBean<>();
        bean.setCode(code);
        bean.setMessage(message);
        return bean;
    }

    @Test
    public void backendAnswerReachesOnSuccess() {
        Recorder<AdBean> recorder = new Recorder<>();
        ZmChildParentsApplication.getAppComponent().apiService().getFlickerAd()
                .compose(RxSchedulers.ioToMain()).subscribe(recorder);
        waitFor(() -> recorder.done);
        assertNull(recorder.failure);
        assertEquals("https://www.cyvozo.example/spring", recorder.data.getLink());
    }

    @Test
    public void codesElevenAndTwelveAndOthersTakeTheirPaths() {
        Recorder<Object> update = new Recorder<>();
        BaseResponseBean<Object> twelve = response(12, "please update");
        twelve.setApkUrl("http://apk.example/app.apk");
        twelve.setNewVersion("2.0.0");
        update.onNext(twelve);
        assertNull(update.failure);
        ThreeStringBean updateEvent = (ThreeStringBean) events.get(0);
        assertEquals("http://apk.example/app.apk", updateEvent.getFirst());
        assertEquals("2.0.0", updateEvent.getSecond());

        UserInfoStore.saveUserInfo(new UserInfo());
        Recorder<Object> expired = new Recorder<>();
        expired.onNext(response(11, "session expired"));
        assertEquals("session expired", expired.failure);
        assertTrue(events.get(1) instanceof LogoutDateEvent);
        assertEquals("", SpUtils.getInstance().getString("user_info"));

        Recorder<Object> coded = new Recorder<>();
        coded.onNext(response(10002, "bound elsewhere"));
        assertEquals(10002, coded.failureCode);
        assertNull(coded.failure);

        Recorder<Object> other = new Recorder<>();
        other.onNext(response(7, "bad request"));
        assertEquals("bad request", other.failure);
        assertFalse(other.network);
        assertEquals(2, events.size());
    }

    @Test
    public void networkErrorsAreFlagged() {
        Recorder<Object> offline = new Recorder<>();
        offline.onError(new ConnectException());
        assertTrue(offline.network);
        assertEquals("网络异常,请检查网络设置", offline.failure);

        Recorder<Object> broken = new Recorder<>();
        broken.onError(new IllegalStateException("parse"));
        assertFalse(broken.network);
        assertEquals("服务异常，请刷新重试", broken.failure);
    }
}
