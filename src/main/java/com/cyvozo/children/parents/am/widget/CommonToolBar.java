/*
 * A title bar built on ConstraintLayout that inflates a layout with left, middle and two right
 * text views plus a divider. The constructor reads the CommonToolBar styleable attributes for
 * texts, colours, sizes, icons and background, then applies them to the inflated views. By default
 * the left view finishes the hosting Activity with a custom transition. Setters let callers change
 * texts, icons, click listeners and visibility afterwards. Because the constructor casts its
 * context to Activity, the bar can only be built with an Activity context.
 */
package com.cyvozo.children.parents.am.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.lib_common.util.DensityUtils;

public class CommonToolBar extends ConstraintLayout {


    private TextView leftTextView;
    private TextView rightTextView;
    private TextView middleTextView;
    private TextView rightTextView2;
    /**
     * Set to 30 dp, converted to pixels, in the constructor. It is the square size of the left and
     * right icons.
     */
    private int iconSize;
    private View divider;

    public CommonToolBar(Context context) {
        this(context, null);
    }

    /**
     * The icon shrinks by padding in both directions. For example, with iconSize 90 px and padding
     * 20, the bounds are 70 by 70.
     */
    public void setLeftIcon(int id, int padding) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, iconSize - padding, iconSize - padding);
        leftTextView.setCompoundDrawables(drawable, null, null, null);
    }

    public void setRightIcon(int id, int padding) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, iconSize - padding, iconSize - padding);
        rightTextView.setCompoundDrawables(null, null, drawable, null);
    }

    public TextView getmLeftTextView() {
        return leftTextView;
    }

    public TextView getmMiddleTextView() {
        return middleTextView;
    }

    public TextView getmRightTextView() {
        return rightTextView;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setDivider(int visibility) {
        divider.setVisibility(visibility);
    }

    /**
     * Replaces the default finish-the-Activity listener set in the constructor.
     */
    public void setLeftClickListener(OnClickListener clickListener) {
        leftTextView.setOnClickListener(clickListener);
    }

    public void setLeftText(String string) {
        leftTextView.setText(string);
    }

    public void setMiddleText(String string) {
        middleTextView.setText(string);
    }

    public void setRightClickListener(OnClickListener clickListener) {
        rightTextView.setOnClickListener(clickListener);
    }

    public void setRightClickListener2(OnClickListener clickListener) {
        rightTextView2.setOnClickListener(clickListener);
    }

    public void setRightText(String string) {
        rightTextView.setText(string);
    }

    /**
     * GONE rather than INVISIBLE, so the right view takes no space when hidden.
     */
    public void setRightTextViewVisibility(boolean isVisible) {
        if (rightTextView != null) {
            rightTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public CommonToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unset colours fall back to opaque 0xff333333, and the left text falls back to 18 sp. A
        // right text size of 0 means the size from the layout is kept.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CommonToolBar, defStyleAttr, 0);
        String leftText = a.getString(R.styleable.CommonToolBar_ctb_leftText);
        Drawable leftIcon = a.getDrawable(R.styleable.CommonToolBar_ctb_leftIcon);
        String middleText = a.getString(R.styleable.CommonToolBar_ctb_middleText);
        String rightText = a.getString(R.styleable.CommonToolBar_ctb_rightText);
        int leftTextColor = a.getColor(R.styleable.CommonToolBar_ctb_leftTextColor, 0xff333333);
        int rightTextColor = a.getColor(R.styleable.CommonToolBar_ctb_rightTextColor, 0xff333333);
        int middleTextColor = a.getColor(R.styleable.CommonToolBar_ctb_middleTextColor, 0xff333333);
        Drawable rightIcon = a.getDrawable(R.styleable.CommonToolBar_ctb_rightIcon);
        Drawable rightIcon2 = a.getDrawable(R.styleable.CommonToolBar_ctb_rightIcon2);
        float leftTextSize = a.getDimension(R.styleable.CommonToolBar_ctb_leftTextSize, DensityUtils.sp2px(18));
        float rightTextSize = a.getDimension(R.styleable.CommonToolBar_ctb_rightTextSize, 0);
        int backgroundRes = a.getResourceId(R.styleable.CommonToolBar_ctb_toolbarBackground, 0);
        iconSize = DensityUtils.dp2px(30); // 图标的大小
        // Every value, including the drawables, is read before the TypedArray is recycled, because
        // it must not be used afterwards.
        a.recycle();
        // bind view
        View inflate = inflate(context, R.layout.layout_common_toolbar, this);
        // A background resource from the attributes takes priority. Otherwise the bar is painted
        // common_white_color.
        if (backgroundRes != 0) {
            inflate.setBackgroundResource(backgroundRes);
        } else {
            inflate.setBackgroundResource(R.color.common_white_color);
        }

        leftTextView = inflate.findViewById(R.id.leftText);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);

        middleTextView = inflate.findViewById(R.id.middleText);
        rightTextView = inflate.findViewById(R.id.rightText);
        rightTextView2 = inflate.findViewById(R.id.rightText2);

        leftTextView.setTextColor(leftTextColor);
        rightTextView.setTextColor(rightTextColor);
        middleTextView.setTextColor(middleTextColor);
        divider = inflate.findViewById(R.id.divider);

        // Throws ClassCastException when the bar is built with a non-Activity context.
        setBackClickListener((Activity) context);

        leftTextView.setText(leftText);
        if (rightTextSize != 0) {
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        }
        if (leftIcon != null) {
            // Both main icons are squared to iconSize. The second right icon keeps its own size.
            leftIcon.setBounds(0, 0, iconSize, iconSize);
            leftTextView.setCompoundDrawables(leftIcon, null, null, null);
        }
        middleTextView.setText(middleText);
        rightTextView.setText(rightText);
        // Cleared so that the second right view shows only its icon.
        rightTextView2.setText("");
        if (rightIcon != null) {
            rightIcon.setBounds(0, 0, iconSize, iconSize);
            rightTextView.setCompoundDrawables(null, null, rightIcon, null);
        }
        if (rightIcon2 != null) {
            rightIcon2.setBounds(0, 0, rightIcon2.getMinimumWidth(), rightIcon2.getMinimumHeight());
            // setCompoundDrawablesWithIntrinsicBounds applies the drawable's intrinsic size, so
            // the bounds set on the line above are replaced.
            rightTextView2.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon2, null);
        }

    }

    private void setBackClickListener(Activity activity) {
        leftTextView.setOnClickListener(view -> {
            // overridePendingTransition is called right after finish, so the closing uses
            // pre_enter and pre_exit instead of the default animation.
            activity.finish();
            activity.overridePendingTransition(R.anim.pre_enter, R.anim.pre_exit);
        });
    }
}
