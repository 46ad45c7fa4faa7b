/*
 * Crops a bitmap to its centred square, paints it as a filled circle, then strokes a border ring
 * over the edge. Glide calls transform, and the cache-key methods decide which results Glide may
 * reuse.
 */
package com.cyvozo.children.parents.am.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BitmapTransformation;

/**
 * 圆形,描边,图片变换
 */
public class BorderCircleTransform extends BitmapTransformation {
    /**
     * Every instance has the same value, so this transform's cache identity does not include the
     * border width or colour.
     */
    private final String cacheKey = BorderCircleTransform.class.getName();
    private float borderWidth;
    private int   borderColor;
    private Paint borderPaint;

    public BorderCircleTransform(float borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setDither(true);

    }


    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        // outWidth and outHeight are not used; the result is a square whose side is the input's
        // shorter side.
        return drawBorderedCircle(pool,toTransform);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BorderCircleTransform;
    }

    @Override
    public int hashCode() {
        return cacheKey.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(cacheKey.getBytes(Key.CHARSET));
    }

    private Bitmap drawBorderedCircle(BitmapPool pool,Bitmap bitmap){
        // Example: a 200x300 input gives a diameter of 200 and a crop starting at (0, 50), which
        // keeps the middle band.
        int diameter = Math.min(bitmap.getWidth(),bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap,(bitmap.getWidth()-diameter)/2,(bitmap.getHeight()-diameter)/2,diameter,diameter);
        // Reuses a free pooled bitmap of this size if there is one, and allocates a new one
        // otherwise.
        Bitmap circle = pool.get(diameter,diameter, Bitmap.Config.ARGB_8888);
        if(circle==null)circle=Bitmap.createBitmap(diameter,diameter,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(square, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float radius = diameter/2f;
        canvas.drawCircle(radius,radius,radius,paint);
        // A stroke is centred on its path, so shrinking the radius by half the width keeps the
        // ring inside the bitmap. With width 1 and radius 100, the ring spans 99 to 100.
        canvas.drawCircle(radius,radius,radius-borderWidth/2f,borderPaint);
        return circle;
    }
}
