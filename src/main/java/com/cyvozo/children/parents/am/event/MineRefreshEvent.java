package com.cyvozo.children.parents.am.event;

public class MineRefreshEvent {

    private final boolean refresh;

    public MineRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
