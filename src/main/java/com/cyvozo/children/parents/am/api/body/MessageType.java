package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

public class MessageType implements Serializable {
    private int messageType;
    private int pageIndex;
    private int pageSize;

    public MessageType(int messageType, int pageIndex, int pageSize) {
        this.messageType = messageType;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public MessageType() {
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
