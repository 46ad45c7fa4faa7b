package com.cyvozo.children.parents.am.util;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Saves a bitmap into the photo album when subscribed and emits where it was stored. Disposing it
 * drops the result of a save still running.
 */
public class ImageSaver extends Observable<String> implements Disposable {
    private final FragmentActivity activity;
    private final Bitmap bitmap;
    private volatile boolean disposed;

    public ImageSaver(FragmentActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    protected void subscribeActual(Observer<? super String> observer) {
        observer.onSubscribe(this);
        String uri;
        try {
            uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                    "image_" + System.currentTimeMillis(), null);
        } catch (Exception e) {
            if (!disposed) {
                observer.onError(e);
            }
            return;
        }
        if (disposed) {
            return;
        }
        if (uri == null) {
            observer.onError(new IllegalStateException("image not saved"));
        } else {
            observer.onNext(uri);
            observer.onComplete();
        }
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
