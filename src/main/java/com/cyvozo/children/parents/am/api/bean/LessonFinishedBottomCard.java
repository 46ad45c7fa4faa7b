package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class LessonFinishedBottomCard implements Serializable {
    private int type;
    private String courseCode;
    private String iconColor;
    private String iconWord;
    private String image;
    private String link;
    private int preTestLevel;
    private String remarks;
    private String title;
    private boolean completed;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getPreTestLevel() {
        return preTestLevel;
    }

    public void setPreTestLevel(int preTestLevel) {
        this.preTestLevel = preTestLevel;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
