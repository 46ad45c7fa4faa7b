package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class ExpressDeliveryItemBean implements Serializable {
    private String status;
    private long timestamp;

    public ExpressDeliveryItemBean(String status, long timestamp) {
        this.status = status;
        this.timestamp = timestamp;
    }

    public ExpressDeliveryItemBean() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
