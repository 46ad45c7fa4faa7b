/*
 * Singleton listener for the "user disconnect" event, whose payload is a nullable IsConnectBean.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean

object UserDisconnectEvent : BaseSocketListener<IsConnectBean?, Any>("user disconnect")
