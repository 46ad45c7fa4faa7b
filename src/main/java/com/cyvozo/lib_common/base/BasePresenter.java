package com.cyvozo.lib_common.base;

import com.hannesdorfmann.mosby3.mvp.c_2;
import com.hannesdorfmann.mosby3.mvp.f_2;
import com.cyvozo.lib_common.base.contract.Destroyable;

/**
 * Presenter基类，用于封装一些基础方法，如rxJava解绑
 */
public class BasePresenter<V extends f_2, M extends Destroyable> extends c_2<V> {

    /**
     * RXJava
     */
    private h.c.u0.b_2 mCompositeDisposable;

    /**
     * Model，销毁时调用其onDestroy
     */
    protected M mInteractor;

    /**
     * The model may be null; destroy() checks for that before calling onDestroy.
     */
    public BasePresenter(M Model) {
        mInteractor=Model;
    }

    /**
     * 新增一个rxJava解绑的方法
     *
     * @param disposable 解绑的对象
     */
    public void addDisposable(h.c.u0.c_2 disposable) {
        // A null or already-disposed container is replaced, so adding after destroy() starts a
        // fresh one. That new one is only disposed if destroy() runs again.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new h.c.u0.b_2();
        }
        mCompositeDisposable.b(disposable);
    }

    @Override
    public void destroy() {
        // Order: the base destroy runs first, then the held disposables, then the model's
        // onDestroy.
        super.destroy();
        if (mCompositeDisposable != null)
            mCompositeDisposable.dispose();
        if (mInteractor != null)
            mInteractor.onDestroy();
    }
}
