package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.am.util.LogUtils;

import h.c.d0;
import h.c.i0;
import h.c.u0.c_2;

/**
 * Forwards the chained preparation of the three players to the emitter of CompositePlayer.prepare.
 * Each item becomes an empty string, and errors pass through; completion is only logged, not
 * forwarded.
 */
class PrepareObserver implements i0 {
    final CompositePlayer player;
    final d0 emitter;

    PrepareObserver(CompositePlayer player, d0 emitter) {
        this.player = player;
        this.emitter = emitter;
    }

    @Override
    public void onSubscribe(c_2 d) {
        player.prepareDisposable = d;
    }

    @Override
    public void onNext(Object s) {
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
        LogUtils.logDefault("all prepare onComplete():");
    }
}
