package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class ExpressDetailBody implements Serializable {
    private String expNumber;

    public ExpressDetailBody(String expNumber) {
        this.expNumber = expNumber;
    }

    public ExpressDetailBody() {
    }

    public String getExpNumber() {
        return expNumber;
    }

    public void setExpNumber(String expNumber) {
        this.expNumber = expNumber;
    }
}
