/*
 * Repeats the check-room request with the host, port, params and handler kept by the failed
 * attempt; CheckRoomErrorTask posts it after its backoff delay.
 */
package com.velmeren.room;

/**
 * 检查房间重试任务
 * 执行重新调用步骤1检查房间的方法
 */
class CheckRoomRetryTask implements Runnable {

    private final CheckRoomErrorTask errorTask;

    CheckRoomRetryTask(final CheckRoomErrorTask errorTask) {
        this.errorTask = errorTask;
    }

    @Override
    public void run() {
        errorTask.events.roomManager.step1Checkroom(errorTask.events.host,
                errorTask.events.port, errorTask.events.params, errorTask.events.onComplete);
    }
}
