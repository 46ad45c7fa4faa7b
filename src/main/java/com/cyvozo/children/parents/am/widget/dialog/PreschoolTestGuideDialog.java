/*
 * Guide dialog styled with customDialog that ignores the back key and outside touches, so a tap
 * anywhere on its root view, which dismisses it, is how it closes.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.view.View;

import com.cyvozo.children.parents.am.R;

/**
 * 智力测评引导页，点击关闭
 */
public class PreschoolTestGuideDialog extends BaseDialog implements View.OnClickListener {

    public PreschoolTestGuideDialog(Context context) {
        //初始化父类构造
        super(context, R.style.customDialog);
        //外部触摸不会取消dialog
        setCanceledOnTouchOutside(false);
        //屏蔽返回键的Dialog取消
        setCancelable(false);
        //点击任意处关闭
        mRootView.setOnClickListener(this);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.dialog_preschool_test_guide;
    }


    @Override
    public void onClick(View view) {
        dismiss();
    }
}
