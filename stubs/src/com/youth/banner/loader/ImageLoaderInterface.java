// Stand-in for Banner 1.4 (com.youth.banner, not served by any registry reached here):
// ImageLoaderInterface, makes the view of a banner page and shows an image in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
