package com.cyvozo.children.parents.am.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsSingleBean implements Parcelable {
    private int id;
    private String title;
    private String cover;
    private String linkUrl;
    private long inTime;
    private String viewCount;
    private boolean locked;

    public NewsSingleBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    protected NewsSingleBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        cover = in.readString();
        linkUrl = in.readString();
        inTime = in.readLong();
        viewCount = in.readString();
        locked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(linkUrl);
        dest.writeLong(inTime);
        dest.writeString(viewCount);
        dest.writeByte((byte) (locked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsSingleBean> CREATOR = new Creator<NewsSingleBean>() {
        @Override
        public NewsSingleBean createFromParcel(Parcel in) {
            return new NewsSingleBean(in);
        }

        @Override
        public NewsSingleBean[] newArray(int size) {
            return new NewsSingleBean[size];
        }
    };
}
