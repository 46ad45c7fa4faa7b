/*
 * Character-range checks; both return false for null or empty strings.
 */
package com.cyvozo.children.parents.am.util

object StringUtils2 {
    @JvmStatic
    fun isPrintableAscii(value: String?): Boolean {
        if (value.isNullOrEmpty()) return false
        // Accepts codes 33–126 only, so "a b" fails on its space.
        return value.all { it.toInt() > 32 && it.toInt() < 127 }
    }

    @JvmStatic
    fun isNonControlChars(value: String?): Boolean {
        if (value.isNullOrEmpty()) return false
        // Rejects codes 0–31 except tab, and every code from 127 up, so "é" fails.
        return value.all { !(it.toInt() <= 31 && it != '\t' || it.toInt() >= 127) }
    }
}
