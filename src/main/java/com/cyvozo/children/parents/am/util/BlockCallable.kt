package com.cyvozo.children.parents.am.util

import java.util.concurrent.Callable

// Wraps a lambda block as a Callable that returns the block's value
class BlockCallable<T>(private val block: () -> T) : Callable<T> {

    /**
     * Anything the block throws becomes the Single's error signal.
     */
    override fun call(): T = block.invoke()
}
