/*
 * URL-encodes and decodes strings as UTF-8. Null or empty input comes back unchanged, and any
 * exception yields an empty string.
 */
package com.cyvozo.children.parents.am.util

import java.net.URLDecoder
import java.net.URLEncoder

object UrlUtils {

    @JvmStatic
    fun encodeUrl(url: String?): String? {
        if (url.isNullOrEmpty()) {
            return url
        }
        return try {
            URLEncoder.encode(url, "utf-8")
        } catch (e: Exception) {
            ""
        }

    }

    @JvmStatic
    fun decodeUrl(url: String?): String? {
        if (url.isNullOrEmpty()) return url
        return try {
            // A malformed escape such as "%zz" makes decode throw, so the result is "".
            URLDecoder.decode(url, "utf-8")
        } catch (e: Exception) {
            ""
        }

    }
}
