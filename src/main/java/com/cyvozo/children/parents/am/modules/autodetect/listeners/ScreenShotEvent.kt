/*
 * Singleton listener for the "ScreenShot" event, carrying a nullable ScreenShotBean payload.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ScreenShotBean

object ScreenShotEvent : BaseSocketListener<ScreenShotBean?, Any>("ScreenShot") {

    /**
     * After dispatch, a null bean is left alone and a non-null bean has its type written back
     * through its own setter.
     */
    override fun doAfterAction(bean: ScreenShotBean?) {
        if (bean != null) {
            bean.type = bean.type
        }
    }
}
