// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served by any registry reached here): media is picked
// with the system picker (ACTION_GET_CONTENT); the result comes back to onActivityResult as in the library.
// PictureFileUtils: removes the files the library keeps in the app's picture / movie folders.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;

import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    public static void deleteCacheDirFile(Context context, int type) {
        File dir = context.getExternalFilesDir(type == PictureMimeType.ofImage() ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isFile()) //noinspection ResultOfMethodCallIgnored
                f.delete();
        }
    }
}
