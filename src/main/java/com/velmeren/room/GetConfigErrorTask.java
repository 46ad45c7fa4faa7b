/*
 * Runs on the UI thread after a get-config request fails, using the same linear backoff as the
 * check-room path but with getConfigDelay, getConfigHandler and getConfigRunnable. Each failure
 * waits one second longer before GetConfigRetryTask calls step2GetConfig again. After
 * tk_max_reconnect_count failures, unless that limit is -1, it reports code 11. Unlike the
 * check-room path, _status is not touched.
 */
package com.velmeren.room;

/**
 * 获取配置错误任务
 * 处理获取配置接口调用失败的情况，实现重试机制
 */
class GetConfigErrorTask implements Runnable {
    final GetConfigHttpEvents events;
    private final String errorMessage;

    GetConfigErrorTask(final GetConfigHttpEvents events, final String errorMessage) {
        this.events = events;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // After leaving the room the failure is ignored and nothing is rescheduled.
        if (!events.roomManager.isLeaveRoom) {
            if (events.roomManager.getConfigDelay >= TKRoomManagerImpl.tk_max_reconnect_count && TKRoomManagerImpl.tk_max_reconnect_count != -1) {
                events.onComplete.onComplete(11, errorMessage);
                events.roomManager.getConfigHandler.removeCallbacks(events.roomManager.getConfigRunnable);
                events.roomManager.getConfigDelay = 0;
            } else {
                events.roomManager.getConfigDelay++;
                events.roomManager.getConfigRunnable = new GetConfigRetryTask(this);
                events.roomManager.getConfigHandler.postDelayed(events.roomManager.getConfigRunnable, events.roomManager.getConfigDelay*1000);
            }
        }
    }
}
