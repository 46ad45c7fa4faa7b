package com.cyvozo.children.parents.am.modules.video.classroom.local.ui

/**
 * The download progress UI of a lesson's coursewares: percent, message and speed.
 */
interface ILessonDownloadProgress : IBaseDownloadUI<ILessonDownloadProgress> {
    fun setProgress(progress: Int): ILessonDownloadProgress
    fun setEstimateCompleteTime(currentSpeed: Long, estimateTimeCallBack: () -> Unit)
    fun showMessage(message: String): ILessonDownloadProgress
    fun updateSpeed(speed: String)
}
