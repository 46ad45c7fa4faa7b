package com.cyvozo.children.parents.am.modules.video.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Glide transformation that rotates a picture by the given degrees (a courseware page turned by the teacher). */
public class RotateTransformation extends BitmapTransformation {
    private final float rotateRotationAngle;

    public RotateTransformation(Context context, float rotateRotationAngle) {
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle);
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("rotate" + rotateRotationAngle).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformation && ((RotateTransformation) o).rotateRotationAngle == rotateRotationAngle;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(rotateRotationAngle) + 31;
    }
}
