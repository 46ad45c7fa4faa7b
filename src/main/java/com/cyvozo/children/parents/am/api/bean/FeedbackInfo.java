/*
 * Gson fills these fields from the keys freeMobile, mobile, name and type, with the key name
 * landing in teacherName. The string getters replace only null with "", so an empty string passes
 * through as is. type keeps its default of 0 when the key is absent.
 */
package com.cyvozo.children.parents.am.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedbackInfo implements Serializable {
    @SerializedName("freeMobile")
    private String freeMobile;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("name")
    private String teacherName;
    @SerializedName("type")
    private int type;

    public String getFreeMobile() {
        return freeMobile == null ? "" : freeMobile;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public String getTeacherName() {
        return teacherName == null ? "" : teacherName;
    }

    public int getType() {
        return type;
    }

    public void setFreeMobile(String freeMobile) {
        this.freeMobile = freeMobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
