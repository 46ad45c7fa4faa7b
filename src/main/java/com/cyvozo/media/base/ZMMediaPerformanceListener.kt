/*
 * Declares a one-method callback that receives a ZMMediaPerformance state value.
 */
package com.cyvozo.media.base

/**
 * 视频性能质量状态接口
 */
interface ZMMediaPerformanceListener {
    fun onZMMediaPerformanceChange(state: ZMMediaPerformance)
}
