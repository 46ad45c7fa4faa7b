/*
 * Gives Gson a default RedPoint wherever it must create a RedPointNode while parsing.
 */
package com.cyvozo.children.parents.am.modules.benchmark.redpoint

import com.google.gson.InstanceCreator
import java.lang.reflect.Type

class RedPointInstanceCreator : InstanceCreator<RedPoint> {
    override fun createInstance(type: Type?): RedPoint {
        return RedPoint()
    }
}
