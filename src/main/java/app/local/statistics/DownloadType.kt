/*
 * Holds the compile-time string tags that mark which download event a statistics record describes;
 * DownloadStatistics writes the tag into each record's header, so changing a value changes what is
 * recorded.
 */
package app.local.statistics

/**
 * SOURCE retention keeps the annotation out of compiled output, so the class serves only as a
 * namespace for its constants.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DownloadType {

    /**
     * Each constant is const, so its value is inlined at every use site; callers compiled against
     * an older value keep that value until they are rebuilt.
     */
    companion object {
        /**
         * 文件已存在
         */
        const val gameDirExistTag = "is_game_dir_exist"


        /**
         * 文件解压失败
         */
        const val unzipFailedTag = "unzip_failed"

        /**
         * 课前，弹框
         */
        const val lessonDownloadUiTag = "lesson_download_ui"

        /**
         * 课前下载.手动点击了开始下载的按钮
         */
        const val startSingleTag = "start_single"

        /**
         * 非wifi 下载地图 弹框
         */
        const val noWifiUiTag = "no_wifi_ui"

        /**
         * 非wifi 下载地图 弹框-点击了"继续下载"
         */
        const val noWifiDownloadTag = "no_wifi_download"

        /**
         * 非wifi 下载地图 弹框-点击了"取消"
         */
        const val noWifiCancelTag = "no_wifi_cancel"

        /**
         * 下载完成的动作 统计
         */
        const val loadSuccessTag = "loadSuccess"

        /**
         * 内存不足弹框出现
         */
        const val lowStorageUiTag = "low_storage_ui"

        /**
         * 内存不足弹框出现-点击了清理空间的按钮
         */
        const val clearSdcardTag = "clear_sdcard"

        /**
         * 一个课件下载了两分钟
         */
        const val downloadTimeOver2MinsTag = "download_time_over_2_mins"

        /**
         * 下载zip的耗时统计
         */
        const val downloadTimeTag = "download_time"

        /**
         * 解压zip的耗时统计
         */
        const val downloadUnzipTimeTag = "download_unzip_time"

        /**
         * 下载失败
         */
        const val downloadErrorTag = "download_error"

        /**
         * 游戏id为空
         */
        const val errorNullGameIdTag = "ERROR_NULL_GAME_ID"

        /**
         * 未找到游戏名
         */
        const val errorNotFoundGameNameTag = "ERROR_NOT_FOND_GAME_NAME"
    }
}
