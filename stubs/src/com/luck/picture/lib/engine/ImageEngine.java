// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served by any registry reached here): media is picked
// with the system picker (ACTION_GET_CONTENT); the result comes back to onActivityResult as in the library.
// ImageEngine: how the library's own screens would load pictures (the system picker needs none).
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
