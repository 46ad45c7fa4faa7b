/*
 * Builds a tree of named nodes whose show flags mark red dots; once statuses are recomputed, a
 * node with children shows exactly when any child shows.
 */
package com.cyvozo.children.parents.am.modules.benchmark.redpoint

class RedPoint(var name: String = "", var show: Boolean = true, var children: MutableList<RedPoint> = arrayListOf()) : RedPointNode {

    private fun hasNoChildren() = children.isEmpty()

    override fun findNode(name: String): RedPoint? {
        if (this.name == name) return this
        children.forEach { current ->
            val findNode = current.findNode(name)
            if (findNode != null) return findNode
        }
        return null
    }

    /**
     * Recomputes the children first, and a node with children ignores its own flag; for example,
     * children [false, true] give true, and two false children turn a parent set to true back to
     * false.
     */
    override fun updateStatus() {
        var status = false
        if (hasNoChildren()) status = show
        for (current in children) {
            current.updateStatus()
            if (current.isShow()) {
                status = true
            }
        }
        setStatus(status)
    }

    override fun setStatus(status: Boolean) {
        show = status
    }

    /**
     * Matches by name, tries each child's subtree before the child itself, and stops at the first
     * removal.
     */
    override fun removeChild(point: RedPoint): Boolean {
        children.forEach { current ->
            if (current.removeChild(point)) return true
            if (current.name == point.name) return children.remove(current)
        }
        return false
    }

    override fun addChild(point: RedPoint) {
        if (children.any { point.name == it.name }) return
        children.add(point)
    }

    override fun isShow() = show

    override fun removeChildByName(name: String) = removeChild(RedPoint(name, false))


}
