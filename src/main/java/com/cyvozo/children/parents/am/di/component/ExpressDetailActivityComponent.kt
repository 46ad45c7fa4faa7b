/*
 * Dagger component in ActivityScope that depends on AppComponent and injects
 * ExpressDetailActivity.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.modules.my.ui.ExpressDetailActivity
import com.cyvozo.children.parents.di.ActivityScope
import dagger.Component

/**
 * [ExpressDetailActivity]页面的注入框架
 */
@ActivityScope
@Component(dependencies = arrayOf(AppComponent::class))
interface ExpressDetailActivityComponent {

    /**
     * Fills the activity's injected members, using only the bindings that AppComponent exposes.
     */
    fun inject(activity: ExpressDetailActivity)

}
