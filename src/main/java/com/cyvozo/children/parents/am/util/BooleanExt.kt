/*
 * Adds inline Boolean extensions: runIf runs the lambda only for true, runUnless only for false,
 * and both return the receiver, so flag.runIf { a() }.runUnless { b() } runs exactly one block.
 */
package com.cyvozo.children.parents.am.util

/**
 * 如果为false则执行，为true则跳出
 */
inline fun Boolean.runUnless(action: () -> Unit) = apply {
    when (this) {
        false -> action()
        true -> {/*条件满足后不执行Lambda代码*/
        }
    }
}

/**
 * 如果为true则执行,为false则不执行
 */
inline fun Boolean.runIf(action: () -> Unit) = apply {
    when (this) {
        true -> action()
        false -> {/*条件不满足不执行Lambda代码*/
        }
    }
}
