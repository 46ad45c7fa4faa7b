/*
 * Base for dialogs that each supply one layout: the constructor drops the title bar, inflates the
 * layout from attachLayoutRes, makes it the content view and binds annotated views onto the
 * subclass before any subclass constructor body runs. Helpers then size the window from the
 * display metrics, and show, dismiss and cancel are guarded so repeating them does nothing.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * 1.设置dialog宽高
 * 2.添加butterKnife
 * 3.defStyleRes
 * 只展示一次
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;
    protected View mRootView;

    protected boolean cancel=false;

    public BaseDialog(Context context) {
        this(context,0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachLayoutRes is called while this superclass constructor is still running, so a
        // subclass must return a constant and not read its own fields, which are not yet
        // initialised; a zero result aborts construction.
        if (attachLayoutRes() == 0)
            throw new RuntimeException("找不到Layout资源,Fragment初始化失败!");
        mRootView = LayoutInflater.from(context).inflate(attachLayoutRes(), null);
        setContentView(mRootView);
        ButterKnife.bind(this, mRootView);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     * 布局文件
     */
    protected abstract int attachLayoutRes();

    public void setDialogWidth() {
        setDialogWidth(0.76f);
    }

    /**
     * @param percent [0,1]
     */
    public void setDialogWidth(float... percent) {
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (percent != null) {
            if (percent.length >= 1) {
                // Width uses the shorter screen side and height the longer, so the result is the
                // same in either orientation; for example 1080x1920 at 0.76 gives width 820. An
                // empty array leaves both untouched.
                params.width = (int) (Math.min(d.widthPixels, d.heightPixels) * percent[0]);
            }
            if (percent.length >= 2) {
                params.height = (int) (Math.max(d.widthPixels, d.heightPixels) * percent[1]);
            }
        }
    }

    public void showBottom() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full screen width in pixels, paired with the bottom gravity set above.
        params.width = d.widthPixels;
    }

    @Override
    public void cancel() {
        // Checking isShowing first makes a second cancel, dismiss or show call a no-op.
        if (isShowing()) {
            super.cancel();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (!isShowing())
            super.show();
    }
}
