/*
 * Groups four coroutine dispatchers, `db`, `bg`, `io` and `main`, into one value object.
 */
package com.cyvozo.children.parents.am.util

import kotlinx.coroutines.CoroutineDispatcher

data class AppCoroutineDispatchers(
    val db: CoroutineDispatcher,
    val bg: CoroutineDispatcher,
    val io: CoroutineDispatcher,
    val main: CoroutineDispatcher
)
