/*
 * Low-storage dialog contract that takes its download action and free-space check as lambdas.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local.ui

interface ILowStorage : IBaseDownloadUI<ILowStorage> { // 声明接口
    fun setDownLoadListener(downloadListener: () -> Unit) // 设置下载回调
    fun setSdcardIsEnough(check: () -> Boolean) // 判断可用空间
}
