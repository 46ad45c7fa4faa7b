/*
 * Names of the red-point tree's root, setting node and benchmark node.
 */
package com.cyvozo.children.parents.am.modules.benchmark.redpoint

object RedPointKeys {
    const val ROOT_NAME = "PAGE_ROOT_NAME"
    const val MY_SETTING_NAME = "PAGE_MY_SETTING_NAME"
    const val SETTING_BENCHMARK_NAME = "PAGE_SETTING_BENCHMARK_NAME"
}
