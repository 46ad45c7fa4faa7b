/*
 * The same grouping for RxJava schedulers: `db`, `bg`, `io` and `main`.
 */
package com.cyvozo.children.parents.am.util

import io.reactivex.Scheduler

data class AppRxSchedulers(
    val db: Scheduler,
    val bg: Scheduler,
    val io: Scheduler,
    val main: Scheduler
)
