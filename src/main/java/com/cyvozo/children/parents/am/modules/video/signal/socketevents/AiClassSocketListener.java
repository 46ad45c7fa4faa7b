/*
 * Callbacks that AiClassSocketEvents delivers: seven mirror server events and run on the main
 * thread, and preparePlay answers the client's own resource request.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import com.cyvozo.children.parents.am.db.entity.LessonWillStartDto;
import com.cyvozo.children.parents.am.db.entity.PlayRecorder;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;

public interface AiClassSocketListener {
    //获取录播基础信息
    void onGetRecordBaseInfo(RecordBaseInfo data);
    //播放资源
    void onPlayReresource(PlayRecorder playRecorder);
    //播放开始
    void onPlayStart();
    //播放暂停
    void onPlayPause();
    //播放恢复
    void onPlayResume();
    //课程结束
    void onLessonOver();

    /**
     * Called from the play resource request acknowledgement on the socket's thread, not on the
     * main thread.
     */
    void preparePlay();

    /**
     * Receives the lesson will start payload parsed by Gson, on the main thread.
     */
    void onLessonWillStart(LessonWillStartDto lessonWillStartDto);
}
