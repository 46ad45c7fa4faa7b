package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.am.util.LogUtils;

import h.c.i0;
import h.c.u0.c_2;

/**
 * Keeps the subscription so onPlayReresource and release can cancel it. On error, playback skips
 * ahead to the next playable record.
 */
class ResourceObserver implements i0 {
    final AiClassManager owner;

    ResourceObserver(AiClassManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribe(c_2 d) {
        owner.resourceDisposable = d;
    }

    @Override
    public void onNext(Object v) {
        LogUtils.logDefault("AiClassManager play resource onNext()");
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.logDefault("AiClassManager play resource onError():" + e.getMessage());
        owner.playRecordForAnswer();
    }

    @Override
    public void onComplete() {
        LogUtils.logDefault("AiClassManager play resource onComplete()");
    }
}
