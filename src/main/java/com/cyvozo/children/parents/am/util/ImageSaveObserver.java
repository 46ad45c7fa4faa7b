/*
 * Reports the outcome of an image save as an RxJava Observer of strings. Each emitted value is
 * logged as the saved location, completion shows a success toast and any error shows a failure
 * toast.
 */
package com.cyvozo.children.parents.am.util;

import com.orhanobut.logger.Logger;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class ImageSaveObserver implements Observer<String> {


    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(String value) {
        Logger.e("图片保存相册的地址＝＝＝＝" + value);
    }

    @Override
    public void onComplete() {
        ToastUtils.showShort("保存成功");
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showShort("保存失败");
    }
}
