/*
 * Shrinks bitmaps in four ways. One lowers JPEG quality until the output meets a size in KB and
 * writes it to a file. Another round-trips a bitmap through JPEG at a given quality. A third
 * scales a bitmap by half with a Matrix. The last decodes a file at half resolution. A separate
 * helper decodes a content Uri into a bitmap.
 */
package com.cyvozo.children.parents.am.modules.video.course.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCompressUtil {
    public static String TAG = "ImageCompressUtil";

    /**
     * 质量压缩到指定大小（KB）后写入文件
     */
    public static void compressBmpToFile(Bitmap targetBmp, File file, int reqSize) {
        // Quality starts at 80 and drops by 10 per pass. For reqSize 100, passes run at 70, 60 and
        // so on, stopping once the output is 100 KB or less, or after the pass at 0.
        int quality = 80;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        targetBmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        int options = quality-10;
        // The size is compared in whole KB, so for reqSize 100 an output of 100 KB plus 1023 bytes
        // still counts as 100. The last pass is written even if it is still over the limit.
        while (baos.toByteArray().length / 1024 > reqSize && options >= 0) {
            baos.reset();
            targetBmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Bitmap decodeUriAsBitmap(Context context,Uri uri){
        Bitmap bitmap = null;
        try {
            InputStream is = context.getContentResolver().openInputStream(uri);
            try {
                // decodeStream returns null for data it cannot decode. A missing Uri returns null
                // through the catch below.
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
    /**
     * matrix法压缩图片
     *
     * @param bitmap
     */

    public static void matrixCompress(Bitmap bitmap) {
        Bitmap destBitmap;

        // 直接调用 matrix 缩放为原图的一半
        Matrix matrix = new Matrix();
        // Halves each side, e.g. 4000x3000 becomes 2000x1500, which is a quarter of the pixels.
        // The true argument of createBitmap turns on filtering. The scaled copy is only logged.
        matrix.setScale(0.5f, 0.5f);

        destBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Log.i(TAG, "压缩后图片的大小" + destBitmap.getByteCount() / 1024 / 1024 + "M 宽度为" + destBitmap.getWidth() + " 高度为" + destBitmap.getHeight());

    }

    public static Bitmap qualityCompress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG,quality,baos);

        byte[] bytes = baos.toByteArray();
        // Decoding restores the full pixel size, so getByteCount does not drop with quality. Only
        // bytes.length reflects the quality setting.
        Bitmap finalBitmap =  BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        Log.i(TAG,"压缩后图片的大小" + finalBitmap.getByteCount()/1024/1024
                + "M 宽度为"+finalBitmap.getWidth() + " 高度为" + finalBitmap.getHeight() + " bytes.length= "
                + bytes.length/1024 + "KB quality=" + quality);

        return finalBitmap;
    }

    public static Bitmap rateCompress(File file){
        BitmapFactory.Options options = new BitmapFactory.Options();
        //缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        options.inSampleSize = 2;

        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        Log.i(TAG,"压缩后图片的大小" + bitmap.getByteCount()/1024/1024
                + "M 宽度为"+bitmap.getWidth() + " 高度为 " + bitmap.getHeight());

        return bitmap;
    }
}
