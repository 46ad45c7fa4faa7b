/*
 * Runs on the Timer's own thread every two seconds and re-tests every line from the config
 * response. Once isFirstArrive is set, it cancels the Timer it was given, which stops further
 * rounds.
 */
package com.velmeren.room;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 测速定时任务
 * 定期测试服务器连接速度
 */
class SpeedTestTimerTask extends TimerTask {
    private final GetConfigResponseTask responseTask;
    private final JSONArray news;
    private final String sighost;
    private final Timer speedTimer;

    SpeedTestTimerTask(final GetConfigResponseTask responseTask,
                       final JSONArray news, final String sighost, final Timer speedTimer) {
        this.responseTask = responseTask;
        this.news = news;
        this.sighost = sighost;
        this.speedTimer = speedTimer;
    }

    @Override
    public void run() {
        // The flag is checked only before a round starts, so a round that has begun tests every
        // line even if the flag changes meanwhile.
        if (!responseTask.events.roomManager.isFirstArrive) {
            for (int i = 0; i < news.length(); i++) {
                JSONObject jsonObjectnew = news.optJSONObject(i);
                responseTask.events.roomManager.testSpeed(sighost, jsonObjectnew, responseTask.events.onComplete);
            }
        } else {
            speedTimer.cancel();
        }
    }
}
