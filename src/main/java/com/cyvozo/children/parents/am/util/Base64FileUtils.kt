/*
 * Converts between files and Base64 text: one method reads a whole file into memory and encodes
 * it, the other decodes text and writes the bytes to a path.
 */
package com.cyvozo.children.parents.am.util

import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object Base64FileUtils {

    /**
     * 文件转化为Base64字符串
     */
    @Throws(IOException::class)
    fun encodeFileToBase64(path: String): String {
        // An empty path short-circuits to an empty string without touching the file system.
        if (path.isEmpty()) {
            return ""
        }
        val file = File(path)
        val buffer = FileInputStream(file).use {
            // The buffer is sized from the file's length in bytes, so the entire file is held in
            // memory at once.
            ByteArray(file.length().toInt()).also { ba ->
                it.read(ba)
            }
        }
        return Base64.encodeToString(buffer, Base64.DEFAULT)
    }

    /**
     * 将Base64字符串保存为文件
     */
    @Throws(IOException::class)
    fun decodeBase64ToFile(base64Code: String, savePath: String) {
        val buffer = Base64.decode(base64Code, Base64.DEFAULT)
        // Opening the stream replaces any existing content at savePath, and use closes it even if
        // write throws.
        FileOutputStream(savePath).use {
            it.write(buffer)
        }
    }

}
