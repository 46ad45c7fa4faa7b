package com.cyvozo.lib_common.util;

import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * 安装包工具
 */
public class ApkInstallUtils {

    /**
     * 打开系统安装界面安装该 apk；文件不存在时什么也不做
     */
    public static void installApk(File apkFile, Context context) {
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUriUtils.getUriForFile(context, apkFile), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
