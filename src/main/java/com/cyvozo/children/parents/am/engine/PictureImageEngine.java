package com.cyvozo.children.parents.am.engine;

import android.content.Context;
import android.widget.ImageView;

import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picture selector's image loader: hands each picture to the app's Glide loader.
 */
public class PictureImageEngine implements ImageEngine {
    private static final PictureImageEngine INSTANCE = new PictureImageEngine();

    public static PictureImageEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader2.loadObject(context, url, imageView);
    }
}
