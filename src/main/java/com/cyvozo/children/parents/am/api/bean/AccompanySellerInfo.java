/*
 * Seller contact details nested in the accompany response, mapped from JSON by Gson through the
 * name, mobile, type and freeMobile keys. Every string getter returns an empty string in place of
 * null, so callers can use the result without a null check.
 */
package com.cyvozo.children.parents.am.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccompanySellerInfo implements Serializable {
    private static final long serialVersionUID = -2704991559952520961L;
    @SerializedName(value = "name")
    private String name;//销售名字
    @SerializedName(value = "mobile")
    private String mobile;//销售电话
    @SerializedName(value = "type")
    private int type;//销售类型
    @SerializedName(value = "freeMobile")
    private String freeMobile;

    @Override
    public String toString() {
        return "AccompanySellerInfo{" +
                "name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", type=" + type +
                ", freeMobile='" + freeMobile + '\'' +
                '}';
    }

    public String getFreeMobile() {
        return freeMobile == null ? "" : freeMobile;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * Primitive field, so an absent key leaves it at 0.
     */
    public int getType() {
        return type;
    }

    public void setFreeMobile(String freeMobile) {
        this.freeMobile = freeMobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
