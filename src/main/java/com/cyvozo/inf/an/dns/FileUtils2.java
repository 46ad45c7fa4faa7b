/*
 * Helpers for the DNS config cache: read a bundled asset or a file fully into a UTF-8 string, and
 * write a string to a file. IOExceptions are printed and swallowed, not thrown. Reads return null
 * on failure and writes just stop, so callers treat null as absent.
 */
package com.cyvozo.inf.an.dns;

import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

class FileUtils2 {

    static String readAsset(AssetManager assets, String filename) {
        // A null asset manager or empty name returns null without opening anything.
        if (assets == null || TextUtils.isEmpty(filename)) {
            return null;
        }

        String result = null;
        InputStream inputStream = null;
        ByteArrayOutputStream bos = null;
        try {
            inputStream = assets.open(filename);
            bos = new ByteArrayOutputStream();
            // Copies in 1024-byte chunks until read returns -1, then decodes the whole buffer at
            // once, so a multibyte UTF-8 character split across chunks still decodes correctly.
            byte[] data = new byte[1024];
            int len;
            while ((len = inputStream.read(data)) != -1) {
                bos.write(data, 0, len);
            }
            result = bos.toString("utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing is best effort; a close failure is printed and does not change the returned
            // string.
            try {
                if (bos != null) {
                    bos.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    static String readFile(File file) {
        // A missing file returns null, which loadConfigFile treats as no cache.
        if (file == null || !file.exists()) {
            return null;
        }
        String result = null;
        FileInputStream inputStream = null;
        ByteArrayOutputStream bos = null;
        try {
            inputStream = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int len;
            while ((len = inputStream.read(data)) != -1) {
                bos.write(data, 0, len);
            }
            result = bos.toString("utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    static void writeFile(File file, String content) {
        if (file == null) {
            return;
        }
        // Removes any previous cache so the file holds only the new content.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        BufferedWriter bw = null;
        try {
            fos = new FileOutputStream(file);
            bw = new BufferedWriter(new OutputStreamWriter(fos));
            // saveConfigFile only calls this with non-empty JSON.
            bw.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing bw flushes its buffered text into the file; without it the written
                // content could stay in memory.
                if (bw != null) {
                    bw.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
