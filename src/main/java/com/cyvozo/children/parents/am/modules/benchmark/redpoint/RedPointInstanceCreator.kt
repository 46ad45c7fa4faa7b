package com.cyvozo.children.parents.am.modules.benchmark.redpoint

import e.e.a.h_2
import java.lang.reflect.Type

/**
 * Supplies a RedPoint with the constructor defaults: empty name, shown, no children.
 */
class RedPointInstanceCreator : h_2<RedPoint> {
    override fun a(type: Type?): RedPoint {
        return RedPoint()
    }
}
