/*
 * Request body carrying a mobile number, an SMS code, a password and a timestamp, all set by the
 * constructor. Field names differ from JSON keys: mobile goes out as account, smsCode as
 * credentials and timeStamp as forgetTime, while password keeps its name. The String getters
 * return an empty string for null.
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForgetPwdBody implements Serializable {
    /**
     * 手机号
     */
    @SerializedName(value = "account")
    private String mobile;

    /**
     * 短信验证码
     */
    @SerializedName("credentials")
    private String smsCode;
    /**
     * 密码
     */
    @SerializedName("password")
    private String password;
    /**
     * 时间戳
     */
    @SerializedName("forgetTime")
    private long timeStamp;

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public String getSmsCode() {
        return smsCode == null ? "" : smsCode;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "ForgetPwdBody{" +
                "mobile='" + mobile + '\'' +
                ", smsCode='" + smsCode + '\'' +
                ", password='" + password + '\'' +
                ", timeStamp=" + timeStamp +
                '}';
    }

    /**
     * The timestamp is stored exactly as passed; this class never reads the clock itself.
     */
    public ForgetPwdBody(String mobile, String smsCode, String password, long timeStamp) {
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.password = password;
        this.timeStamp = timeStamp;
    }
}
