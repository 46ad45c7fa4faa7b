/*
 * Gives the banner its page views and image loading. Each page is a ShadowImageView using
 * center-crop scaling, and images go through ImageLoader2.loadCentered with the value 8 and a
 * large default placeholder drawable.
 */
package com.cyvozo.children.parents.am.widget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;

/**
 * @Description:    banner图片加载
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader2.loadCentered(context,path,imageView, 8, R.drawable.pic_default_big);
    }

    @Override
    public ImageView createImageView(Context context) {
        ShadowImageView imageView = new ShadowImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

}
