package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

/**
 * The answer to the behaviour check: status 1 means the mobile number is registered.
 */
public class BehaviorValidateSuccessInfo implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
