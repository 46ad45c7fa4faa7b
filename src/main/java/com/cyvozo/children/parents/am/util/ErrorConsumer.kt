package com.cyvozo.children.parents.am.util

import io.reactivex.functions.Consumer

// Creates a RxJava Consumer (that takes a Throwable) from a lambda block
class ErrorConsumer(private val error: () -> Unit) : Consumer<Throwable> {

    // The Throwable itself is ignored; only the callback is invoked
    override fun accept(throwable: Throwable) = error.invoke()
}
