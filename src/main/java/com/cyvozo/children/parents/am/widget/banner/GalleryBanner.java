/*
 * A Banner subclass whose only addition is setting horizontal margins on the library's inner pager
 * by reflection. The private viewPager field is read from the Banner class, and the pager's layout
 * params are then changed in place.
 */
package com.cyvozo.children.parents.am.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;

import java.lang.reflect.Field;

public class GalleryBanner extends Banner {

    public GalleryBanner(Context context) {
        super(context);
    }

    public GalleryBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 利用反射去修改ViewPager的左右边距  导致原来Banner内部处理左右无效
     * @param mBanner
     */
    public void setPageMargins(GalleryBanner mBanner,int itemWidth, int leftmargin,int rightmargin) {
        try {
            // The field is looked up on Banner rather than on this subclass, because
            // getDeclaredField only sees fields declared by that exact class.
            Field mViewPagerFile = Banner.class.getDeclaredField ( "viewPager" );
            mViewPagerFile.setAccessible ( true );
            ViewPager mViewPager = (ViewPager) mViewPagerFile.get ( mBanner );
            ViewGroup.MarginLayoutParams lp =(ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams ();
            lp.setMargins ( leftmargin, 0, rightmargin, 0 );
        } catch (NoSuchFieldException e) {
            e.printStackTrace ();
        } catch (IllegalAccessException e) {
            e.printStackTrace ();
        }
    }

}
