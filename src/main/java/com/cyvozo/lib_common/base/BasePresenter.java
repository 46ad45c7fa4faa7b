/*
 * Extends the Mosby MVP presenter with teardown for RxJava subscriptions and a model object.
 * addDisposable gathers subscriptions into one composite, and destroy disposes them and then calls
 * the model's onDestroy.
 */
package com.cyvozo.lib_common.base;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.cyvozo.lib_common.base.contract.Destroyable;

/**
 * Presenter基类，用于封装一些基础方法，如rxJava解绑
 */
public class BasePresenter<V extends MvpView, M extends Destroyable> extends MvpBasePresenter<V> {

    /**
     * RXJava
     */
    private io.reactivex.disposables.CompositeDisposable mCompositeDisposable;

    /**
     * Model，销毁时调用其onDestroy
     */
    protected M mInteractor;

    public BasePresenter(M Model) {
        mInteractor=Model;
    }

    /**
     * 新增一个rxJava解绑的方法
     *
     * @param disposable 解绑的对象
     */
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        // A disposed composite disposes anything added to it later, so after destroy a fresh one
        // is created rather than losing the new subscription at once.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mCompositeDisposable != null)
            mCompositeDisposable.dispose();
        if (mInteractor != null)
            mInteractor.onDestroy();
    }
}
