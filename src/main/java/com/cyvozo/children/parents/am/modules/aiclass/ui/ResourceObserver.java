/*
 * Watches the preparation that AiClassManager starts for each resource request, keeping the
 * subscription on the manager and moving on to the next record if preparation fails.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.am.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ResourceObserver implements Observer<Object> {
    final AiClassManager owner;

    ResourceObserver(AiClassManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The manager disposes this before the next resource switch, so only one preparation stays
        // subscribed.
        owner.resourceDisposable = d;
    }

    @Override
    public void onNext(Object v) {
        LogUtils.logDefault("AiClassManager play resource onNext()");
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.logDefault("AiClassManager play resource onError():" + e.getMessage());
        // A failed preparation is skipped by requesting the next playable record.
        owner.playRecordForAnswer();
    }

    @Override
    public void onComplete() {
        LogUtils.logDefault("AiClassManager play resource onComplete()");
    }
}
