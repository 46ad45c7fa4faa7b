package com.cyvozo.children.parents.am.modules.video.signal.util

import java.io.PrintWriter
import java.io.StringWriter

/** Turns an exception into its stack trace text, for error tracking. */
object ExceptionUtils {
    fun getStackTrace(e: Throwable?): String {
        if (e == null) return ""
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }
}
