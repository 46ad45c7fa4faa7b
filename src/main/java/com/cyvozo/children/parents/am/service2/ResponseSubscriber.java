/*
 * Adapts RxJava's observer callbacks to a success and failure pair for responses wrapped in
 * BaseResponseBean. onNext sends code 0 to onSuccess with the unwrapped data and routes any other
 * code through onCodeError, while onError turns the exception into a user-facing message.
 * Exceptions thrown by the subclass callbacks are caught and printed, so they do not propagate
 * into the stream.
 */
package com.cyvozo.children.parents.am.service2;

import android.accounts.NetworkErrorException;

import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.event.LogoutDateEvent;
import com.cyvozo.children.parents.am.util.SessionManager;
import com.cyvozo.lib_common.event.ThreeStringBean;
import com.cyvozo.lib_common.util.EventBusUtils;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

public abstract class ResponseSubscriber<T> extends DisposableObserver<BaseResponseBean<T>> {
    /**
     * Receives codes 10001, 10002 and 104182004 in place of onFailure; it does nothing unless a
     * subclass overrides it, so those errors are otherwise silent.
     */
    public void onFailureWithCode(int code, String msg) {

    }

    @Override
    public void onError(Throwable e) {
        try {
            // Connection, timeout, unknown-host and HTTP status errors all count as network
            // failures and pass isNetWorkException as true; any other throwable gets the service
            // message with false.
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException
                    || e instanceof HttpException
                    || e instanceof SocketTimeoutException) {
                onFailure(new Throwable("网络异常,请检查网络设置"), true);
            } else {
                onFailure(new Throwable("服务异常，请刷新重试"), false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(BaseResponseBean<T> responseBean) {
        if (responseBean.getCode() == 0) {
            try {
                onSuccess(responseBean.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                onCodeError(responseBean);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    private void onCodeError(BaseResponseBean responseBean) throws Exception {
        if (responseBean.getCode() == 11) {
            onFailure(new Throwable(responseBean.getMessage()), false);
            // Code 11 reports the message first, then logs out the stored session and posts the
            // event.
            SessionManager.logout(ZmChildParentsApplication.getAppComponent().headerStore());
            EventBusUtils.post(new LogoutDateEvent());
        } else if (responseBean.getCode() == 12) {
            // Posts the download URL, new version and message together as one event, and calls no
            // failure callback.
            EventBusUtils.post(new ThreeStringBean(responseBean.getApkUrl(), responseBean.getNewVersion(), responseBean.getMessage()));
        } else if (responseBean.getCode() == 10001 || responseBean.getCode() == 10002 || responseBean.getCode() == 104182004) {
            onFailureWithCode(responseBean.getCode(), responseBean.getMessage());
        } else {
            // Any other non-zero code reaches onFailure with the server's message and
            // isNetWorkException false.
            onFailure(new Throwable(responseBean.getMessage()), false);
        }
    }


    protected abstract void onSuccess(T data) throws Exception;

    protected abstract void onFailure(Throwable e, boolean isNetWorkException) throws Exception;
}
