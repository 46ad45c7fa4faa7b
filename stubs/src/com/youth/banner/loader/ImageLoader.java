// Stand-in for Banner 1.4 (com.youth.banner, not served by any registry reached here):
// ImageLoader, an ImageLoaderInterface whose pages are ImageViews.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
