package com.cyvozo.children.parents.am.util

import e.i.a.j_2

/**
 * Message format is "<tag> --> <value>". A null tag prints as "null".
 */
fun Any?.logObject(tag: String? = "ai互动课") {
    j_2.b("$tag --> $this")
}

@JvmOverloads
fun logTagged(tag: String? = "ai互动课", msg: String?) {
    j_2.b("$tag --> $msg")
}
