/*
 * A Glide transformation that centre-crops the input to the requested size and redraws it with
 * rounded corners whose radius is given in dp. equals, hashCode and updateDiskCacheKey give Glide
 * the identity it uses to reuse cached results.
 */
package com.cyvozo.children.parents.am.utils.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class RoundCornersTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels, set once by the constructor.
     */
    private float radius = 0f;
    private static final String ID = "com.bumptech.glide.transformations.FillSpace";
    private static final byte[] idBytes = ID.getBytes(Charset.forName("UTF-8"));

    public RoundCornersTransform(Context context) {
        // Default radius of 4 dp.
        this(context, 4);
    }

    public RoundCornersTransform(Context context, int dp){
        // Converted with the system display density, so 8 dp at density 2.0 gives 16 px. The
        // context argument is not read.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }


    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the output exactly outWidth by outHeight before the corners are
        // cut.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, bitmap);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap toTransform) {

        if(toTransform==null){
            return null;
        }

        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if(result==null) result=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //重新构造一个新的 圆角Bitmap
        Canvas canvas = new Canvas(result);
        Paint  paint  = new Paint();
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // The rectangle covers the whole bitmap, and only the rounded shape inside it is painted.
        RectF rect = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
        //此处为圆角的弧度  可根据需求设定radius.
        canvas.drawRoundRect(rect, radius, radius, paint);
        return result;
    }

    public String getId() {
        // The class name plus the rounded pixel radius; a radius of 16.0 yields the name followed
        // by "16".
        return RoundCornersTransform.class.getName() + Math.round(radius);
    }

    @Override
    public int hashCode() {
        // Every radius has the same hash; equals still tells radii apart.
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        // The float radius is hashed after the shared id, so each radius gets its own disk-cache
        // entry.
        messageDigest.update(String.valueOf(radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornersTransform && ((RoundCornersTransform) o).radius == radius;
    }

}
