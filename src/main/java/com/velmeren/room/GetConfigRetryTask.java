/*
 * Repeats the get-config request with the host, port, isTestSpeed flag and handler kept by the
 * failed attempt; GetConfigErrorTask posts it after its backoff delay.
 */
package com.velmeren.room;

/**
 * 获取配置重试任务
 * 执行重新调用步骤2获取配置的方法
 */
class GetConfigRetryTask implements Runnable {

    private final GetConfigErrorTask errorTask;

    GetConfigRetryTask(final GetConfigErrorTask errorTask) {
        this.errorTask = errorTask;
    }

    @Override
    public void run() {
        errorTask.events.roomManager.step2GetConfig(errorTask.events.host,
                errorTask.events.port, errorTask.events.isTestSpeed, errorTask.events.onComplete);
    }
}
