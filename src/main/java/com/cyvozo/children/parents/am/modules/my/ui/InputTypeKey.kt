/*
 * Holds an intent key for an input type, private to this file.
 */
package com.cyvozo.children.parents.am.modules.my.ui

private const val INPUT_TYPE = "inputType"
