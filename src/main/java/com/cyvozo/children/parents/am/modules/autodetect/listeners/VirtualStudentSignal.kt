/*
 * Sets isVirtualStudent on each non-null IsConnectBean in doAfterAction, so beans from this signal
 * carry the virtual-student flag.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean

object VirtualStudentSignal : Signal<IsConnectBean>("virtual student") {

    override fun doAfterAction(bean: IsConnectBean?) {
        if (bean != null) {
            bean.isVirtualStudent = true
        }
    }
}
