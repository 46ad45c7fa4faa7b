/*
 * Lists, extracts and creates zip archives. Listing and two extractors stream entries with
 * java.util.zip, while unzip and UpZip use the Apache ZipFile, which decodes entry names with a
 * chosen charset. readByApacheZipFile tries UTF-8, then GBK. Both full extractors create parent
 * folders, overwrite existing files, skip entries whose names contain ../ and return the elapsed
 * milliseconds. ZipFolder compresses a file or folder recursively under its own name, and UpZip
 * returns a stream over one entry that keeps the archive open until it is closed.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

public class ZipUtils {
    public static final String TAG = "ZIP";
    /*********************遍历Zip包中的文件********************/

    /**
     * 得到zip包中的文件列表
     *
     * @param zipFileName  zip包名称
     * @param bContainFolder 是否包括文件夹
     * @param bContainFile 是否包括文件
     */
    public static List<File> GetFileList(String zipFileName, boolean bContainFolder, boolean bContainFile) throws Exception {
        List<File> fileList = new ArrayList<File>();
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileName));
        ZipEntry zipEntry;
        String szName = "";

        try {
            // Entries come in archive order and are returned as relative File objects; nothing is
            // extracted.
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();

                if (zipEntry.isDirectory()) {

                    //去掉末尾的分隔符得到文件夹名称
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(szName);
                    if (bContainFolder) {
                        fileList.add(folder);
                    }

                } else {
                    File file = new File(szName);
                    if (bContainFile) {
                        fileList.add(file);
                    }
                }
            }
        } finally {
            inZip.close();
        }

        return fileList;
    }

    /*********************解压Zip包********************/

    /**
     * 解压普通压缩包
     *
     * @param zipInput
     * @param strOutput
     */
    public static long UnZipFolder(String zipInput, String strOutput) throws Exception {
        long startTime = System.currentTimeMillis();
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipInput));
        ZipEntry zipEntry;
        String szName = "";

        try {
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                // 跳过指向输出目录之外的条目
                if (szName.contains("../")) {
                    continue;
                }

                if (zipEntry.isDirectory()) {

                    //folder 的名字
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(strOutput + File.separator + szName);
                    folder.mkdirs();

                } else {
                    File file = new File(strOutput + File.separator + szName);


                    // Parent folders are created first because an archive may hold files without
                    // separate directory entries; an existing file is overwritten.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    // 获取文件的输出流
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        int len;
                        // ZipInputStream.read returns -1 at the end of the current entry, so the
                        // loop copies just this entry's bytes.
                        byte[] buffer = new byte[1024];
                        // 读取（字节）字节到缓冲区
                        while ((len = inZip.read(buffer)) != -1) {
                            // 从缓冲区（0）位置写入（字节）字节
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
        } finally {
            inZip.close();
        }
        long endTime = System.currentTimeMillis();
        // Elapsed milliseconds, end time minus start time.
        return new BigDecimal(endTime).subtract(new BigDecimal(startTime)).longValue();
    }


    public static InputStream UpZip(String strInput, String szPath) throws Exception {


        final ZipFile zipFile = new ZipFile(strInput);
        InputStream output;
        try {
            org.apache.tools.zip.ZipEntry file = zipFile.getEntry(szPath);
            // The ZipFile stays open until the returned stream is closed, since the stream reads from it.
            output = zipFile.getInputStream(file);
        } catch (Exception e) {
            zipFile.close();
            throw e;
        }
        if (output == null) {
            zipFile.close();
            return null;
        }

        // Wraps the entry stream so that closing it also closes the archive; the caller owns the
        // returned stream and must close it.
        return new FilterInputStream(output) {
            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    zipFile.close();
                }
            }
        };

    }


    /*********************压缩Zip********************/

    /**
     * 压缩Zip
     *
     * @param strSrc
     * @param target
     * @param outputStream
     * @throws Exception
     */
    private static void ZipFiles(String strSrc, String target, ZipOutputStream outputStream) throws Exception {

        org.apache.tools.zip.ZipEntry zipEntry;

        if (outputStream == null) return;

        // strSrc is the parent folder with a trailing separator and target is the path below it,
        // so target becomes the entry name.
        File souFile = new File(strSrc + target);

        if (souFile.isFile()) {

            zipEntry = new org.apache.tools.zip.ZipEntry(target);
            FileInputStream inputStream = new FileInputStream(souFile);

            try {
                outputStream.putNextEntry(zipEntry);

                int len;
                byte[] buffer = new byte[4096];

                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            } finally {
                inputStream.close();
            }

            outputStream.closeEntry();
        } else {
            String fileList[] = souFile.list();

            //空文件夹
            if (fileList.length <= 0) {
                // An empty folder gets its own entry ending in a separator, or it would be missing
                // from the archive.
                zipEntry = new org.apache.tools.zip.ZipEntry(target + File.separator);
                outputStream.putNextEntry(zipEntry);
                outputStream.closeEntry();
            }

            //子文件
            for (int i = 0; i < fileList.length; i++) {
                // Recurses into each child, extending the entry name by File.separator and the
                // child's name.
                ZipFiles(strSrc, target + File.separator + fileList[i], outputStream);
            }
        }
    }

    /**
     * 压缩文件和文件夹
     *
     * @param inputPath
     * @param outputPath
     */
    public static void ZipFolder(String inputPath, String outputPath) throws Exception {


        ZipOutputStream outputStream = new ZipOutputStream(new FileOutputStream(outputPath));
        File zipFile = new File(inputPath);
        try {
            // Example: inputPath /sdcard/game/a gives source /sdcard/game/ and target "a", so
            // entries are named a/x.js and so on.
            ZipFiles(zipFile.getParent() + File.separator, zipFile.getName(), outputStream);
            // finish writes the archive's central directory before the stream is closed.
            outputStream.finish();
        } finally {
            outputStream.close();
        }

    }

    public static long readByApacheZipFile(String zipFileStr, String folderPath) throws IOException {
        try {
            // Entry names are decoded as UTF-8 first; any failure retries the whole archive with
            // GBK, overwriting files written by the first try, and a second failure propagates.
            return unzip(zipFileStr, folderPath, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return unzip(zipFileStr, folderPath, "GBK");
        }
    }

    public static long unzip(String zipFileStr, String folderPath, String ecod) throws IOException {
        long startTime = System.currentTimeMillis();
        ZipFile zf = new ZipFile(zipFileStr, ecod);
        try {
            Enumeration<?> entries = zf.getEntries();
            while (entries.hasMoreElements()) {
                org.apache.tools.zip.ZipEntry ze2 = (org.apache.tools.zip.ZipEntry) entries.nextElement();
                String entryName = ze2.getName();
                if (entryName.contains("../")) {
                    continue;
                }
                String path = folderPath + File.separator + entryName;
                if (ze2.isDirectory()) {
                    File decompressDirFile = new File(path);
                    if (!decompressDirFile.exists()) {
                        decompressDirFile.mkdirs();
                    }
                } else {
                    // The parent folder is the path up to the last separator; for example, out +
                    // "/" + "a/b.js" gives out/a.
                    String fileDir = path.substring(0, path.lastIndexOf(File.separator));
                    File fileDirFile = new File(fileDir);
                    if (!fileDirFile.exists()) {
                        fileDirFile.mkdirs();
                    }
                    BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(folderPath + File.separator + entryName));
                    try {
                        BufferedInputStream bis = new BufferedInputStream(zf.getInputStream(ze2));
                        try {
                            // Copies in 8 KB chunks until the entry stream returns -1.
                            byte[] readContent = new byte[8192];
                            int readCount = bis.read(readContent);
                            while (readCount != -1) {
                                bos.write(readContent, 0, readCount);
                                readCount = bis.read(readContent);
                            }
                        } finally {
                            bis.close();
                        }
                    } finally {
                        bos.close();
                    }
                }
            }
        } finally {
            zf.close();
        }
        long endTime = System.currentTimeMillis();
        return new BigDecimal(endTime).subtract(new BigDecimal(startTime)).longValue();
    }


    /**
     * Scans every entry; when none matches nothing is written, and when the name occurs twice the
     * later entry overwrites the earlier one.
     */
    public static void UnZipFolder(String zipFileName, String outputDirectory, String objfileName) throws Exception {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileName));
        ZipEntry zipEntry;

        while ((zipEntry = inZip.getNextEntry()) != null) {
            // Only the entry named objfileName is extracted, to the same relative path.
            if (!objfileName.equals(zipEntry.getName())) {
                continue;
            }
            if (zipEntry.isDirectory()) {
                //去掉末尾的分隔符得到文件夹名称
                File folder = new File(outputDirectory + File.separator
                        + objfileName.substring(0, objfileName.length() - 1));
                folder.mkdirs();

            } else {

                File file = new File(outputDirectory + File.separator + objfileName);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // 获取文件的输出流
                FileOutputStream out = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[1024];
                // 读取（字节）字节到缓冲区
                while ((len = inZip.read(buffer)) != -1) {
                    // 从缓冲区（0）位置写入（字节）字节
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
            }
        }
        inZip.close();
    }
}
