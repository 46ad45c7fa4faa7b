/*
 * A LinearLayout whose background is a solid rounded rectangle. The color and corner radius are
 * kept in fields, and each setter rebuilds the background drawable from both, so setting one keeps
 * the other.
 */
package com.cyvozo.lib_common.widgt.loading;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyvozo.lib_common.R;
import com.cyvozo.lib_common.util.DensityUtils;

public class BackgroundLayout extends LinearLayout {
    /**
     * Held in pixels; it stays 0 (square corners) until setCornerRadius is called.
     */
    private float cornerRadius;
    private int baseColor;

    public BackgroundLayout(Context context) {
        super(context);
        initDefaultBackground();
    }

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultBackground();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultBackground();
    }

    private void initDefaultBackground() {
        // Uses the default color with the radius still 0, so a fresh layout has square corners.
        baseColor = getContext().getResources().getColor(R.color.kprogresshud_default_color);
        applyBackground(baseColor, cornerRadius);
    }

    public void setBaseColor(int baseColor) {
        this.baseColor = baseColor;
        applyBackground(baseColor, cornerRadius);
    }

    public void setCornerRadius(float radius) {//值为圆角弧度dp值
        // Takes dp and stores pixels, converting with DensityUtils.dp2px; pass dp values, not
        // pixels.
        this.cornerRadius = DensityUtils.dp2px(radius);
        applyBackground(baseColor, cornerRadius);
    }

    private void applyBackground(int color, float radius) {
        GradientDrawable shape;
        // A new drawable is built on every call, so no earlier shape is shared or changed.
        shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        shape.setCornerRadius(radius);//设置圆角弧度
        // Before Android 4.1, setBackground does not exist, so the older setBackgroundDrawable is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(shape);
        } else {
            setBackgroundDrawable(shape);
        }
    }
}
