/*
 * An exception type with a fixed message and no extra state.
 */
package com.cyvozo.children.parents.am.util

class WaitingException : Exception("this exception is that this thread is waiting for other action")
