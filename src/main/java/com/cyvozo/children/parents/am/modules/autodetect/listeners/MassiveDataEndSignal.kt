/*
 * Acknowledges the server by calling the trailing Ack argument of the end signal, then returns
 * false without invoking listeners itself.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import io.socket.client.Ack

object MassiveDataEndSignal : Signal<Any>("massive data end") {

    override fun doBeforeAction(
        listeners: MutableList<((Any?) -> Unit)?>,
        vararg args: Any?
    ): Boolean {
        // With no arguments nothing is acknowledged.
        if (args.isNotEmpty()) {
            // 最后一个参数为服务端的应答回调
            (args[args.size - 1] as Ack).call()
        }
        return false
    }
}
