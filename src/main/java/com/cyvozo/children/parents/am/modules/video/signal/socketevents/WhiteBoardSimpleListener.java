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
 * WhiteBoardSocketListener with every callback empty: subclasses override the events they need.
 */
public class WhiteBoardSimpleListener implements WhiteBoardSocketListener {
    @Override
    public void OnWhiteboardCatch(SocketMsgBean b) {
    }

    @Override
    public void onWhiteBordData(SocketMsgBean b) {
    }

    @Override
    public void onOperationNotify(String str) {
    }

    @Override
    public void onVoiceFile(VoiceFileBean s) {
    }

    @Override
    public void onCloseVoiceFile(VoiceFileBean s) {
    }

    @Override
    public void onAudioPause(VoiceFileBean s) {
    }

    @Override
    public void onAudioplay(VoiceFileBean s) {
    }

    @Override
    public void onAudioSeek(VoiceFileBean s) {
    }

    @Override
    public void onShowVoiceFile(VoiceFileBean b) {
    }

    @Override
    public void onShowVideoFile(VideoFileBean b) {
    }

    @Override
    public void onTeacherAwnserAsk(AnswerAskBean o) {
    }

    @Override
    public void onScreenShot(ScreenShotBean s) {
    }

    @Override
    public void onVideoFile(VideoFileBean file) {
    }

    @Override
    public void onCloseVideoFile(VideoFileBean file) {
    }

    @Override
    public void onClosePptDoc(String b) {
    }

    @Override
    public void onVideoPlay(VideoFileBean file) {
    }

    @Override
    public void onVideoPause(VideoFileBean file) {
    }

    @Override
    public void onVideoSeek(VideoFileBean file) {
    }

    @Override
    public void onClientGraphAbility(ArrayList b) {
    }

    @Override
    public void onMuteVoice(MuteVoiceBean b) {
    }

    @Override
    public void onMuteVoiceAll(MuteVoiceAllBean b) {
    }

    @Override
    public void onChatMessage(ChatMessageBean b) {
    }

    @Override
    public void onGameZmg(ZmgActionBean b) {
    }

    @Override
    public void onGameHistory(ZmgActionBean b) {
    }
}
