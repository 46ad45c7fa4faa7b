package com.cyvozo.children.parents.am.event;

public class ShotEvent {

    private final int code;

    public ShotEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
