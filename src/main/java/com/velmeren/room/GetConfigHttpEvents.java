/*
 * Receives the asynchronous get-config result and moves it to the UI thread: success goes to
 * GetConfigResponseTask, failure to GetConfigErrorTask. Host, port, isTestSpeed and the handler
 * are kept so a retry can call step2GetConfig with the same arguments and the response task can
 * use host as the signalling host.
 */
package com.velmeren.room;

import com.velmeren.utils.AsyncHttpURLConnection;

/**
 * 获取配置HTTP事件处理器
 * 处理获取房间配置接口的成功和失败回调
 */
class GetConfigHttpEvents implements AsyncHttpURLConnection.AsyncHttpEvents {
    final TKRoomManagerImpl roomManager;
    final String host;
    final int port;
    final boolean isTestSpeed;
    final TKRoomManagerImpl.ClassRoomManagerAsyncHandler onComplete;

    GetConfigHttpEvents(final TKRoomManagerImpl roomManager,
                        final String host, final int port, final boolean isTestSpeed,
                        final TKRoomManagerImpl.ClassRoomManagerAsyncHandler onComplete) {
        this.roomManager = roomManager;
        this.host = host;
        this.port = port;
        this.isTestSpeed = isTestSpeed;
        this.onComplete = onComplete;
    }

    @Override
    public void onHttpComplete(final String response) {
        roomManager.getConfigDelay = 0;    //覆盖前一次失败的relay，从头开始重连;
        // After leaving the room the response is dropped without calling the handler; unlike the
        // check-room path, _status is left as it is.
        if (roomManager.isLeaveRoom) {
            return;
        }
        TKRoomManagerImpl.RunOnUIThread(new GetConfigResponseTask(this, response));
    }

    @Override
    public void onHttpError(final String errorMessage) {
        TKRoomManagerImpl.RunOnUIThread(new GetConfigErrorTask(this, errorMessage));
    }
}
