/*
 * Wraps the UMeng ShareAction builder in three static calls that share a bitmap, a web link or an
 * image at a URL to one chosen platform, with results reported through the given listener. Each
 * call builds a fresh ShareAction for the activity, sets the platform and callback, attaches at
 * most one media item and calls share().
 */
package com.cyvozo.children.parents.am.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {

    public static void shareBitmap(Activity activity, SHARE_MEDIA platform,
                                   Bitmap bitmap, UMShareListener shareListener) {
        UMImage image = new UMImage(activity, bitmap);//bitmap文件
        new ShareAction(activity).setPlatform(platform)
                .setCallback(shareListener)
                .withMedia(image)
                .share();
    }

    /**
     * Shares a web card when link is non-empty, adding title, thumbnail and description only when
     * each is present. With no link but a bitmap it falls back to sharing the image alone. With
     * neither, share() still runs with no media attached.
     */
    public static void shareWeb(Activity activity, Bitmap bitmap, SHARE_MEDIA platform, String link, String title,
                                String description, UMShareListener shareListener) {
        UMImage image = null;
        if (null != bitmap) {
            image = new UMImage(activity, bitmap);
        }

        UMWeb web = null;
        if (!TextUtils.isEmpty(link)) {
            web = new UMWeb(link);
            if (!TextUtils.isEmpty(title)) {
                web.setTitle(title);//标题
            }
            if (null != image) {
                web.setThumb(image);  //缩略图
            }

            if (!TextUtils.isEmpty(description)) {
                web.setDescription(description);//描述
            }
        }

        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(platform)
                .setCallback(shareListener);

        if (null != web) {
            shareAction.withMedia(web);
        } else if (null != image) {
            shareAction.withMedia(image);
        }
        shareAction.share();
    }

    public static void shareImageUrl(Activity activity, SHARE_MEDIA platform,
                                     String url, UMShareListener shareListener) {
        UMImage image = new UMImage(activity, url);
        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(platform)
                .setCallback(shareListener);
        shareAction.withMedia(image);
        shareAction.share();
    }
}
