/*
 * Runs work off the main thread with RxJava or coroutines over one shared set of threads: the IO
 * executor backs the io scheduler, and each scheduler is wrapped as a coroutine dispatcher.
 * runInBg runs a block on a scheduler and delivers its result or failure on the Android main
 * thread.
 */
package com.cyvozo.children.parents.am.util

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

object AsyncExecutor {

    /**
     * No core threads and a SynchronousQueue mean each task takes an idle thread or starts a new
     * one, without limit; idle threads end after 60 seconds.
     */
    val ioExecutor = ThreadPoolExecutor(
        0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
        SynchronousQueue(), Util.threadFactory("ZM IO Dispatcher", false)
    )

    val schedulers = AppRxSchedulers(
        Schedulers.single(),
        Schedulers.computation(),
        Schedulers.from(ioExecutor),
        AndroidSchedulers.mainThread()
    )

    val dispatchers = AppCoroutineDispatchers(
        db = schedulers.db.asCoroutineDispatcher(),
        bg = schedulers.bg.asCoroutineDispatcher(),
        io = schedulers.io.asCoroutineDispatcher(),
        main = schedulers.main.asCoroutineDispatcher()
    )

    @SuppressLint("CheckResult")
    fun <T> runInBg(block: () -> T,
                    scheduler: Scheduler = schedulers.bg,
                    success: (T) -> Unit = NoopConsumer,
                    error: () -> Unit = NoopAction) {
        Single.fromCallable(BlockCallable(block))
            .subscribeOn(scheduler)
            .observeOn(schedulers.main)
            .subscribe(SuccessConsumer(success), ErrorConsumer(error))
    }

    /**
     * The result and any error are dropped through the no-op defaults.
     */
    fun <T> runInBg(block: () -> T) {
        runInBg(block, schedulers.bg)
    }
}
