package com.cyvozo.children.parents.am.modules.video.signal.bean.zml;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;

public class ZmlBean implements Parcelable {
    private String couresewareId;
    private String couresewareHfiveId;
    private String name;
    private String content;
    private String manifest;
    private ManiFest manifestContent;
    private String params;

    public ZmlBean() {
    }

    public String getCouresewareId() {
        return couresewareId;
    }

    public void setCouresewareId(String couresewareId) {
        this.couresewareId = couresewareId;
    }

    public String getCouresewareHfiveId() {
        return couresewareHfiveId;
    }

    public void setCouresewareHfiveId(String couresewareHfiveId) {
        this.couresewareHfiveId = couresewareHfiveId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getManifest() {
        return manifest;
    }

    public void setManifest(String manifest) {
        this.manifest = manifest;
    }

    public ManiFest getManifestContent() {
        return manifestContent;
    }

    public void setManifestContent(ManiFest manifestContent) {
        this.manifestContent = manifestContent;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    protected ZmlBean(Parcel in) {
        couresewareId = in.readString();
        couresewareHfiveId = in.readString();
        name = in.readString();
        content = in.readString();
        manifest = in.readString();
        manifestContent = (ManiFest) in.readSerializable();
        params = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couresewareId);
        dest.writeString(couresewareHfiveId);
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(manifest);
        dest.writeSerializable(manifestContent);
        dest.writeString(params);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ZmlBean> CREATOR = new Creator<ZmlBean>() {
        @Override
        public ZmlBean createFromParcel(Parcel in) {
            return new ZmlBean(in);
        }

        @Override
        public ZmlBean[] newArray(int size) {
            return new ZmlBean[size];
        }
    };
}
