package com.cyvozo.children.parents.am.util

// Action that does nothing
object NoopAction : () -> Unit {
    /**
     * A shared singleton, so using it as a default allocates nothing.
     */
    override fun invoke() {}

}
