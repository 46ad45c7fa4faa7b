package com.cyvozo.children.parents.am.util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Runs an action on the main thread once a condition holds, checking it every 50 ms.
 */
object ConditionWaiter {

    @JvmStatic
    fun waitUntil(condition: () -> Boolean, action: () -> Unit): Disposable {
        return Observable.interval(0, 50, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter { condition() }
                .take(1)
                .subscribe({ action() }, {})
    }
}
