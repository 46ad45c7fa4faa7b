/*
 * Groups four RxJava schedulers by role, mirroring the coroutine dispatcher bundle.
 */
package com.cyvozo.children.parents.am.classroom.mode

import io.reactivex.Scheduler

data class AppRxSchedulers(
    val db: Scheduler,
    val bg: Scheduler,
    val io: Scheduler,
    val main: Scheduler
)
