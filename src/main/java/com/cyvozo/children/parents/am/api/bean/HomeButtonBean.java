/*
 * Describes one home-screen button as a drawable resource id, a title and a skin icon string,
 * filled through the constructor or the setters.
 */
package com.cyvozo.children.parents.am.api.bean;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

public class HomeButtonBean implements Serializable {

    @DrawableRes
    private int buttonIcon;//默认图标
    private String buttonTitle;//标题
    private String skinIcon;//皮肤图标

    public HomeButtonBean(@DrawableRes int buttonIcon, String buttonTitle, String skinIcon) {
        this.buttonIcon = buttonIcon;
        this.buttonTitle = buttonTitle;
        this.skinIcon = skinIcon;
    }

    public int getButtonIcon() {
        return buttonIcon;
    }

    /**
     * A null title and a null skin icon both read back as "".
     */
    public String getButtonTitle() {
        return buttonTitle == null ? "" : buttonTitle;
    }

    public String getSkinIcon() {
        return skinIcon == null ? "" : skinIcon;
    }

    public void setButtonIcon(int buttonIcon) {
        this.buttonIcon = buttonIcon;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setSkinIcon(String skinIcon) {
        this.skinIcon = skinIcon;
    }

    @Override
    public String toString() {
        // Leaves out skinIcon and prints the raw title, so a null title appears as null.
        return "HomeButtonBean{" +
                "buttonIcon=" + buttonIcon +
                ", buttonTitle='" + buttonTitle + '\'' +
                '}';
    }
}
