/*
 * A source-only `IntDef` that limits annotated `Int` values to the three result constants 0, 1 and
 * 2, checked by lint, not at runtime.
 */
package com.cyvozo.children.parents.am.modules.autodetect.log

import androidx.annotation.IntDef

/**
 * 结果弹框
 */
@IntDef(
    AdResultType.RESULT_FIRST,
    AdResultType.RESULT_SECOND,
    AdResultType.RESULT_THIRD
)
@Retention(AnnotationRetention.SOURCE)
annotation class AdResultType {
    companion object {
        const val RESULT_FIRST = 0
        const val RESULT_SECOND = 1
        const val RESULT_THIRD = 2
    }
}
