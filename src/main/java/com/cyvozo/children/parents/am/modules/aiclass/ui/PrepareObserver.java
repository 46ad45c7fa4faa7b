/*
 * Relays the result of the sequential sub-player preparation to the outer emitter of
 * CompositePlayer.prepare, and stores the subscription so release can cancel it.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.am.util.LogUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PrepareObserver implements Observer<Object> {
    final CompositePlayer player;
    final ObservableEmitter emitter;

    PrepareObserver(CompositePlayer player, ObservableEmitter emitter) {
        this.player = player;
        this.emitter = emitter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Storing the subscription lets release() dispose an unfinished preparation.
        player.prepareDisposable = d;
    }

    @Override
    public void onNext(Object s) {
        // Emits one empty string for each value from the last sub-player, which fires
        // AiClassManager's map step.
        emitter.onNext("");
        LogUtils.logDefault("all prepare onNext()");
    }

    @Override
    public void onError(Throwable t) {
        LogUtils.logDefault("all prepare onError():" + t.getMessage());
        emitter.onError(t);
    }

    @Override
    public void onComplete() {
        // The outer emitter is not completed here, so the outer observable only ever emits or
        // errors.
        LogUtils.logDefault("all prepare onComplete():");
    }
}
