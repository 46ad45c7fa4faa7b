/*
 * Decodes a Base64 string into a Bitmap and returns null instead of throwing when decoding fails.
 */
package com.cyvozo.children.parents.am.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class Base64ImageUtils {

    /**
     *     将base64格式字符串转换为bitmap，失败时返回 null
     */
    public static Bitmap decodeBase64Image(String encodedBase64){
        Bitmap image = null;
        try {
            // Malformed Base64 makes decode throw, and the catch turns that into a null return;
            // bytes that decode but are not an image also leave image null.
            byte[] byteArray = Base64.decode(encodedBase64, Base64.DEFAULT);
            image = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

}
