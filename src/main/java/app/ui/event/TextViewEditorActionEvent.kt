/*
 * Holds one editor action from a TextView: the view, action id and optional key event.
 */
package app.ui.event

import android.view.KeyEvent
import android.widget.TextView

data class TextViewEditorActionEvent(
        val view: TextView,
        val actionId: Int,
        val keyEvent: KeyEvent?)
