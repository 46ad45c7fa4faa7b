/*
 * Contract for download-related dialogs; setters return T so calls chain on the concrete subtype.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local.ui

import android.view.View

interface IBaseDownloadUI<T> {
    fun setMessage(message: String): T
    fun setCloseListener(closeListener: View.OnClickListener?): T
    fun show()
    fun dismiss()
    fun isShowing(): Boolean
}
