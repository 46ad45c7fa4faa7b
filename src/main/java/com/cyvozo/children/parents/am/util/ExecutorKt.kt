/*
 * Runs suspend tasks through one shared scope on the bg dispatcher. runInDispatcher switches to
 * the given dispatcher for the task, then calls success with the result back on bg, or calls error
 * on an Exception. runInBg and runInMain pass no callbacks, and delay waits on the main dispatcher
 * before running its block.
 */
package com.cyvozo.children.parents.am.util

import android.os.Looper
import com.orhanobut.logger.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Parent job of every coroutine launched by these functions.
 */
private var loadjob = Job()
private val uiScope = CoroutineScope(
    AsyncExecutor.dispatchers.bg +
            loadjob +
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                // Receives only what escapes runInDispatcher's catch, such as Errors or exceptions
                // thrown by the error callback.
                override fun handleException(
                    context: CoroutineContext,
                    exception: Throwable
                ) {
                    Logger.e("caught original $exception")
                }
            })


fun <T> runInDispatcher(
    task: suspend () -> T,
    dispatcher: CoroutineDispatcher = AsyncExecutor.dispatchers.io,
    success: (t: T) -> Unit = {},
    error: () -> Unit = {}
) =
    uiScope.launch {
        try {
            val result = withContext(dispatcher) { task() }

            success(result)
        } catch (e: Exception) {
            error()
        }
    }

fun <T> runInBg(task: suspend () -> T) =
    runInDispatcher(task, dispatcher = AsyncExecutor.dispatchers.bg, {}, {})

fun <T> runInMain(task: suspend () -> T) =
    runInDispatcher(task, dispatcher = AsyncExecutor.dispatchers.main, {}, {})

fun delay(time: Long, task: () -> Unit): Job {
    // Checked before launching, because inside the coroutine the current thread is the
    // dispatcher's, not the caller's.
    val isMainThread = Looper.getMainLooper().thread == Thread.currentThread()
    return runInMain {
        delay(time)
        // A caller on the main thread gets the task dispatched through runInBg
        if (isMainThread) {
            // This is a separate coroutine under uiScope, so the returned Job neither waits for it
            // nor cancels it.
            runInBg {
                task()
            }
        } else task()
    }
}
