package com.cyvozo.children.parents.am.util

import com.google.gson.Gson
import java.lang.reflect.ParameterizedType

/** The shared Gson of JsonUtils.kt, as the socket listeners ask for it. */
fun getGson(): Gson = gson

/**
 * The class bound to type argument [index] of the nearest generic superclass that is a [base];
 * a parameterized argument gives its raw class, a type variable null.
 */
fun Class<*>.getGenericClass(base: Class<*>, index: Int = 0): Class<*>? {
    var c: Class<*>? = this
    while (c != null && c != Any::class.java) {
        val t = c.genericSuperclass
        if (t is ParameterizedType && base.isAssignableFrom(t.rawType as Class<*>)) {
            return when (val a = t.actualTypeArguments.getOrNull(index)) {
                is Class<*> -> a
                is ParameterizedType -> a.rawType as? Class<*>
                else -> null
            }
        }
        c = c.superclass
    }
    return null
}
