package com.cyvozo.children.parents.am.api.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

public class NewsBean implements Parcelable {
    private int id;
    private String name;
    private ArrayList<NewsSingleBean> children;

    public NewsBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<NewsSingleBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<NewsSingleBean> children) {
        this.children = children;
    }

    protected NewsBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        children = in.createTypedArrayList(NewsSingleBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeTypedList(children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel in) {
            return new NewsBean(in);
        }

        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }
    };
}
