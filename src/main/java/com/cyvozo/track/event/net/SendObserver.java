package com.cyvozo.track.event.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one upload: DBStore only cares whether it completed or failed.
 */
public abstract class SendObserver implements Observer<Object> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
    }

    @Override
    public abstract void onError(Throwable t);

    @Override
    public abstract void onComplete();
}
