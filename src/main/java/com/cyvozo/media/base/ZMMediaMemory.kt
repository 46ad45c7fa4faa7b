package com.cyvozo.media.base

/**
 * The app's heap in whole MB: the limit, the heap now, its free part and the part in use.
 */
data class ZMMediaMemory(val max: Int, val total: Int, val free: Int, val use: Int)
