package com.cyvozo.children.parents.am.event;

public class HomeRefreshEvent {

    private final boolean refresh;

    public HomeRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
