/*
 * Radio button whose compound drawables come from custom attributes and are all drawn as squares
 * of one configured size; the constructor collects them, and the overridden
 * setCompoundDrawablesWithIntrinsicBounds applies the size.
 */
package com.cyvozo.children.parents.am.modules.video.course.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.cyvozo.children.parents.am.R;

/**
 * radiobutton 控制图片移到哪个位置
 * left 左边，right 右边，top 上边，bottom 下面，drawableSize 图片大小
 */
public class MyRadioButton extends RadioButton {
    private int mDrawableSize;
    public MyRadioButton(Context context) {
        this(context, null);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes present in the XML are visited, so sides not given stay null, and
        // mDrawableSize stays 0 when the size attribute is absent, giving 0 by 0 bounds.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);
        Drawable drawableLeft = null, drawableTop = null, drawableRight = null, drawableBottom = null;
        int n = arr.getIndexCount();
        for (int index = 0; index < n; index++) {
            int attr = arr.getIndex(index);
            // Cases are indices into R.styleable.MyRadioButton; the size is read here but applied
            // only after the loop, so attribute order in XML does not matter.
            switch (attr) {
                case 0:
                    drawableRight = arr.getDrawable(attr);
                    break;
                case 1:
                    drawableLeft = arr.getDrawable(attr);
                    break;
                case 2:
                    drawableBottom = arr.getDrawable(attr);
                    break;
                case 3:
                    mDrawableSize = arr.getDimensionPixelSize(3, 50);
                    break;
                case 4:
                    drawableTop = arr.getDrawable(attr);
                    break;
            }
        }
        arr.recycle();
        setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if(left != null) {
            left.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        if(right != null){
            right.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        if(top != null){
            top.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        if(bottom != null){
            bottom.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        setCompoundDrawables(left,top,right,bottom);
    }
}
