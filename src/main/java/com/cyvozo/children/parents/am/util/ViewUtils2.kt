/*
 * Visibility helpers for views that may be null. Each setter extension does nothing on a null
 * receiver, and `isVisible` reports false for null. The Animated variants set visibility, then
 * assign a fade animation from `R.anim`. `ViewUtils2` exposes three of the extensions as static
 * methods for Java callers.
 */
package com.cyvozo.children.parents.am.util

import android.view.View
import android.view.animation.AnimationUtils
import com.cyvozo.children.parents.am.R

fun View?.isVisible(): Boolean {
    return this?.let {
        this.visibility == View.VISIBLE
    } ?: false
}

fun View?.setInvisible() {
    this?.apply {
        visibility = View.INVISIBLE
    }
}

fun View?.setInvisibleAnimated() {
    this?.apply {
        this.visibility = View.INVISIBLE
        animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
    }
}

fun View?.setVisible() {
    this?.apply {
        visibility = View.VISIBLE
    }
}

fun View?.setVisibleAnimated() {
    this?.apply {
        visibility = View.VISIBLE
        animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }
}


fun View?.setGone() {
    this?.apply {
        visibility = View.GONE
    }
}

fun View?.setGoneAnimated() {
    this?.apply {
        visibility = View.GONE
    }
    this?.apply {
        animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
    }
}

fun View?.setVisibleOrGone(visible: Boolean) {
    this?.apply {
        visibility = if (visible) View.VISIBLE else View.GONE
    }
}

fun <T : View> setViewVisible(b: Boolean?, view: T?) {
    view?.apply {
        // Only true shows the view; null and false both hide it as GONE.
        visibility = if (b == true) View.VISIBLE else View.GONE
    }
}

/**
 * The object form the self-check screens call: ViewUtils2.setVisible(view) and so on.
 */
object ViewUtils2 {
    @JvmStatic
    fun setVisible(view: View?) = view.setVisible()

    @JvmStatic
    fun setGone(view: View?) = view.setGone()

    @JvmStatic
    fun isVisible(view: View?) = view.isVisible()
}
