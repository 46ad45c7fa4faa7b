/*
 * Keeps one red-point tree in shared preferences under red_point_data. On first use it reads the
 * saved JSON, makes sure the setting and benchmark nodes exist, recomputes the statuses and saves
 * the tree back. Callers look nodes up by name and set a node's flag, and each such update
 * recomputes the whole tree from the root and rewrites the saved JSON.
 */
package com.cyvozo.children.parents.am.modules.benchmark.redpoint

import com.cyvozo.children.parents.am.modules.autodetect.log.JsonUtils
import com.cyvozo.lib_common.util.SpUtils
import com.google.gson.GsonBuilder

object RedPointHelper {

    /**
     * Lazy, so the preference read and the first save happen on the first call that touches root.
     */
    private val root by lazy {
        val jsonStr: String = SpUtils.getInstance().getString("red_point_data") ?: ""
        // A missing or blank string gives null, and buildRedPointTree then makes a fresh hidden
        // root.
        val rootPoint = if (jsonStr.isNotBlank()) GsonBuilder()
                .apply { registerTypeAdapter(RedPointNode::class.java, RedPointInstanceCreator()) }
                .create().fromJson(jsonStr, RedPoint::class.java) else null
        buildRedPointTree(rootPoint)
                .apply { updateStatus() }
                .apply { SpUtils.getInstance().putString("red_point_data", JsonUtils.toJson(this)) }
    }

    @JvmStatic
    private fun buildRedPointTree(rootNode: RedPoint?): RedPoint {
        val root = rootNode ?: RedPoint(RedPointKeys.ROOT_NAME, false)
        root.addChild(buildSettingTree(root))
        return root
    }

    /**
     * 构造设置部分的红点树，并且在构造前会进行一次树重新搜索，以便保证数据持久化之后不会丢失
     */
    private fun buildSettingTree(rootNode: RedPoint): RedPoint {
        val setting = rootNode.findNode(RedPointKeys.MY_SETTING_NAME) ?: RedPoint(RedPointKeys.MY_SETTING_NAME, false)
        val benchmark = setting.findNode(RedPointKeys.SETTING_BENCHMARK_NAME)
                ?: RedPoint(RedPointKeys.SETTING_BENCHMARK_NAME, false)
        setting.addChild(benchmark)
        return setting
    }

    @JvmStatic
    fun findNode(name: String) = root.findNode(name)

    @JvmStatic
    fun updateRedPointStatus(node: RedPoint?, show: Boolean) {
        node?.apply {
            // Only a leaf keeps a flag set here, because resetTree overwrites a parent's flag from
            // its children.
            setStatus(show)
            resetTree()
            SpUtils.getInstance().putString("red_point_data", JsonUtils.toJson(root))
        }
    }

    @JvmStatic
    fun findNodeStatus(name: String) = root.findNode(name)?.isShow() ?: false

    private fun resetTree() {
        root.updateStatus()
    }

    @JvmStatic
    fun updateRedPointStatus(name: String, show: Boolean) {
        // A name that is not in the tree gives null, and then nothing is changed or saved.
        findNode(name).apply { updateRedPointStatus(this, show) }
    }
}
