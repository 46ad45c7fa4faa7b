package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class MessageSwitchBean implements Serializable {
    private String code;
    private String label;
    private boolean toggleOpen;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isToggleOpen() {
        return toggleOpen;
    }

    public void setToggleOpen(boolean toggleOpen) {
        this.toggleOpen = toggleOpen;
    }

    public void setToggleOpenOrClose(boolean toggleOpen) {
        this.toggleOpen = toggleOpen;
    }
}
