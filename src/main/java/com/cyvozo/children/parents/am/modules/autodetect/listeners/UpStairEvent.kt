/*
 * Singleton listener for the "up stair" event, whose payload is a nullable ChangeStageEvent.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.classroom.bean.ChangeStageEvent

object UpStairEvent : BaseSocketListener<ChangeStageEvent?, Any>("up stair")
