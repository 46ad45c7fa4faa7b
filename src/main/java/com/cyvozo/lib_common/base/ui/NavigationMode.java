/*
 * Navigation modes read by go2Next, where each constant also carries a request code and optional
 * extras set through chained setters.
 */
package com.cyvozo.lib_common.base.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 跳转界面时的方式
 */
public enum NavigationMode {
    //可返回
    CAN_BACK,
    //无法返回
    JUST_FINISH,
    //直接跳转到第一个Activity
    CLEAR_TOP,
    //获取返回值
    FOR_RESULT;
    /**
     * Enum constants exist once per process, so this value stays until the next setRequestCode,
     * shared by all callers.
     */
    private int requestCode;

    @Nullable
    private Bundle extras;

    public NavigationMode setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Nullable
    public Bundle getExtras() {
        return extras;
    }

    /**
     * Returns the constant itself for chaining, for example
     * FOR_RESULT.setRequestCode(1).setExtras(bundle); go2Next clears extras after copying them.
     */
    public NavigationMode setExtras(@Nullable Bundle extras) {
        this.extras = extras;
        return this;
    }
}
