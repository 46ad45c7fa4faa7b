/*
 * Wraps one signature string that Gson reads from the JSON key sigstr into the field tencentSing;
 * the getter returns "" when it is absent.
 */
package com.cyvozo.children.parents.am.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TencentSingBean implements Serializable {
    private static final long serialVersionUID = -7359685338930553909L;
    @SerializedName("sigstr")
    private String tencentSing;

    public String getTencentSing() {
        return tencentSing == null ? "" : tencentSing;
    }

    public void setTencentSing(String tencentSing) {
        this.tencentSing = tencentSing;
    }

    @Override
    public String toString() {
        return "TencentSingBean{" +
                "tencentSing='" + tencentSing + '\'' +
                '}';
    }

    /**
     * Exposes the fixed serialization id as a static value, so it can be read without an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
