package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class TestCenterBannersBean implements Serializable {
    private String title;
    private String link;
    private String iconColor;
    private String iconWord;
    private int preTestLevel;
    private boolean completed;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public String getIconWord() {
        return iconWord;
    }

    public void setIconWord(String iconWord) {
        this.iconWord = iconWord;
    }

    public int getPreTestLevel() {
        return preTestLevel;
    }

    public void setPreTestLevel(int preTestLevel) {
        this.preTestLevel = preTestLevel;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
