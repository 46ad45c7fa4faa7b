/*
 * Dagger component in AppScope that depends on AppComponent and injects ExpressDeliveryFragment.
 */
package com.cyvozo.children.parents.am.di.component

import com.cyvozo.children.parents.am.modules.my.ui.ExpressDeliveryFragment
import com.cyvozo.children.parents.di.AppScope
import dagger.Component

/**
 * [ExpressDeliveryFragment] 的注入框架
 */
@AppScope
@Component(dependencies = arrayOf(AppComponent::class))
interface ExpressDeliveryFragmentComponent {

    /**
     * Fills the fragment's injected members from bindings that AppComponent exposes.
     */
    fun inject(fragment: ExpressDeliveryFragment)

}
