package com.cyvozo.lib_common.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Uri 转文件路径（经 utilcode 的 UriUtils），转不了时为 null
 */
public class UriUtils {

    public static String getPath(Context context, Uri uri) {
        File file = uri == null ? null : com.blankj.utilcode.util.UriUtils.uri2File(uri);
        return file == null ? null : file.getAbsolutePath();
    }
}
