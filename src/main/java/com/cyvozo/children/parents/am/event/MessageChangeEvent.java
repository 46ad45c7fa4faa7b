package com.cyvozo.children.parents.am.event;

public class MessageChangeEvent {

    private final int type;
    private final boolean checked;

    public MessageChangeEvent(int type, boolean checked) {
        this.type = type;
        this.checked = checked;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }
}
