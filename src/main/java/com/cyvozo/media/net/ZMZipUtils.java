package com.cyvozo.media.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips a log file or a log folder (with its sub-folders) for upload.
 */
public class ZMZipUtils {

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /** Writes src (a file, or a folder and everything under it) into the zip file dest. */
    public static void zipFile(String src, String dest) throws IOException {
        File source = new File(src);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dest))) {
            add(out, source, source.getName());
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            if (children != null) {
                for (File child : children) {
                    add(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        out.closeEntry();
    }
}
