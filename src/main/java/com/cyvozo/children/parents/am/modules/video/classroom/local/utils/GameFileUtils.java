/*
 * Manages the on-device folders for downloaded game coursewares, laid out as
 * base/gameName/gameVersion holding gameName.zip and an extracted web-mobile folder.
 * getExternalGameDir picks the base path and caches it in a static field, and every path builder,
 * cleaner and check goes through it. The version checks share the IsGameVerFolder helper, which
 * also empties a game folder when the requested version is absent. Further helpers delete trees
 * recursively, measure file and folder sizes, convert byte counts to rounded units and compare
 * free external space with a per-courseware allowance.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GameFileUtils {
    public final static String GAME_FILE_PATH = "game";
    public final static String UN_ZIP_FOLDER_NAME = "web-mobile";
    public final static String ZIP_FILE_SUFFIX = ".zip";
    public final static int MIN_CORSEWARE_COUNT = 3;
    /**
     * Megabytes allowed per courseware; isSdcardEnough multiplies it by the courseware count.
     */
    public final static long SINGLE_COURSEWARE_MAX_SIZE = 100;
    public final static int MIN_COUNT = 1;
    /**
     * 24 * 60 * 60 * 1000 milliseconds.
     */
    public final static long ONE_DAY_MILLISECOND = 86400000;
    private static final int ERROR = -1;
    /**
     * Base game directory, cached by the first getExternalGameDir call and shared by all callers;
     * it is not recomputed if storage state changes later.
     */
    public static String sCachePath;
    /**
     * US symbols keep the decimal separator a dot, so Double.valueOf can parse the formatted text
     * back.
     */
    public static final DecimalFormat sDecimalFormat = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));

    public static List<String> clearDayGameFile(Context context) {
        return clearMillisecodGameFile(context, ONE_DAY_MILLISECOND);
    }

    public static void clearDirectory(String filePath) {
        File file = new File(filePath);
        if (!file.isDirectory()) {
            return;
        }
        File[] childFile = file.listFiles();
        // Only the children are removed; the directory itself stays.
        for (int i = 0; i < childFile.length; i++) {
            GameFileUtils.deleteFile(childFile[i]);
        }
    }

    public static void clearGameAllFile(Context context) {
        clearDirectory(getExternalGameDir(context));
    }

    /*
     * 清理超过毫秒时间的课件
     */
    public static List<String> clearMillisecodGameFile(Context context, long time) {
        String filePath = GameFileUtils.getExternalGameDir(context);
        File file = new File(filePath);
        List<String> delGameNameList = new ArrayList<>();
        if (!file.isDirectory() || file.listFiles() == null) {
            return delGameNameList;
        }
        File[] childFile = file.listFiles();
        for (File it : childFile) {
            if (it == null) {
                continue;
            }
            // Each top-level entry is judged by its own modification time; with one day as the
            // limit, an entry last touched 25 hours ago is deleted and its name is returned.
            if (System.currentTimeMillis() - it.lastModified() > time) {
                delGameNameList.add(it.getName());
                GameFileUtils.deleteFile(it);
            }
        }
        return delGameNameList;
    }

    public static boolean deleteFile(File file) {
        // Null or missing input counts as already deleted.
        if (null == file) return true;
        if (!file.exists()) return true;
        if (file.isFile()) return file.delete();
        if (!file.isDirectory()) return false;
        // Child deletions are not checked; if one fails, the final delete of the still non-empty
        // directory returns false.
        if (file.listFiles() != null) {
            for (File f : file.listFiles()) {
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    deleteFile(f.getAbsolutePath());
                }
            }
        }
        return file.delete();
    }

    public static void deleteGameVerZipFile(Context context, String gameName, String gameVersion) {
        // Resolves the version folder through IsGameVerFolder, then removes the zip and the
        // version folder; File.delete removes a folder only when it is empty, so the folder stays
        // while web-mobile content remains.
        String gameVersionPath = new IsGameVerFolder(context, gameName, gameVersion).invoke().getGameVersionPath();

        File zipfile = new File(gameVersionPath + "/" + gameName + ".zip");
        zipfile.delete();

        File ver = new File(gameVersionPath);
        ver.delete();
    }

    /**
     * 判断外部存储是否可用
     */
    public static boolean externalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 手机外部存储大小的单位转换
     */
    public static double formatFileSize(long fileS, int sizeType) {
        double fileSizeLong = 0;
        switch (sizeType) {
            case StorageUnit.UNIT_B:
                // Each case divides by a power of 1024 and rounds to two decimals through the
                // format; for example, 1572864 bytes as UNIT_MB gives 1.5. An unknown unit returns
                // 0.
                fileSizeLong = Double.valueOf(sDecimalFormat.format((double) fileS));
                break;
            case StorageUnit.UNIT_KB:
                fileSizeLong = Double.valueOf(sDecimalFormat.format((double) fileS / 1024));
                break;
            case StorageUnit.UNIT_MB:
                fileSizeLong = Double.valueOf(sDecimalFormat.format((double) fileS / (1024 * 1024)));
                break;
            case StorageUnit.UNIT_GB:
                fileSizeLong = Double.valueOf(sDecimalFormat.format((double) fileS / (1024 * 1024 * 1024)));
                break;
            default:
                break;
        }
        return fileSizeLong;
    }

    public static String gameFolderPath(Context context, String gameName) {
        return getExternalGameDir(context) + "/" + gameName;
    }

    public static String gameVerFolderPath(Context context, String gameName, String gameVersion) {
        return gameFolderPath(context, gameName) + "/" + gameVersion;
    }

    public static String gameVerVideoPath(Context context, String gameName, String gameVersion) {
        return gameVerFolderPath(context, gameName, gameVersion) + "/" + UN_ZIP_FOLDER_NAME;
    }

    public static String gameVerZipPath(Context context, String gameName, String gameVersion) {
        return gameVerFolderPath(context, gameName, gameVersion) + "/" + gameZipName(gameName);
    }

    public static String gameZipName(String gameName) {
        return gameName + ZIP_FILE_SUFFIX;
    }

    /**
     * 获取可用的外部存储空间
     */
    public static long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Both values are widened to long before multiplying, so the product does not overflow
            // int on large volumes.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            // -1 marks unmounted storage; getAvailableExternalMemorySize_M maps it to 0.
            return ERROR;
        }
    }

    /**
     * 获取可用的外部存储空间
     * <p>
     * 单位转换为 MB
     *
     * @return 大于0 表示可用空间正常，否则表示不可用
     */
    public static double getAvailableExternalMemorySize_M() {
        long size = getAvailableExternalMemorySize();
        if (ERROR == size) return 0;
        return formatFileSize(size, StorageUnit.UNIT_MB);
    }

    public static String getExternalGameDir(Context context) {
        if (TextUtils.isEmpty(sCachePath)) {
            String state = Environment.getExternalStorageState();
            // App-specific external storage is used only when it is mounted, even read-only, and
            // not removable; otherwise, or when getExternalFilesDir returns null, the internal
            // files folder is used.
            if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                if (!Environment.isExternalStorageRemovable()) {
                    File file = context.getExternalFilesDir(GAME_FILE_PATH);
                    if (file != null) {
                        sCachePath = file.getAbsolutePath();
                    }
                }
            }
            if (TextUtils.isEmpty(sCachePath)) {
                // This path is only built as a string; the folder is not created here.
                sCachePath = context.getFilesDir().getAbsolutePath() + "/" + GAME_FILE_PATH;
            }
        }
        return sCachePath;

    }

    /**
     * 获取指定文件大小 单位：b size/1024/1024 获取mb
     */
    public static long getFileOrFilesSize(String filePath) {
        long size = 0;
        File file = new File(filePath);
        if (!file.exists()) {
            return size;
        }
        try {
            // A failure while reading sizes is caught and logged, and the size stays 0.
            if (file.isDirectory()) {
                size = getFolderSizes(file);
            } else {
                size = getFileSize(file);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    private static long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            // available() on a freshly opened stream is taken as the file length in bytes.
            size = fis.available();
            fis.close();
        } else {
            file.createNewFile();
        }
        return size;

    }

    private static long getFolderSizes(File file) throws Exception {
        long size = 0;
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                // Sums the sizes of all files in the tree, recursing into each subfolder.
                size = size + getFolderSizes(fileList[i]);
            } else {
                size = size + getFileSize(fileList[i]);
            }
        }
        return size;
    }

    public static boolean isGameVerZipFile(Context context, String gameName, String gameVersion) {
        IsGameVerFolder isGameVerFolder = new IsGameVerFolder(context, gameName, gameVersion).invoke();
        // is() is true when the game folder or the version folder is absent, so no zip can exist
        // there.
        if (isGameVerFolder.is()) {
            return false;
        }
        String gameVersionPath = isGameVerFolder.getGameVersionPath();

        File zipfile = new File(gameVersionPath + "/" + gameName + ".zip");
        return zipfile.isFile();
    }

    public static boolean isGameVerZipFolder(Context context, String gameName, String gameVersion) {
        IsGameVerFolder isGameVerFolder = new IsGameVerFolder(context, gameName, gameVersion).invoke();
        if (isGameVerFolder.is()) {
            return false;
        }
        String gameVersionPath = isGameVerFolder.getGameVersionPath();

        File file = new File(gameVersionPath + "/" + UN_ZIP_FOLDER_NAME);
        // Counts as extracted only when web-mobile exists and holds at least one entry.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            return null != files && files.length > 0;
        }
        return false;
    }

    public static boolean isSdcardEnough(int coursewareCount) {
        double mSize = (double) getAvailableExternalMemorySize();
        mSize = formatFileSize((long) mSize, StorageUnit.UNIT_MB);
        // Example: 3 coursewares need at least 300 MB free; unmounted storage gives a size at or
        // below zero, so any positive count fails.
        return mSize >= (coursewareCount * SINGLE_COURSEWARE_MAX_SIZE);
    }

    /**
     * Same recursive delete as deleteFile(File) but taking a path; a null or empty path counts as
     * deleted.
     */
    public static boolean deleteFile(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return true;
        }
        File file = new File(videoPath);
        if (!file.exists()) return true;
        if (file.isFile()) return file.delete();
        if (!file.isDirectory()) return false;
        if (file.listFiles() != null) {
            for (File f : file.listFiles()) {
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    deleteFile(f.getAbsolutePath());
                }
            }
        }
        return file.delete();
    }

    /**
     * Resolves a game version folder and records whether it is absent; invoke() must run before
     * is() or getGameVersionPath(), and the path stays null when the game folder itself is
     * missing.
     */
    private static class IsGameVerFolder {
        private Context context;
        private String gameName;
        private String gameVersion;
        private boolean myResult;
        private String gameVersionPath;

        public IsGameVerFolder(Context context, String gameName, String gameVersion) {
            this.context = context;
            this.gameName = gameName;
            this.gameVersion = gameVersion;
        }

        public String getGameVersionPath() {
            return gameVersionPath;
        }

        public IsGameVerFolder invoke() {
            String gameFolderPath = gameFolderPath(context, gameName);

            File gameFile = new File(gameFolderPath);
            if (!gameFile.exists()) {
                myResult = true;
                return this;
            }

            gameVersionPath = gameVerFolderPath(context, gameName, gameVersion);

            File file = new File(gameVersionPath);
            // When the game folder exists but this version does not, the folder's contents,
            // including any other versions, are deleted before absence is reported.
            if (!file.exists()) {
                clearDirectory(gameFolderPath);
                myResult = true;
                return this;
            }
            myResult = false;
            return this;
        }

        boolean is() {
            return myResult;
        }
    }

    //计算百分比
    public static int getPercentage(long fileLength, long contentLength) {
        int result = 0;
        // Example: 512 of 2048 bytes gives 25, since the float result is truncated toward zero.
        // With contentLength 0, a zero fileLength gives NaN and so 0, and a positive one gives
        // Infinity and so Integer.MAX_VALUE.
        result = (int) ((fileLength / (float) contentLength) * 100);
        return result;
    }

}
