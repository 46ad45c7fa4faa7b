package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckMessage implements Serializable {
    private List<Long> ids;

    /** Keeps a copy: callers reuse their list, and the body is written later on the io thread. */
    public CheckMessage(List<Long> ids) {
        this.ids = new ArrayList<>(ids);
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
