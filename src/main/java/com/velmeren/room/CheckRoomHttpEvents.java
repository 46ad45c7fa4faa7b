/*
 * Receives the asynchronous result of a check-room request and moves it to the UI thread: success
 * goes to CheckRoomResponseTask, failure to CheckRoomErrorTask. It keeps host, port, params and
 * the completion handler so that CheckRoomRetryTask can call step1Checkroom again with the same
 * arguments.
 */
package com.velmeren.room;

import com.velmeren.utils.AsyncHttpURLConnection;

import java.util.Map;

/**
 * 检查房间HTTP事件处理器
 * 处理检查房间接口的成功和失败回调
 */
class CheckRoomHttpEvents implements AsyncHttpURLConnection.AsyncHttpEvents {
    final TKRoomManagerImpl roomManager;
    final String host;
    final int port;
    final Map params;
    final TKRoomManagerImpl.ClassRoomManagerAsyncHandler onComplete;

    CheckRoomHttpEvents(final TKRoomManagerImpl roomManager,
                        final String host, final int port, final Map params,
                        final TKRoomManagerImpl.ClassRoomManagerAsyncHandler onComplete) {
        this.roomManager = roomManager;
        this.host = host;
        this.port = port;
        this.params = params;
        this.onComplete = onComplete;
    }

    @Override
    public void onHttpComplete(final String response) {
        roomManager.checkRoomDelay = 0;    //如果正常返回，则重置delaytime;
        // Once the room has been left, the response is dropped and the completion handler is not
        // called.
        if (roomManager.isLeaveRoom) {
            roomManager._status = 0;
            return;
        }
        TKRoomManagerImpl.RunOnUIThread(new CheckRoomResponseTask(this, response));
    }

    @Override
    public void onHttpError(final String errorMessage) {
        TKRoomManagerImpl.RunOnUIThread(new CheckRoomErrorTask(this, errorMessage));
    }
}
