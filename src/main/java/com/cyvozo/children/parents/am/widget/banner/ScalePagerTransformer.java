/*
 * Shrinks each page as its position moves away from zero, down to 80% of full size, and shifts it
 * sideways by an amount taken from how much its width and height shrink.
 */
package com.cyvozo.children.parents.am.widget.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * @Description:    viewpager 缩放动画
 */
public class ScalePagerTransformer implements ViewPager.PageTransformer {

    private static final float minScale = 0.8f;
    private static final float halfScale = 0.5f;

    @Override
    public void transformPage(View page, float position) {

        if (position >= -1 || position <= 1) {

            float pageWidth = page.getHeight();//xy 坐标轴反转
            float pageHeight = page.getWidth();

            // 缩放的大小控制在minScale比minScale大
            float scale = Math.max(minScale, 1 - Math.abs(position));
            float scaleHeight = pageWidth * (1 - scale) / 2;
            float scaleWidth = pageHeight * (1 - scale) / 2;
            // The pivot is placed at the page center so scaling shrinks the page toward its
            // middle.
            page.setPivotY(pageWidth * halfScale);
            page.setPivotX(pageHeight * halfScale);
            // 两边的缩放图稍微偏移一下，放置重叠
            if (position < 0) {
                // For a page 300 wide and 200 high at scale 0.8, scaleWidth is 30 and scaleHeight
                // is 20. A page at a negative position therefore moves by 30 - 10 = 20px, and any
                // other page moves by -20px.
                page.setTranslationX(scaleWidth - scaleHeight / 2);
            } else {
                page.setTranslationX(-scaleWidth + scaleHeight / 2);
            }

            // 缩放大小，实现画面特效
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
