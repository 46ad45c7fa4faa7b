/*
 * Declares an open class with no members, whose empty companion object can take companion
 * extension functions.
 */
package com.cyvozo.children.parents.am.util

open class ClassTypeUtils {
    companion object
}
