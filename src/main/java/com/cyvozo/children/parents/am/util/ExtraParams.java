/*
 * Serializable holder for one string-to-string map whose field starts null. Serializing succeeds
 * only if the assigned map is itself serializable.
 */
package com.cyvozo.children.parents.am.util;

import java.io.Serializable;
import java.util.Map;

public class ExtraParams implements Serializable
{
    private Map<String, String> params;

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
