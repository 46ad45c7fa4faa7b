package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

public class NewsPageBody implements Serializable {
    private int pageIndex;
    private int pageSize;
    private int newType;

    public NewsPageBody(int pageIndex, int pageSize, int newType) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.newType = newType;
    }

    public NewsPageBody() {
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

    public int getNewType() {
        return newType;
    }

    public void setNewType(int newType) {
        this.newType = newType;
    }
}
