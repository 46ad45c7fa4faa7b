/*
 * Static helpers that start Glide loads into an ImageView. Each one pairs a source with a
 * RequestOptions set: a URL, Uri, file path, resource id or any object Glide accepts, plus a
 * placeholder, an error image, transformations and a disk cache strategy. Most loads call
 * asBitmap, so the result is decoded as a single bitmap. Shapes come from Glide, the wasabeef
 * library and this package's two transforms. The instance method clearCache empties the disk cache
 * off the main thread and the memory cache only on it.
 */
package com.cyvozo.children.parents.am.utils.image;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import com.cyvozo.children.parents.am.R;

public class ImageLoader2 {

    /**
     * Colour resource ids, used below as placeholder and error images.
     */
    static int placeholderColor= R.color.bottom_sheet_title;
    static int errorColor= R.color.view_divider_line_color2;
    static int transformBorderColor= R.color.divider_gray;

    /**
     * Public and non-final, and shared by several loaders, so reassigning it changes every one of
     * them. ALL caches both the source data and the transformed result on disk.
     */
    public static RequestOptions defaultOptions =
            new RequestOptions()
                    .dontAnimate()
                    .placeholder(errorColor)
                    .error(errorColor)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * 头像
     */
    public static void loadAvatar(Context context, Object uri, ImageView view, int gender){
        // A gender of 0 picks the girl portrait for placeholder and error, and any other value
        // picks the boy portrait. DATA caches only the source bytes on disk, so the 1 px bordered
        // circle is drawn again from them.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(gender==0? R.drawable.pic_portrait_color_big_girl:R.drawable.pic_portrait_color_big_boy)
                .error(gender==0? R.drawable.pic_portrait_color_big_girl:R.drawable.pic_portrait_color_big_boy)
                .transform(new BorderCircleTransform(1,ContextCompat.getColor(context,transformBorderColor)))
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(options)
                .into(view);
    }
    /**
     * 带占位图的Uri加载
     */
    public static void loadUri(Context context, Uri uri, ImageView view){
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(defaultOptions)
                .into(view);
    }

    /**
     * 圆形加载
     */
    public static void loadCircle(Context context, String url, ImageView view, int errorResId){
        // No placeholder is set; errorResId is shown only when the load fails.
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .dontAnimate()
                .error(errorResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(view);
    }

    public static void loadObject(Context context, Object obj, ImageView view){
        Glide.with(context)
                .asBitmap()
                .load(obj)
                .apply(defaultOptions)
                .into(view);
    }

    public static void loadFile(Context context, String path, ImageView view){
        Glide.with(context)
                .asBitmap()
                .load("file://"+path)
                .apply(defaultOptions)
                .into(view);
    }

    /**
     * Same file load as loadFile, but with no placeholder or error image.
     */
    public static void loadFileNoPlaceholder(Context context, String path, ImageView view){
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .asBitmap()
                .load("file://"+path)
                .apply(options)
                .into(view);
    }

    /**
     * One drawable serves as both the placeholder and the error image.
     */
    public static void loadFileWithPlaceholder(Context context, String path, ImageView view, @DrawableRes int resId) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(resId)
                .error(resId);

        Glide.with(context)
                .asBitmap()
                .load("file://"+path)
                .apply(options)
                .into(view);
    }

    public static void loadResource(Context context, int resId, ImageView view){
        Glide.with(context)
                .asBitmap()
                .load(resId)
                .apply(defaultOptions)
                .into(view);
    }

    public static void loadResourceCached(Context context, int resId, ImageView view){
        // This loader does not call asBitmap, so Glide loads a Drawable, and no placeholder or
        // error image is set.
        Glide.with(context)
                .load(resId)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(view);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView view){
        // Animations are not disabled here, unlike most loaders in this class.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderColor)
                .error(placeholderColor)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(view);
    }

    public static void loadCircleWithPlaceholder(Context context, String url, ImageView view){
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .dontAnimate()
                .placeholder(placeholderColor)
                .error(placeholderColor)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(view);
    }

    // 剧中操作,然后裁剪
    public static void loadCentered(Context context, Object url, ImageView view, int radius, int placeholderId){
        // Passes placeholderId as the error image too.
        loadRoundedCorners(context,url,view, radius, placeholderId, placeholderId);
    }

    /**
     * 不想使用过度类图片效果时候使用
     */
    public static void loadRoundedCorners(Context context,Object url,ImageView view,int radius,int placeholderId, int errorId){
        // radius is in dp. RoundCornersTransform turns it into pixels and centre-crops to the
        // target size itself.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(placeholderId)
                .error(errorId)
                .transform(new RoundCornersTransform(context, radius))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(view);
    }

    public static void loadRounded(Context context,String url,ImageView view, @DrawableRes int placeholderId){
        // Uses fixed 8 dp corners. No centerCrop is requested because RoundCornersTransform
        // already centre-crops to the view size.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .transform(new RoundCornersTransform(context, 8))
                .placeholder(placeholderId)
                .error(placeholderId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(view);
    }

    public static void loadWithTransform(Context context, Object url, ImageView view, int radius, RoundedCornersTransformation.CornerType transformation, int placeholderId){
        // Passes placeholderId as the error image too.
        loadWithTransformation(context,url,view, radius, transformation, placeholderId, placeholderId);
    }

    public static void loadWithTransformation(Context context, Object url, ImageView view, int radius, RoundedCornersTransformation.CornerType transformation, int placeholderId, int errorId){
        // The two transforms run in order. CenterCrop first fills the target size, then only the
        // corners chosen by transformation are rounded, with a margin of 0.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholderId)
                .error(errorId)
                .transform(new CenterCrop(), new RoundedCornersTransformation(radius, 0, transformation))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(view);
    }

    public static void loadFiltered(Context context,String url,ImageView view,RoundedCornersTransformation.CornerType filter){
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderColor)
                .error(placeholderColor);
        // Uses a fixed radius of 45 with a margin of 0. filter is a corner type, not a colour
        // filter.
        options = options.transform(new RoundedCornersTransformation(45,0,filter))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(view);

    }

    public static void loadTransformed(Context context,String url,ImageView view,int color){
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderColor)
                .error(placeholderColor);
        // color tints the loaded image through ColorFilterTransformation.
        options = options.transform(new ColorFilterTransformation(color))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(view);
    }


    /**
     * 清除缓存的图片
     */
    public void clearCache(Context context) {
        // Both clears get the application context, so the Glide singleton is looked up from it
        // rather than from an activity.
        clearDiskCacheAsync(context.getApplicationContext());
        clearMemoryCache(context.getApplicationContext());

    }

    private void clearDiskCacheAsync(Context context) {
        try {
            // Glide does not allow clearDiskCache on the main thread, so from there the work moves
            // to a new thread. Any other thread clears in place and blocks until it is done.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(() -> Glide.get(context.getApplicationContext()).clearDiskCache()).start();
            } else {
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        } catch (Exception e) {
            // Failures are only printed, and the caller is not told.
            e.printStackTrace();
        }
    }

    private void clearMemoryCache(Context context) {
        try {
            // clearMemory must run on the main thread; called from any other thread, this method
            // does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context.getApplicationContext()).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
