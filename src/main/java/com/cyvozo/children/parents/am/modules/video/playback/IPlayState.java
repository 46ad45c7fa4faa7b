/*
 * Contract for reporting whether playback has started and the current playback progress.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

public interface IPlayState {
    /**
     * 播放状态
     */
    boolean isStartPlay();

    /**
     * 播放进度
     */
    int getPlayProgress();

}
