package com.cyvozo.children.parents.am.util

import io.reactivex.functions.Consumer

// Creates a RxJava Consumer (that takes a value) from a lambda block
class SuccessConsumer<T>(private val success: (T) -> Unit) : Consumer<T> {

    /**
     * Adapts a Kotlin lambda to RxJava's Consumer so subscribe accepts it.
     */
    override fun accept(t: T) = success.invoke(t)
}
