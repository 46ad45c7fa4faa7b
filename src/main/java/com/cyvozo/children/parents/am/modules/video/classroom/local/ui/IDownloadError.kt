/*
 * Error dialog contract that chains as IDownloadError and adds a retry click listener and a
 * courseware list.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local.ui

import android.view.View
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean

interface IDownloadError: IBaseDownloadUI<IDownloadError> {
    fun setResetListener(downloadListener: View.OnClickListener):IDownloadError
    /**
     * Unlike the other setters this returns nothing, so it ends a call chain.
     */
    fun setGameCoursewares(info: List<GameCoursewareBean>)
}
