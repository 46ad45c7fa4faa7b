/*
 * Benchmark stages, with ordinals following the declaration order from START to RESULT.
 */
package com.cyvozo.children.parents.am.modules.benchmark.model

enum class BmStage {
    START, PROCESSING, GPU, RESULT
}
