package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class MessageDetailBean implements Serializable {
    private Long id;
    private int type;
    private String title;
    private String remarks;
    private String image;
    private String link;
    private long startedAt;
    private boolean checked;
    private boolean parentEvaluated;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public long getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isParentEvaluated() {
        return parentEvaluated;
    }

    public void setParentEvaluated(boolean parentEvaluated) {
        this.parentEvaluated = parentEvaluated;
    }

    public static final int TYPE_ACTIVITY = 2;
}
