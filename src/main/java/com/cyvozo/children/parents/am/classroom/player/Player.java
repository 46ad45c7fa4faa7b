package com.cyvozo.children.parents.am.classroom.player;

import com.cyvozo.children.parents.am.classroom.type.ClassMode;
import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;

import h.c.b0;

/**
 * Playback of a recorded class. T is the type carried by the result of prepare.
 */
public interface Player<T> {
    b0<T> prepare(RecordBaseInfo recordBaseInfo, BaseRecord recordData);
    void setClassMode(ClassMode classMode);

    void seekTo(Long seekTime);

    /**
     * The flags tell whether the seek came from the seek bar or from play/pause.
     */
    void seekWithFlags(Long newPosition,boolean fromSeekBar, boolean fromplayAndPause);

    void setPlaybackState(boolean playWhenReady, long performInitialSeekPos);

    void setStartPosition(Long position);

    void setEndPosition(Long position);

    Long getCurrentPosition();


    void pause();

    void release();
}
