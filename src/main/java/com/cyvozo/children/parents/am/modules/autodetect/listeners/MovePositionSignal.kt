package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserPositionBean

/**
 * Listeners receive the payload typed as UserPositionBean.
 */
object MovePositionSignal : Signal<UserPositionBean>("move position")
