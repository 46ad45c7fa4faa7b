/*
 * Contract for a player of type T: prepare turns a record's base info and data into an Observable,
 * setClassMode registers a PlayerListener for callbacks, and the other methods seek, set start and
 * end bounds, read the position, pause and release.
 */
package com.cyvozo.children.parents.am.classroom.player;

import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;

import io.reactivex.Observable;

public interface Player<T> {
    Observable<T> prepare(RecordBaseInfo recordBaseInfo, BaseRecord recordData);
    void setClassMode(PlayerListener<T> listener);

    void seekTo(Long seekTime);

    void seekWithFlags(Long newPosition,boolean fromSeekBar, boolean fromplayAndPause);

    void setPlaybackState(boolean playWhenReady, long performInitialSeekPos);

    void setStartPosition(Long position);

    void setEndPosition(Long position);

    Long getCurrentPosition();


    void pause();

    void release();
}
