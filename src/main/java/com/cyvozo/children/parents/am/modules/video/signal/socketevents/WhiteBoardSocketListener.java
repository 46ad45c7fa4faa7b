/*
 * Receives whiteboard traffic: board data, audio and video file display and playback control,
 * document close, screenshots, teacher answers, chat, mute changes and game actions. Each method
 * gets a parsed bean or a string and returns nothing. onOperationNotify and onClientGraphAbility
 * have the same signatures as in SocketIoListener, so one class that implements both interfaces
 * serves each of them with a single method.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ScreenShotBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.AnswerAskBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ChatMessageBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceAllBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VideoFileBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VoiceFileBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zmg.ZmgActionBean;

import java.util.ArrayList;

/**
 * The audio and video callbacks come in show, play, pause, seek and close variants that share
 * VoiceFileBean or VideoFileBean.
 */
public interface WhiteBoardSocketListener {

    /**
     * 白板数据更新
     */
    void OnWhiteboardCatch(SocketMsgBean b);

    /**
     * 白板数据
     */
    void onWhiteBordData(SocketMsgBean b);

    /**
     * 操作通知
     */
    void onOperationNotify(String str);

    /**
     * 语音播放
     */
    void onVoiceFile(VoiceFileBean s);

    /**
     * 关闭语音播放
     */
    void onCloseVoiceFile(VoiceFileBean s);

    /**
     * 暂停语音播放
     */
    void onAudioPause(VoiceFileBean s);

    /**
     * 开始语音播放
     */
    void onAudioplay(VoiceFileBean s);

    /**
     * 移动语音条
     */
    void onAudioSeek(VoiceFileBean s);

    /**
     * 显示音频条
     */
    void onShowVoiceFile(VoiceFileBean b);

    /**
     * 显示视频条
     */
    void onShowVideoFile(VideoFileBean b);

    /**
     * 老师回答提问
     */
    void onTeacherAwnserAsk(AnswerAskBean o);



    /**
     * 屏幕截屏
     */
    void onScreenShot(ScreenShotBean s);

    /**
     * 显示视频播放
     */
    void onVideoFile(VideoFileBean file);

    /**
     * 关闭视频播放
     */
    void onCloseVideoFile(VideoFileBean file);

    /**
     * 关闭PPT
     */
    void onClosePptDoc(String b);

    /**
     * 开始视频播放
     */
    void onVideoPlay(VideoFileBean file);

    /**
     * 暂停视频播放
     */
    void onVideoPause(VideoFileBean file);

    /**
     * 移动视频进度条
     */
    void onVideoSeek(VideoFileBean file);

    /**
     * 获取所有能力的回调
     */
    void onClientGraphAbility(ArrayList b);

    /**
     * Takes a MuteVoiceBean. It is separate from onMuteVoiceAll, which takes a MuteVoiceAllBean.
     */
    void onMuteVoice(MuteVoiceBean b);

    /**
     * Each method here has only its bean parameter and returns nothing.
     */
    void onMuteVoiceAll(MuteVoiceAllBean b);

    /**
     * 显示接收聊天信息
     */
    void onChatMessage(ChatMessageBean b);

    /**
     *  游戏信令
     */
    void onGameZmg(ZmgActionBean b);

    /**
     *  游戏历史
     */
    void onGameHistory(ZmgActionBean b);

}
