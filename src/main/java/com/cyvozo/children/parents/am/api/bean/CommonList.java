package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;
import java.util.List;

public class CommonList<T> implements Serializable {
    private List<T> list;
    private int total;
    private int pageSize;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
