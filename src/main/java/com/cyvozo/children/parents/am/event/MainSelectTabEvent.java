package com.cyvozo.children.parents.am.event;

public class MainSelectTabEvent {

    public enum Tab {
        HOME, ACCOMPANY, LESSON, MINE
    }

    private final Tab tab;

    public MainSelectTabEvent(Tab tab) {
        this.tab = tab;
    }

    public Tab getTab() {
        return tab;
    }
}
