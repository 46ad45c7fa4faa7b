package com.cyvozo.children.parents.am.modules.video.course.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorRes;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.lib_common.base.BaseApplication;

public class GradientDrawableUtil {

    public static GradientDrawable getDrawable(int colorId) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The color is resolved through the application context, not a view's context.
        gradientDrawable.setColor(BaseApplication.getAppContext().getResources().getColor(colorId));
        return gradientDrawable;
    }


    /**
     * 为view的背景设置drawable  所有关于shape的属性可以添加进来 一次性解决
     * 目前只支持背景颜色修改和边框修改
     *
     * @param view        控件
     * @param colorId     背景颜色
     * @param radius      边框的圆角
     * @param solid       边框的粗细
     * @param borderColor 边框颜色
     */
    public static void setBackgrounDrawable(View view, @ColorRes int colorId, int radius, int solid, @ColorRes int borderColor) {
        setBackgrounDrawable(view, colorId, -1, radius, solid, borderColor);
    }

    /**
     * 为view的背景设置drawable  所有关于shape的属性可以添加进来 一次性解决
     * 目前只支持背景颜色修改和边框修改
     *
     * @param view          控件
     * @param backColorId   背景颜色 资源id  添加到值中
     * @param backColorvalue 背景颜色
     * @param radius        边框的圆角
     * @param width         边框的宽度
     * @param strokeColorId 边框颜色
     */
    public static void setBackgrounDrawable(View view, @ColorRes int backColorId,
                                            int backColorvalue,
                                            int radius, int width,
                                            @ColorRes int strokeColorId) {
        // This changes the view's existing background, which must be a GradientDrawable for the
        // cast. A null background leaves the view unchanged.
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        if (gradientDrawable == null) {
            return;
        }
        gradientDrawable = (GradientDrawable) gradientDrawable.mutate();
        // -1 means "not set" for every argument here.
        if (radius != -1)
            gradientDrawable.setCornerRadius(radius);
        if (width != -1)
            gradientDrawable.setStroke(width, view.getContext().getResources().getColor(strokeColorId));
        else {
            // Without a width the stroke is cleared, not left as it was.
            gradientDrawable.setStroke(0, 0);
        }
        if (backColorId != -1) {
            gradientDrawable.setColor(view.getContext().getResources().getColor(backColorId));
        }
        // When both are given, backColorvalue is applied after backColorId and wins. As an ARGB
        // int, -1 is opaque white, so white cannot be passed through backColorvalue.
        if (backColorvalue != -1){
            gradientDrawable.setColor(backColorvalue);
        }

        view.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * 为view的背景设置drawable 只需要进行一次颜色的修改
     *
     * @param view    控件
     * @param colorId 颜色编号
     */
    public static void setBackgrounDrawable(View view, int colorId) {
        setBackgrounDrawable(view, colorId, -1, -1, -1, -1);
    }
    /**
     * 为view的背景设置drawable 只需要进行一次颜色的修改
     *
     * @param view    控件
     * @param colorvalue 颜色编号
     */
    public static void setBackgrounDrawable(View view, String colorvalue) {
        // A null or empty string leaves the color unchanged. Otherwise Color.parseColor must
        // accept the string, such as "#RRGGBB", or it throws.
        int color = TextUtils.isEmpty(colorvalue) ? -1 : Color.parseColor(colorvalue);
        setBackgrounDrawable(view, -1, color, -1, -1, -1);
        // Opaque white equals -1, which the call above reads as "not set".
        if (!TextUtils.isEmpty(colorvalue) && color == -1 && view.getBackground() != null) {
            ((GradientDrawable) view.getBackground()).setColor(color);
        }
    }

    /**
     * Colours a fresh copy of the view's layout background (its state is kept in the view's tag), so
     * a colour that fails to parse leaves the default background and no other view sharing the
     * drawable is coloured. Throws when the colour does not parse or the background is not a
     * GradientDrawable.
     */
    public static void setColorOnFreshBackground(View view, String color) {
        if (view.getTag(R.id.tv_icon) == null) {
            view.setTag(R.id.tv_icon, view.getBackground().getConstantState());
        }
        GradientDrawable bg = (GradientDrawable) ((Drawable.ConstantState) view.getTag(R.id.tv_icon)).newDrawable().mutate();
        view.setBackground(bg);
        bg.setColor(Color.parseColor(color));
    }
}
