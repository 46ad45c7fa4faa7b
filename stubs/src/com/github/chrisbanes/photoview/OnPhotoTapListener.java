// Stand-in for PhotoView's OnPhotoTapListener (com.github.chrisbanes.photoview, not served): a tap on the picture.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
