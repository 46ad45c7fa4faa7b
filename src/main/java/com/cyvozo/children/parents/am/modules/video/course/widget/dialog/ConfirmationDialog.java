/*
 * Confirmation dialog put together through its nested Builder. Callers set a title, a description,
 * button labels, colours and listeners on the Builder, and build() hands it to the private
 * constructor, which applies the cancel rules and shows only the views whose text was supplied.
 * Left and right buttons share one row, a single sure button replaces that row, and the none flag
 * hides every button. Clicks on the three buttons arrive through onViewClicked, which passes the
 * dialog itself to whichever listener was set.
 */
package com.cyvozo.children.parents.am.modules.video.course.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.dialog.BaseDialog;

public class ConfirmationDialog extends BaseDialog {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.view_divide)
    View viewDivide;

    private OnLeftClickListener mOnLeftClickListener;
    private OnRightClickListener mOnRightClickListener;
    private OnSureClickListener mOnSureClickListener;

    /**
     * Returns the dialog's layout, and the binder requires every id bound above to exist in it.
     */
    @Override
    public int attachLayoutRes() {
        return R.layout.dialog_confirmation;
    }

    @OnClick({R.id.tv_left, R.id.tv_right, R.id.tv_sure})
    public void onViewClicked(View view) {
        // A button with no listener does nothing on click, and the dialog is not dismissed here,
        // so a listener that wants it closed must call dismiss itself.
        switch (view.getId()) {
            case R.id.tv_left:
                if (mOnLeftClickListener != null) {
                    mOnLeftClickListener.onClick(this);
                }
                break;
            case R.id.tv_right:
                if (mOnRightClickListener != null) {
                    mOnRightClickListener.onClick(this);
                }
                break;
            case R.id.tv_sure:
                if (mOnSureClickListener != null) {
                    mOnSureClickListener.onClick(this);
                }
                break;
        }
    }

    /**
     * Uses the view fields directly, so they must already be bound when the superclass constructor
     * returns.
     */
    private ConfirmationDialog(Builder builder) {
        super(builder.mContext, R.style.DialogTheme);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        // Transparent removes the background dim, and the step is skipped when the dialog has no
        // window.
        if (builder.transparent && getWindow() != null) {
            getWindow().setDimAmount(0.0F);
        }
        String title = builder.mTitle;
        String desc = builder.mDesc;
        // Null or empty text leaves the view at whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(desc)) {
            tvDes.setVisibility(View.VISIBLE);
            // With setHtml the description is parsed as HTML, so its tags render as styling
            // instead of showing as literal text.
            if (builder.mSetHtml) {
                tvDes.setText(Html.fromHtml(desc));
            } else {
                tvDes.setText(desc);
            }
        }
        String left = builder.mLeft;
        if (!TextUtils.isEmpty(left)) {
            llTab.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(left);
        }
        String right = builder.mRight;
        if (!TextUtils.isEmpty(right)) {
            llTab.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(right);
        }
        String sure = builder.mSure;
        // Checked after left and right, so a sure label hides the whole two-button row even when
        // left or right text was set.
        if (!TextUtils.isEmpty(sure)) {
            llTab.setVisibility(View.GONE);
            tvSure.setVisibility(View.VISIBLE);
            tvSure.setText(sure);
        }
        // Zero means no colour was chosen, since the Builder's int fields start at 0, and any
        // other value is used as a colour resource id.
        if (builder.mLeftColor != 0) {
            tvLeft.setTextColor(mContext.getResources().getColor(builder.mLeftColor));
        }
        if (builder.mRightColor != 0) {
            tvRight.setTextColor(mContext.getResources().getColor(builder.mRightColor));
        }
        if (builder.mSureColor != 0) {
            tvSure.setTextColor(mContext.getResources().getColor(builder.mSureColor));
        }
        // Applied last so it overrides every visibility set above, leaving no buttons and no
        // divider.
        if (builder.mNone) {
            llTab.setVisibility(View.GONE);
            tvSure.setVisibility(View.GONE);
            viewDivide.setVisibility(View.GONE);
        }
        // Listeners are copied even when their button stayed hidden, and a hidden view receives no
        // clicks.
        mOnLeftClickListener = builder.mOnLeftClickListener;
        mOnRightClickListener = builder.mOnRightClickListener;
        mOnSureClickListener = builder.mOnSureClickListener;
    }

    /**
     * Options can be set in any order and nothing is checked until build(), which makes a new
     * dialog from the current values each time it is called.
     */
    public static class Builder {
        Context mContext;
        String mTitle;
        String mDesc;
        boolean mSetHtml;
        String mLeft;
        int mLeftColor;
        String mRight;
        int mRightColor;
        String mSure;
        int mSureColor;
        boolean mNone = false;
        OnLeftClickListener mOnLeftClickListener;
        OnRightClickListener mOnRightClickListener;
        OnSureClickListener mOnSureClickListener;
        /**
         * Both default to true, so the back key and a touch outside close the dialog unless they
         * are turned off.
         */
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        boolean transparent;

        public Builder(Context context) {
            mContext = context;
        }


        public ConfirmationDialog build() {
            return new ConfirmationDialog(this);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setDesc(String desc) {
            mDesc = desc;
            return this;
        }

        /**
         * Looks up the string immediately through the Builder's context.
         */
        public Builder setDesc(@StringRes int res) {
            mDesc = mContext.getResources().getString(res);
            return this;
        }

        public Builder setHtml(boolean setHtml) {
            this.mSetHtml = setHtml;
            return this;
        }

        /**
         * The label decides visibility, so a listener given with an empty label is stored while
         * its button keeps the layout's default visibility.
         */
        public Builder setLeftButton(String left, OnLeftClickListener onLeftClickListener) {
            mLeft = left;
            mOnLeftClickListener = onLeftClickListener;
            return this;
        }

        public Builder setLeftColor(@ColorRes int leftColor) {
            this.mLeftColor = leftColor;
            return this;
        }

        /**
         * True hides all buttons whatever labels were set.
         */
        public ConfirmationDialog.Builder setNone(boolean none) {
            this.mNone = none;
            return this;
        }

        public Builder setRightButton(String right, OnRightClickListener onRightClickListener) {
            mRight = right;
            mOnRightClickListener = onRightClickListener;
            return this;
        }

        public Builder setRightColor(@ColorRes int rightColor) {
            this.mRightColor = rightColor;
            return this;
        }

        public Builder setSureButton(String sure, OnSureClickListener onSureClickListener) {
            mSure = sure;
            mOnSureClickListener = onSureClickListener;
            return this;
        }

        public Builder setSureColor(@ColorRes int sureColor) {
            this.mSureColor = sureColor;
            return this;
        }

        /**
         * Null or empty keeps the title view as the layout defines it.
         */
        public Builder setTilte(String title) {
            mTitle = title;
            return this;
        }
    }

    /**
     * Each listener receives the dialog so it can dismiss or query it.
     */
    public interface OnLeftClickListener {
        void onClick(ConfirmationDialog dialog);
    }

    public interface OnRightClickListener {
        void onClick(ConfirmationDialog dialog);
    }

    public interface OnSureClickListener {
        void onClick(ConfirmationDialog dialog);
    }
}
