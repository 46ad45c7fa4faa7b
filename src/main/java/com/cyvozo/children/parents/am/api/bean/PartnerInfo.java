package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class PartnerInfo implements Serializable {
    private String partnerId;
    private int icon;
    private int yesIcon;
    private int noIcon;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getYesIcon() {
        return yesIcon;
    }

    public void setYesIcon(int yesIcon) {
        this.yesIcon = yesIcon;
    }

    public int getNoIcon() {
        return noIcon;
    }

    public void setNoIcon(int noIcon) {
        this.noIcon = noIcon;
    }
}
