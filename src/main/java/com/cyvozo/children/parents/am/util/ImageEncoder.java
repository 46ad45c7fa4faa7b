/*
 * Turns a Bitmap into a Base64 string of its JPEG bytes, optionally prefixed as a data URI so it
 * can be used directly as an image source.
 */
package com.cyvozo.children.parents.am.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageEncoder {

    /**
     * 将Bitmap转换成base64的字符串
     */
    public static String encodeBitmap(Bitmap bitmap, boolean isAddBase64Prefix) {
        if (null == bitmap) {
            return null;
        }
        ByteArrayOutputStream bos = null;
        // Stays null when compression or closing throws, so a non-null bitmap can still yield
        // null.
        String base64 = null;
        try {
            bos = new ByteArrayOutputStream();
            // JPEG quality 60 of 100 trades detail for size. Base64.DEFAULT wraps the output with
            // line breaks, and those breaks are kept in the prefixed form too.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bos.flush();
            bos.close();

            byte[] bitmapBytes = bos.toByteArray();
            base64 = (isAddBase64Prefix ? "data:image/jpeg;base64," : "") + Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
           try{
               if(bos != null) {
                   bos.flush();
                   bos.close();
               }
           }catch (IOException e){
               e.printStackTrace();
           }
        }
        return base64;
    }

}
