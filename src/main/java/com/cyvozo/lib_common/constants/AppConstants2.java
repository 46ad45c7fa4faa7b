package com.cyvozo.lib_common.constants;

import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.util.FileUtils2;

import java.io.File;

/**
 * 应用常量
 */
public class AppConstants2 {

    /**
     * 应用缓存目录，以 "/" 结尾（在应用启动之后读取）
     */
    public static final String CACHE_DIR_PATH = FileUtils2.getCacheDirPath(BaseApplication.getAppContext()) + File.separator;
}
