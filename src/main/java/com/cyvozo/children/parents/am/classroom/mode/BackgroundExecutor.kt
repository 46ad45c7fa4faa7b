/*
 * Shares one set of RxJava schedulers and matching coroutine dispatchers, so both APIs run on the
 * same threads, and runs blocks off the main thread with results delivered back on it.
 */
package com.cyvozo.children.parents.am.classroom.mode

import android.annotation.SuppressLint
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import okhttp3.internal.Util
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object BackgroundExecutor {

    /**
     * Unbounded cached pool: zero core threads and a direct-handoff queue give each task an idle
     * or new thread, and idle threads end after 60 seconds.
     */
    val ioExecutor: ThreadPoolExecutor = ThreadPoolExecutor(
        0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(),
        Util.threadFactory("ZM IO Dispatcher", false)
    )
    val schedulers: AppRxSchedulers
    val dispatchers: AppCoroutineDispatchers

    /**
     * Schedulers must be assigned first, because each dispatcher wraps the matching scheduler.
     */
    init {
        // 单异步线程调度器DB
        // 计算异步线程调度器BG
        schedulers =
            AppRxSchedulers(Schedulers.single(), Schedulers.computation(), Schedulers.from(ioExecutor), AndroidSchedulers.mainThread())
        dispatchers = AppCoroutineDispatchers(
            schedulers.db.asCoroutineDispatcher(),
            schedulers.bg.asCoroutineDispatcher(),
            schedulers.io.asCoroutineDispatcher(),
            schedulers.main.asCoroutineDispatcher()
        )
    }

    fun <T> runInBg(
        block: () -> T
    ) {
        // Both callbacks take their empty defaults, so any result or error is discarded.
        return runInBg(block, schedulers.bg)
    }

    @SuppressLint("CheckResult")
    fun <T> runInBg(
        block: () -> T,
        scheduler: Scheduler = schedulers.bg,
        success: (T) -> Unit = {},
        error: () -> Unit = {}
    ) {
        // A throw inside block reaches the error callback on the main thread instead of crashing;
        // the throwable itself is not passed on.
        Single.fromCallable {
            block()
        }
            .subscribeOn(scheduler)
            .observeOn(schedulers.main)
            // 捕获error（block中的异常）防出crash
            .subscribe({
                success.invoke(it)
            }, {
                error.invoke()
            })
    }
}
