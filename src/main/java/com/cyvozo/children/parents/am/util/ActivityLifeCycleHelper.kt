/*
 * Tracks the most recently resumed activity and passes every activity-destroyed event to a shared
 * list of actions. `registerCallback` must run with the Application before either feature does
 * anything. After that, each resume overwrites `topActivity` and each destroy calls every
 * registered action with the finishing activity. Actions are added and removed by reference, so
 * unregistering needs the same lambda instance.
 */
package com.cyvozo.children.parents.am.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

object ActivityLifeCycleHelper {
    /**
     * Actions run in registration order, and one added twice runs twice per destroy.
     */
    private var destroyActions = mutableListOf<((Activity) -> Unit?)>()

    /**
     * Set only on resume and not cleared on destroy.
     */
    var topActivity: Activity? = null

    @JvmStatic
    fun registerCallback(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                // A copy is iterated, so an action may unregister itself.
                destroyActions.toList().forEach {
                    it?.invoke(activity)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityResumed(activity: Activity) {
                topActivity = activity
            }
        })
    }

    @JvmStatic
    fun registerDestroyCallback(destroyAction: ((Activity) -> Unit?)) {
        destroyActions.add(destroyAction)
    }

    @JvmStatic
    fun unregisterDestroyCallback(destroyAction: ((Activity) -> Unit?)) {
        // `remove` drops only the first matching entry.
        destroyActions.remove(destroyAction)
    }
}
