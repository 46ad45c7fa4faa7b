package com.cyvozo.media.base

/**
 * One CPU (percent) and memory sample of the performance sampler.
 */
data class ZMMediaPerformance(var cpu: Long, var memory: ZMMediaMemory)
