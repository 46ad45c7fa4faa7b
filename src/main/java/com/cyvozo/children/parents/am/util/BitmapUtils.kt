/*
 * Saves a bitmap as a PNG file and captures the current window as a bitmap, so a capture can go
 * straight into `saveBitmap`. `saveBitmap` writes only while external storage is mounted. It
 * returns the file's absolute path, or an empty string when nothing was saved. It recycles the
 * bitmap it was given, so callers must not draw it afterwards.
 */
package com.cyvozo.children.parents.am.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Environment
import android.view.View.MeasureSpec
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtils {

    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, imgPath: String): String {
        var outputStream: FileOutputStream? = null
        var saveFile: File? = null
        val sdState = Environment.getExternalStorageState()
        // When storage is not mounted, `saveFile` stays null and the result is an empty string.
        if (sdState == Environment.MEDIA_MOUNTED) {
            saveFile = File(imgPath)
            if (!saveFile.exists()) {
                try {
                    saveFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            try {
                outputStream = FileOutputStream(saveFile)
                // PNG is lossless, so the quality 80 is ignored; a null bitmap writes nothing but
                // still returns the path of an empty file.
                bitmap?.compress(Bitmap.CompressFormat.PNG, 80, outputStream)
                outputStream!!.flush()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                // Clearing `saveFile` makes the method return an empty string instead of a path to
                // a partial file.
                saveFile = null
            } catch (e: IOException) {
                e.printStackTrace()
                saveFile = null
            } finally {
                try {
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            // Recycling happens even when writing failed.
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        return saveFile?.absolutePath ?: ""
    }

    @JvmStatic
    fun captureScreen(activity: Activity): Bitmap? {
        val view = activity.window.decorView
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        view.buildDrawingCache()
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        val wm = activity
                .windowManager
        wm.defaultDisplay
        view.isDrawingCacheEnabled = true
        var bmp = view.drawingCache
        if (bmp == null) return null
        // Copies the cache bitmap because `destroyDrawingCache` below releases the one the view
        // owns.
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height)
        view.destroyDrawingCache()
        return bmp
    }
}
