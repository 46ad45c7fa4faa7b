/*
 * Reified type test and cast; `unsafeCast` throws `ClassCastException` on a mismatched non-null
 * value.
 */
package com.cyvozo.children.parents.am.util

inline fun <reified T> isInstance(obj: Any?): Boolean {
    return obj != null && obj is T
}

inline fun <reified T> unsafeCast(obj: Any?): T? {
    return obj as T?
}
