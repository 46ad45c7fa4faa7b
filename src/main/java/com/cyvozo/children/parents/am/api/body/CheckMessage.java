package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;
import java.util.List;

public class CheckMessage implements Serializable {
    private List<Long> ids;

    public CheckMessage(List<Long> ids) {
        this.ids = ids;
    }

    public CheckMessage() {
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
