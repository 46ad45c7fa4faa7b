/*
 * Presents up to three sub-players, registered as courseware, whiteboard and a third player, as
 * one Player, forwarding seek, pause, position and release calls to each. It tracks its own
 * position, which the caller sets, and reports duration from the record being prepared. Preparing
 * waits on an io thread until all three sub-players are present, then prepares them one after
 * another. Playback state is applied only after all three are registered, and only once per
 * instance.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.app.Activity;
import android.util.Log;

import com.cyvozo.children.parents.am.classroom.player.Player;
import com.cyvozo.children.parents.am.classroom.player.PlayerListener;
import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.am.util.ConditionWaiter;
import com.cyvozo.children.parents.am.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;

public class CompositePlayer implements Player<String> {

    private final Activity activity;
    Player firstPlayer;
    Player secondPlayer;
    Player thirdPlayer;
    Disposable prepareDisposable;
    BaseRecord currentRecord;
    /**
     * A set, so registering the same player twice counts once toward the three needed.
     */
    HashSet<Player> players = new HashSet<>();
    Disposable playWaitDisposable;
    private PlayerListener listener;
    private Long position = 0L;
    /**
     * True only while three distinct players are registered; setPlaybackState waits on it.
     */
    private boolean allReady = false;
    /**
     * Never reset, so only the first setPlaybackState that gets past the wait reaches the
     * sub-players.
     */
    private boolean completed = false;

    public CompositePlayer(Activity activity) {
        this.activity = activity;
    }

    private void addPlayer(Player p) {
        // A null player is ignored, yet readiness is still recomputed.
        if (p != null) {
            players.add(p);
            // A listener set before this player arrived is applied to it here.
            if (listener != null) {
                p.setClassMode(listener);
            }
        }
        allReady = players.size() >= 3;
    }

    private void removePlayer(Player p) {
        if (players != null && p != null) {
            // The listener is detached before removal so the old player stops reporting.
            p.setClassMode(null);
            players.remove(p);
            allReady = players.size() >= 3;
        }
    }

    public void setThirdPlayer(Player thirdPlayer) {
        removePlayer(this.thirdPlayer);
        addPlayer(thirdPlayer);
        this.thirdPlayer = thirdPlayer;
    }

    public void setWhiteBoardPlayer(Player secondPlayer) {
        removePlayer(this.secondPlayer);
        if (secondPlayer != null) {
            addPlayer(secondPlayer);
        }
        this.secondPlayer = secondPlayer;
    }

    public void setCoursewarePlayer(Player firstPlayer) {
        removePlayer(this.firstPlayer);
        if (firstPlayer != null) {
            addPlayer(firstPlayer);
        }
        this.firstPlayer = firstPlayer;
    }

    public void setStartIndex(int chapterIndex) {

    }

    /**
     * Returns only the value stored by setPosition; the sub-players are not queried.
     */
    @Override
    public Long getCurrentPosition() {
        return position;
    }

    @Override
    public void setStartPosition(Long startPosition) {
        for (Player p : players) {
            p.setStartPosition(startPosition);
        }
    }


    @Override
    public void pause() {
        for (Player p : players) {
            p.pause();
        }
    }

    @Override
    public void release() {
        if (prepareDisposable != null) {
            prepareDisposable.dispose();
            prepareDisposable = null;
        }

        for (Player p : players) {
            p.release();
        }
        if (playWaitDisposable != null) {
            playWaitDisposable.dispose();
            playWaitDisposable = null;
        }
    }

    @Override
    public void setPlaybackState(boolean isPlaying, long currentPosition) {
        // Only the latest request waits; an earlier pending one is cancelled.
        if (playWaitDisposable != null) {
            playWaitDisposable.dispose();
        }
        LogUtils.logDefault("wait allPlayerCompleted");
        playWaitDisposable = ConditionWaiter.waitUntil(() -> allReady, () -> {
            // The lock keeps concurrent waits from applying the state twice.
            synchronized (lock) {
                if (!completed) {
                    for (Player p : players) {
                        p.setPlaybackState(isPlaying, currentPosition);
                    }
                    completed = true;
                }
                return null;
            }
        });
    }


    @Override
    public void setEndPosition(Long endPosition) {
        for (Player p : players) {
            p.setEndPosition(endPosition);
        }
    }

    /**
     * Stores the position without passing it to the sub-players; seekTo does that.
     */
    public void setPosition(Long position) {
        this.position = position;
    }

    @Override
    public Observable<String> prepare(RecordBaseInfo baseInfo, BaseRecord baseRecord) {
        this.currentRecord = baseRecord;
        // The wait also ends when the activity is finishing or the subscriber disposes, and in
        // those cases nothing is emitted.
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            Log.e("sasa", "wait init player");
            ConditionWaiter.waitUntil(() -> (firstPlayer != null && thirdPlayer != null && secondPlayer != null)
                    || activity.isFinishing() || (emitter.isDisposed()), () -> {
                if (!emitter.isDisposed() && firstPlayer != null && secondPlayer != null && thirdPlayer != null) {
                    LogUtils.logDefault("all prepare start");
                    // Each player prepares only after the previous one emits, in courseware,
                    // whiteboard, third order.
                    firstPlayer.prepare(baseInfo, baseRecord)
                            .flatMap(o -> secondPlayer.prepare(baseInfo, baseRecord))
                            .flatMap(o -> thirdPlayer.prepare(baseInfo, baseRecord))
                            .subscribe(new PrepareObserver(CompositePlayer.this, emitter));
                }
                return null;
            });

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public void seekTo(Long millis) {
        for (Player p : players) {
            p.seekTo(millis);
        }
    }

    @Override
    public void seekWithFlags(Long millis, boolean isPlaying, boolean fromPlayAndPause) {
        for (Player p : players) {
            p.seekWithFlags(millis, isPlaying, fromPlayAndPause);
        }
    }


    @Override
    public void setClassMode(PlayerListener p) {
        listener = p;
        for (Player pl : players) {
            pl.setClassMode(p);
        }
    }

    public Long getDuration() {
        // A missing record or duration counts as 0.
        return currentRecord != null ? (currentRecord.getDuration() != null ? currentRecord.getDuration() : 0) : 0;
    }

    Object lock = new Object();
}
