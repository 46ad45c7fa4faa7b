/*
 * Runs on the UI thread after a check-room request fails. It clears _status, then either gives up
 * once checkRoomDelay reaches tk_max_reconnect_count (a limit of -1 never gives up) or posts a
 * CheckRoomRetryTask on checkRoomHandler with a delay one second longer than the last.
 */
package com.velmeren.room;

/**
 * 检查房间错误任务
 * 处理检查房间接口调用失败的情况，实现重试机制
 */
class CheckRoomErrorTask implements Runnable {
    final CheckRoomHttpEvents events;
    private final String errorMessage;

    CheckRoomErrorTask(final CheckRoomHttpEvents events, final String errorMessage) {
        this.events = events;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        events.roomManager._status = 0;
        if (!events.roomManager.isLeaveRoom) {
            // With a limit of 3, the first three failures wait 1 s, 2 s and 3 s; the fourth
            // failure sees checkRoomDelay 3 and reports code 11 with the error text.
            if (events.roomManager.checkRoomDelay >= TKRoomManagerImpl.tk_max_reconnect_count && TKRoomManagerImpl.tk_max_reconnect_count != -1) {
                events.onComplete.onComplete(11, errorMessage);
                // Cancels any retry still queued and resets the counter, so a later check starts
                // its backoff from zero.
                events.roomManager.checkRoomHandler.removeCallbacks(events.roomManager.checkRoomRunnable);
                events.roomManager.checkRoomDelay = 0;
            } else {
                //线性增加 check room 请求的delay
                events.roomManager.checkRoomDelay++;
                events.roomManager.checkRoomRunnable = new CheckRoomRetryTask(this);
                events.roomManager.checkRoomHandler.postDelayed(events.roomManager.checkRoomRunnable, events.roomManager.checkRoomDelay*1000);
            }
        }
    }
}
