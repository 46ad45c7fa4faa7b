package com.cyvozo.lib_common.widgt.loading;

import android.app.Dialog;
import android.content.Context;

import com.cyvozo.lib_common.R;

/**
 * 加载中对话框：居中显示 LoadingView，不可点外部关闭
 */
public class LoadingDialog extends Dialog {

    private final LoadingView loadingView;

    private LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogTheme);
        loadingView = new LoadingView(context);
        setContentView(loadingView);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    @Override
    public void show() {
        super.show();
        loadingView.startLoading(getContext());
    }

    @Override
    public void dismiss() {
        loadingView.clearAnimation();
        super.dismiss();
    }
}
