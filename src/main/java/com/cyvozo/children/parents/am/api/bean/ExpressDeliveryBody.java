package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class ExpressDeliveryBody implements Serializable {
    private Integer type;

    public ExpressDeliveryBody(Integer type) {
        this.type = type;
    }

    public ExpressDeliveryBody() {
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
