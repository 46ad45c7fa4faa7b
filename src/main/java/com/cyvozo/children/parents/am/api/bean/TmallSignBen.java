/*
 * Holds four signature parameters (encode, signature, signatureMethod and time) that MeDetailBean
 * receives under the JSON key tmallSign. Each getter turns null into "", so callers can join the
 * values into one string without null checks. time is kept as a string and never parsed.
 */
package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class TmallSignBen implements Serializable {
    private String encode;
    private String signature;
    private String signatureMethod;
    private String time;

    public String getEncode() {
        return encode == null ? "" : encode;
    }

    public String getSignature() {
        return signature == null ? "" : signature;
    }

    public String getSignatureMethod() {
        return signatureMethod == null ? "" : signatureMethod;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSignatureMethod(String signatureMethod) {
        this.signatureMethod = signatureMethod;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "TmallSignBen{" +
                "encode='" + encode + '\'' +
                ", signature='" + signature + '\'' +
                ", signatureMethod='" + signatureMethod + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
