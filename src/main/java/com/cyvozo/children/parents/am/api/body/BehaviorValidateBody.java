/*
 * Request body carrying three geetest challenge-result strings together with a mobile number and a
 * numeric code type. It can also carry a timestamp and a sign string. The five-argument
 * constructor leaves timestamp at 0 and sign at null, while the seven-argument one fills every
 * field. Each field maps to a JSON key of the same name through @SerializedName. String getters
 * turn null into an empty string, except getSign.
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BehaviorValidateBody implements Serializable {
    @SerializedName("geetestChallenge")
    private String geetestChallenge;
    @SerializedName("geetestValidate")
    private String geetestValidate;
    @SerializedName("geetestSeccode")
    private String geetestSeccode;
    @SerializedName("mobile")
    private String mobile;
    /**
     * codeType is a primitive int with no range check here; whatever value the caller passes is
     * sent as is.
     */
    @SerializedName("codeType")
    private int codeType;
    /**
     * A primitive long, so a body built with the short constructor sends timestamp as 0.
     */
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("sign")
    private String sign;

    public int getCodeType() {
        return codeType;
    }

    public String getGeetestChallenge() {
        return geetestChallenge == null ? "" : geetestChallenge;
    }

    public String getGeetestSeccode() {
        return geetestSeccode == null ? "" : geetestSeccode;
    }

    public String getGeetestValidate() {
        return geetestValidate == null ? "" : geetestValidate;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    /**
     * Returns null when the five-argument constructor was used and setSign was never called.
     */
    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setGeetestChallenge(String geetestChallenge) {
        this.geetestChallenge = geetestChallenge;
    }

    public void setGeetestSeccode(String geetestSeccode) {
        this.geetestSeccode = geetestSeccode;
    }

    public void setGeetestValidate(String geetestValidate) {
        this.geetestValidate = geetestValidate;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "BehaviorValidateBody{" +
                "geetestChallenge='" + geetestChallenge + '\'' +
                ", geetestValidate='" + geetestValidate + '\'' +
                ", geetestSeccode='" + geetestSeccode + '\'' +
                ", mobile='" + mobile + '\'' +
                ", codeType=" + codeType +
                ", timestamp=" + timestamp +
                ", sign='" + sign + '\'' +
                '}';
    }

    /**
     * This form fills everything except the signature: timestamp stays 0 and sign stays null.
     */
    public BehaviorValidateBody(String geetestChallenge, String geetestValidate, String geetestSeccode, String mobile, int codeType) {
        this.geetestChallenge = geetestChallenge;
        this.geetestValidate = geetestValidate;
        this.geetestSeccode = geetestSeccode;
        this.mobile = mobile;
        this.codeType = codeType;
    }

    /**
     * Fills all seven fields. The sign is taken as given and is not computed or checked here.
     */
    public BehaviorValidateBody(String geetestChallenge, String geetestValidate, String geetestSeccode, String mobile, int codeType, long timestamp, String sign) {
        this.geetestChallenge = geetestChallenge;
        this.geetestValidate = geetestValidate;
        this.geetestSeccode = geetestSeccode;
        this.mobile = mobile;
        this.codeType = codeType;
        this.timestamp = timestamp;
        this.sign = sign;
    }
}
