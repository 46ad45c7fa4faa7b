/*
 * Bundles four coroutine dispatchers by role: database, background, I/O and main thread.
 */
package com.cyvozo.children.parents.am.classroom.mode

import kotlinx.coroutines.CoroutineDispatcher

data class AppCoroutineDispatchers(
    val db: CoroutineDispatcher,
    val bg: CoroutineDispatcher,
    val io: CoroutineDispatcher,
    val main: CoroutineDispatcher
)
