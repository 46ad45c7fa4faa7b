/*
 * Converts between parameter maps and string forms: a map to a key-sorted query string, a JSON
 * object to a string map, and a query string back to a decoded map. All three return an empty
 * result for null input, and both parsers swallow errors instead of throwing.
 */
package app.net.params

import com.google.gson.reflect.TypeToken
import com.cyvozo.children.parents.am.util.gson
import java.net.URLDecoder

object UrlParams {
    /**
     * Keys are sorted so equal maps give the same string, and values are not URL-encoded; {b=2,
     * a=1} yields "a=1&b=2".
     */
    @JvmStatic
    fun toGetParams(params: Map<String, String>?): String {
        var result = ""
        if (params != null) {
            val keys = ArrayList(params.keys)
            // 按key排序后拼接
            keys.sort()
            for (i in keys.indices) {
                val key = keys[i]
                val value = params[key]
                result = if (i == keys.size - 1) {
                    result + key + "=" + value
                } else {
                    "$result$key=$value&"
                }
            }
        }
        return result
    }

    @JvmStatic
    fun toJsonParams(queryString: String?): HashMap<String, String> {

        // 创建返回的内容
        val result = HashMap<String, String>()


        if (queryString != null) {
            try {
                // Gson reads JSON numbers into Any as Double, so {"n":1} becomes "1.0" after
                // re-serialization, while string values are kept without quotes.
                val map = gson.fromJson<HashMap<String, Any>>(queryString, object : TypeToken<HashMap<String, Any>>() {

                }.type)

                val entryIterator = map.entries.iterator()

                while (entryIterator.hasNext()) {
                    val entry = entryIterator.next()
                    val key = entry.key
                    val value = entry.value
                    when (value) {
                        is String -> {
                            result[key] = value
                        }
                        else -> {
                            try {
                                result[key] = gson.toJson(value)
                            } catch (ignore: Exception) {
                                result[key] = value.toString()
                            }

                        }
                    }
                }
            } catch (ignore: Exception) {
            }

        }
        return result
    }

    @JvmStatic
    fun toGetParams(queryString: String?): HashMap<String, String> {
        // 创建返回的内容
        val result = HashMap<String, String>()


        if (queryString != null) {
            try {
                // 解析
                val queryPair = queryString.split("&")

                // 逐个取
                for (item in queryPair) {
                    // 名值对通过 =
                    if (item.contains("=")) {
                        val pair = item.split("=")
                        // Only the value is decoded, and only the text between the first and
                        // second equals signs is kept: "a=b=c" gives a to b, and "x=1&y=a%20b"
                        // gives y to "a b". A bad escape throws and stops the loop, but pairs
                        // already read are kept.
                        result[pair[0]] = URLDecoder.decode(pair[1], "UTF-8")
                    }
                }
            } catch (e: Exception) {
            }

        }
        return result
    }
}
