package com.cyvozo.lib_common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvozo.lib_common.R;

/**
 * 通用提示框：标题、内容（或自定义内容布局）、确定与取消按钮。
 * 按钮未设监听时点击即关闭；设了监听则由监听决定是否关闭。子类可重写 onClick
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvContent;
    private FrameLayout flContentLayout;
    private TextView btnCancel;
    private TextView btnPositive;
    private View llBottom;

    private View.OnClickListener positiveListener;
    private View.OnClickListener cancelListener;

    public CommonDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        init();
    }

    /**
     * @param title    标题（主文字）
     * @param content  内容（次要文字），为空则不显示
     * @param positive 确定按钮文字，为空用默认
     * @param cancel   取消按钮文字，为空则不显示取消按钮
     */
    public CommonDialog(Context context, String title, String content, String positive, String cancel) {
        this(context);
        setTitle(title);
        setContent(content);
        if (!TextUtils.isEmpty(positive)) {
            setPositiveBtnText(positive);
        }
        if (TextUtils.isEmpty(cancel)) {
            setHideCancelButton(true);
        } else {
            setCancelBtnText(cancel);
        }
    }

    /**
     * type 由调用方自用，提示框本身不区分
     */
    public CommonDialog(Context context, String title, String content, String positive, String cancel, int type) {
        this(context, title, content, positive, cancel);
    }

    private void init() {
        setContentView(R.layout.dialog_common);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        flContentLayout = findViewById(R.id.fl_content_layout);
        btnCancel = findViewById(R.id.btn_cancel);
        btnPositive = findViewById(R.id.btn_positive);
        llBottom = findViewById(R.id.ll_bottom);
        btnCancel.setOnClickListener(this);
        btnPositive.setOnClickListener(this);
        tvContent.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setContent(CharSequence content) {
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public void setContent(int contentId) {
        setContent(getContext().getText(contentId));
    }

    public TextView getTvContent() {
        tvContent.setVisibility(View.VISIBLE);
        return tvContent;
    }

    /**
     * 用自定义布局代替内容文字
     */
    public void setContentLayout(View view) {
        flContentLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        flContentLayout.addView(view);
        flContentLayout.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.GONE);
    }

    public void setPositiveBtnText(CharSequence text) {
        btnPositive.setText(text);
    }

    public void setPositiveBtnText(int textId) {
        btnPositive.setText(textId);
    }

    public void setCancelBtnText(CharSequence text) {
        btnCancel.setText(text);
    }

    public void setHideCancelButton(boolean hide) {
        btnCancel.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * 隐藏底部按钮栏
     */
    public void setHideBottom(boolean hide) {
        llBottom.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setBtnPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
    }

    public void setBtnCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    /**
     * Side margin of the dialog in dp; subclasses override it. 0 keeps the layout's own width.
     */
    public int getDialogWidth() {
        return 0;
    }

    /**
     * Shows the dialog at the given width in dp.
     */
    public void show(int widthDp) {
        show();
        if (getWindow() != null) {
            getWindow().setLayout((int) (widthDp * getContext().getResources().getDisplayMetrics().density),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getDialogWidth() > 0 && getWindow() != null) {
            int margin = (int) (getDialogWidth() * getContext().getResources().getDisplayMetrics().density);
            getWindow().setLayout(getContext().getResources().getDisplayMetrics().widthPixels - 2 * margin,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener listener = v.getId() == R.id.btn_positive ? positiveListener
                : v.getId() == R.id.btn_cancel ? cancelListener : null;
        if (listener != null) {
            listener.onClick(v);
        } else {
            dismiss();
        }
    }
}
