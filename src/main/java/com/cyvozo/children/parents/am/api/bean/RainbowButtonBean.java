/*
 * Pairs a drawable resource id with a title for one button, either built in code through the
 * two-argument constructor or filled later through setters.
 */
package com.cyvozo.children.parents.am.api.bean;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

/**
 * 彩虹按钮
 */
public class RainbowButtonBean implements Serializable {
    /**
     * Marked as an Android drawable resource id; it stays 0 when the no-argument constructor is
     * used and no setter is called.
     */
    @DrawableRes
    private int buttonIcon;
    private String buttonTitle;

    public int getButtonIcon() {
        return buttonIcon;
    }

    /**
     * Null becomes "", so a button made with the no-argument constructor has an empty title
     * instead of null.
     */
    public String getButtonTitle() {
        return buttonTitle == null ? "" : buttonTitle;
    }

    public void setButtonIcon(int buttonIcon) {
        this.buttonIcon = buttonIcon;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    @Override
    public String toString() {
        return "RainbowButtonBean{" +
                "buttonIcon=" + buttonIcon +
                ", buttonTitle='" + buttonTitle + '\'' +
                '}';
    }

    public RainbowButtonBean() {
    }

    public RainbowButtonBean(int buttonIcon, String buttonTitle) {
        this.buttonIcon = buttonIcon;
        this.buttonTitle = buttonTitle;
    }
}
