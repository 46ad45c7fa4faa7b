// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served by any registry reached here): media is picked
// with the system picker (ACTION_GET_CONTENT); the result comes back to onActivityResult as in the library.
// PictureSelectionModel: the options of one selection; forResult starts the system picker with them.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int chooseMode;
    private int maxSelectNum = 9;
    private boolean compress;
    private boolean enableCrop;
    private String specifiedFormat;
    private ImageEngine imageEngine;

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    /** Kept for the library's own editor; the system picker does not crop. */
    public PictureSelectionModel enableCrop(boolean enable) {
        this.enableCrop = enable;
        return this;
    }

    /** Kept for the library's own compressor; the system picker hands back originals. */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Only files of this MIME type are offered (e.g. PictureMimeType.ofMP4()). */
    public PictureSelectionModel querySpecifiedFormatSuffix(String format) {
        this.specifiedFormat = format;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(specifiedFormat != null ? specifiedFormat : PictureMimeType.mimeFilter(chooseMode));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        if (selector.fragment != null) {
            selector.fragment.startActivityForResult(intent, requestCode);
        } else {
            selector.activity.startActivityForResult(intent, requestCode);
        }
    }
}
