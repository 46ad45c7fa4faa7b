/*
 * A source-only `IntDef` that limits annotated `Int` values to the three dialog type constants 0,
 * 1 and 2, checked only at build time.
 */
package com.cyvozo.children.parents.am.modules.autodetect.log

import androidx.annotation.IntDef

/**
 * 弹框
 */
@IntDef(
    AdDialogType.TYPE_FIRST,
    AdDialogType.TYPE_SECOND,
    AdDialogType.TYPE_THIRD
)
@Retention(AnnotationRetention.SOURCE)
annotation class AdDialogType {
    companion object {
        const val TYPE_FIRST = 0
        const val TYPE_SECOND = 1
        const val TYPE_THIRD = 2
    }
}
