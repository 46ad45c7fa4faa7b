/*
 * Describes one banner: its image, the link it opens, a title, an event id and remarks. Gson maps
 * the "link" key onto linkUrl and the other keys by field name. Every getter returns an empty
 * string in place of null, so a banner with only an image still yields empty text for the rest.
 */
package com.cyvozo.children.parents.am.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerInfo implements Serializable {
    private String image;//banner图片
    @SerializedName("link")
    private String linkUrl;//需要跳转链接
    private String title;
    private String eventId;
    private String remarks;//备注信息

    /**
     * All five parameters are Strings in the order image, link, title, event id, remarks; the
     * compiler will not catch a swapped pair, so keep call sites in this order.
     */
    public BannerInfo(String image, String linkUrl, String title, String eventId, String remarks) {
        this.image = image;
        this.linkUrl = linkUrl;
        this.title = title;
        this.eventId = eventId;
        this.remarks = remarks;
    }

    public String getEventId() {
        return eventId == null ? "" : eventId;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getLinkUrl() {
        return linkUrl == null ? "" : linkUrl;
    }

    public String getRemarks() {
        return remarks == null ? "" : remarks;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "BannerInfo{" +
                "image='" + image + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", title='" + title + '\'' +
                ", eventId='" + eventId + '\'' +
                ", remarks='" + remarks + '\'' +
                '}';
    }
}
