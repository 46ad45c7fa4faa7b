/*
 * Node operations for the red-point tree; RedPoint implements them, with lookup and removal going
 * by name.
 */
package com.cyvozo.children.parents.am.modules.benchmark.redpoint

interface RedPointNode {

    fun findNode(name: String): RedPoint?

    fun updateStatus()

    fun setStatus(status: Boolean)

    fun removeChild(point: RedPoint): Boolean

    fun addChild(point: RedPoint)

    fun isShow(): Boolean

    fun removeChildByName(name: String): Boolean
}
