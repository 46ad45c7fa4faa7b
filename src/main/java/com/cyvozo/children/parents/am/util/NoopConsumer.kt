package com.cyvozo.children.parents.am.util

// Callback that takes a value and does nothing
object NoopConsumer : (Any?) -> Unit {
    /**
     * Takes Any?, so it fits any (T) -> Unit success parameter.
     */
    override fun invoke(p1: Any?) {}

}
