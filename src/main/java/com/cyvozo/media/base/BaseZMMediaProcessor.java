package com.cyvozo.media.base;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * What every processor shares: its Rx subscriptions, and the view add/remove events handed to the
 * surface change listener on the main thread. Without such a listener the processor reports its
 * views the old way, as a whole list through ZMMediaCallback.onChangeOfSurfaceList.
 */
public abstract class BaseZMMediaProcessor {
    private CompositeDisposable disposables = new CompositeDisposable();
    private Subject<Object> viewBus;
    protected ZMMediaSurfaceChangeListener surfaceChangeListener;

    public void setSurfaceChangeListener(ZMMediaSurfaceChangeListener surfaceChangeListener) {
        this.surfaceChangeListener = surfaceChangeListener;
    }

    protected void addDisposable(Disposable disposable) {
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /** Ends every subscription of this processor. */
    protected void dispose() {
        disposables.dispose();
    }

    protected void initBus() {
        viewBus = PublishSubject.create().toSerialized();
        addDisposable(viewBus.observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            ZMMediaSurfaceChangeListener l = surfaceChangeListener;
            if (l == null) {
                return;
            }
            if (event instanceof ViewAddEvent) {
                l.onViewAdd((ViewAddEvent) event);
            } else if (event instanceof ViewRemoveEvent) {
                l.onViewRemove((ViewRemoveEvent) event);
            }
        }, Throwable::printStackTrace));
    }

    protected boolean supportOldSurfaceChange() {
        return surfaceChangeListener == null;
    }

    protected void notifyViewAdd(ViewAddEvent event) {
        if (viewBus != null) {
            viewBus.onNext(event);
        }
    }

    protected void notifyViewRemove(ViewRemoveEvent event) {
        if (viewBus != null) {
            viewBus.onNext(event);
        }
    }
}
