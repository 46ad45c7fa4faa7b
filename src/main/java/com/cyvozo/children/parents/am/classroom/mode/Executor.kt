/*
 * Runs coroutines in one shared scope on the main dispatcher whose supervisor job and logging
 * handler stop one failing task from cancelling the others. runInDispatcher moves the task to the
 * given dispatcher and then calls success or error back in that scope; runInMain, runInBg and
 * delay build on it.
 */
package com.cyvozo.children.parents.am.classroom.mode

import android.os.Looper
import com.orhanobut.logger.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A supervisor job lets one failed child end without cancelling its siblings or the scope.
 */
private var loadjob = SupervisorJob()

private val uiScope = CoroutineScope(BackgroundExecutor.dispatchers.main + loadjob + LoggingExceptionHandler()




)

/**
 * Gets only what runInDispatcher does not catch, such as an Error thrown by a task.
 */
internal class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {


    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.e("caught original $exception")
    }
}

fun <T> runInDispatcher(
        task: suspend () -> T,

        dispatcher: CoroutineDispatcher = BackgroundExecutor.dispatchers.bg,

        success: (t: T) -> Unit = {},

        error: () -> Unit = {}): Job {
    return uiScope.launch {
        try {
            val data = withContext(dispatcher) { task() }
            success(data)
        } catch (e: Exception) {
            error.invoke()
        }
    }
}

fun <T> runInMain(task: suspend () -> T): Job {
    // Both callbacks are empty, so results and caught failures are dropped.
    return runInDispatcher(task, BackgroundExecutor.dispatchers.main, {}, {})
}

fun <T> runInBg(task: suspend () -> T): Job {
    return runInDispatcher(task, BackgroundExecutor.dispatchers.bg, {}, {})
}

// Waits in the background; the task goes back to the main thread when delay was called from it.
fun delay(time: Long, task: () -> Unit): Job {

    // Checked before launching, because the lambda below runs on the background dispatcher.
    val mainThread = Looper.getMainLooper().thread == Thread.currentThread()
    return runInBg {

        delay(time)

        if (mainThread)
            // This starts a separate job, so the job returned by delay finishes first, and
            // cancelling it no longer stops task.
            runInMain { task() }
        else
            task()

    }
}
