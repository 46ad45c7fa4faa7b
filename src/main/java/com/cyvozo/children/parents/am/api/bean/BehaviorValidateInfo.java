/*
 * Holds the challenge, gt and success values of a behavior check response. The two string getters
 * return an empty string in place of null, and success is a plain int that reads 0 when unset.
 */
package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class BehaviorValidateInfo implements Serializable {

    private String challenge;// 一次性的验证
    private String gt;// 验证信息
    private int success;


    public String getChallenge() {
        return challenge == null ? "" : challenge;
    }

    public String getGt() {
        return gt == null ? "" : gt;
    }

    public int getSuccess() {
        return success;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setGt(String gt) {
        this.gt = gt;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "BehaviorValidateInfo{" +
                "challenge='" + challenge + '\'' +
                ", gt='" + gt + '\'' +
                ", success=" + success +
                '}';
    }
}
