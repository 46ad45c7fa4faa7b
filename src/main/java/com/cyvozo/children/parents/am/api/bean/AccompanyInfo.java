/*
 * Holds one accompany-page response as deserialized by Gson through the @SerializedName keys, with
 * newChannel read under its own field name. Text getters turn null into an empty string and list
 * getters into a fresh empty list, so callers can skip null checks; the banner, seller and box
 * objects come back as stored and may be null. The string bodyIndex and the enum bodIndexStatus
 * describe the same choice and are kept in step by getBodIndexStatus and setBodIndexStatus.
 */
package com.cyvozo.children.parents.am.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccompanyInfo implements Serializable {
    private static final long serialVersionUID = 5811821909793182118L;
    @SerializedName("avatar")
    private String avatar;//头像
    @SerializedName("name")
    private String name;//名字
    private boolean newChannel;

    @SerializedName("courseCards")
    private ArrayList<CourseInfo> courseInfos;//课程集合
    @SerializedName("seller")
    private AccompanySellerInfo sellerInfo;//销售信息
    @SerializedName("bodyIndex")
    private String bodyIndex;//列表页面展示的信息（三种类型）
    /**
     * Transient, so neither Java serialization nor Gson by default writes or reads it; it is
     * filled lazily from bodyIndex.
     */
    private transient BodIndexStatus bodIndexStatus;
    @SerializedName("bodyBanner")
    private BannerInfo bodyBanner;//banner展示的信息
    @SerializedName("bottomBanners")
    private List<BannerInfo> bottomBanners;//底部图片展示的信息

    @SerializedName("logined")
    private boolean isLogin;//是否已登录
    @SerializedName("days")
    private int days;//第几天
    @SerializedName("paid")
    private boolean isPay;//是否已经支付
    @SerializedName("eduBox")
    private EduBoxBean eduBoxBean;

    @Override
    public String toString() {
        return "AccompanyInfo{" +
                "avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", days=" + days +
                ", courseInfos=" + courseInfos +
                ", sellerInfo=" + sellerInfo +
                ", bodyIndex='" + bodyIndex + '\'' +
                ", bodIndexStatus=" + bodIndexStatus +
                ", bodyBanner=" + bodyBanner +
                ", bottomBanners=" + bottomBanners +
                ", isLogin=" + isLogin +
                ", isPay=" + isPay +
                ", eduBoxBean=" + eduBoxBean +
                '}';
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    /**
     * Parses bodyIndex once and caches the result; a null or unrecognized bodyIndex yields
     * BodIndexStatus.defaultType. A later setBodyIndex does not clear the cache, so after the
     * first call the old status stays until setBodIndexStatus replaces it.
     */
    public BodIndexStatus getBodIndexStatus() {
        if (bodIndexStatus == null) {
            bodIndexStatus = BodIndexStatus.getType(bodyIndex);
        }
        return bodIndexStatus;
    }

    public BannerInfo getBodyBanner() {
        return bodyBanner;
    }

    public String getBodyIndex() {
        return bodyIndex == null ? "" : bodyIndex;
    }

    /**
     * The empty list returned for null is not stored, so items added to it are lost; set a list
     * first to edit it in place.
     */
    public List<BannerInfo> getBottomBanners() {
        return bottomBanners == null ? new ArrayList<BannerInfo>() : bottomBanners;
    }

    public ArrayList<CourseInfo> getCourseInfos() {
        return courseInfos == null ? new ArrayList<CourseInfo>() : courseInfos;
    }

    public int getDays() {
        return days;
    }

    public EduBoxBean getEduBoxBean() {
        return eduBoxBean;
    }

    public boolean getLogin() {
        return isLogin;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * Returns the primitive flag boxed, so it is never null.
     */
    public Boolean getPay() {
        return isPay;
    }

    public AccompanySellerInfo getSellerInfo() {
        return sellerInfo;
    }

    public boolean isNewChannel() {
        return newChannel;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Updates both views of the choice: for example, SELLER sets bodyIndex to "seller". Passing
     * null clears only the cache, so the next getBodIndexStatus re-derives the status from the
     * unchanged bodyIndex.
     */
    public void setBodIndexStatus(BodIndexStatus indexStatus) {
        this.bodIndexStatus = indexStatus;
        if (bodIndexStatus != null) {
            this.bodyIndex = bodIndexStatus.getValue();
        }
    }

    public void setBodyBanner(BannerInfo bodyBanner) {
        this.bodyBanner = bodyBanner;
    }

    public void setBodyIndex(String index) {
        this.bodyIndex = index;
    }

    public void setBottomBanners(List<BannerInfo> bottomBanners) {
        this.bottomBanners = bottomBanners;
    }

    public void setCourseInfos(ArrayList<CourseInfo> courseInfos) {
        this.courseInfos = courseInfos;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setEduBoxBean(EduBoxBean eduBoxBean) {
        this.eduBoxBean = eduBoxBean;
    }

    /**
     * The Boolean is unboxed into the primitive field, so null throws a NullPointerException;
     * setPay behaves the same.
     */
    public void setLogin(Boolean login) {
        isLogin = login;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewChannel(boolean newChannel) {
        this.newChannel = newChannel;
    }

    public void setPay(Boolean pay) {
        isPay = pay;
    }

    public void setSellerInfo(AccompanySellerInfo sellerInfo) {
        this.sellerInfo = sellerInfo;
    }
}
