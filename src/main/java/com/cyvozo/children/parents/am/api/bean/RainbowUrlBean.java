/*
 * Holds the web page addresses for the rainbow point features. Gson maps short JSON keys such as
 * taskCenter and myCoins to fields ending in Url. The bean arrives nested in MeDetailBean under
 * the key rainbowH5. Every getter turns null into "", so a missing key yields an empty address,
 * and callers test for emptiness rather than null.
 */
package com.cyvozo.children.parents.am.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 彩虹地址
 */
public class RainbowUrlBean {
    /**
     * Each annotation names the JSON key; the field can be renamed freely, but the annotation
     * value must match the key in the response exactly.
     */
    @SerializedName("taskCenter")
    private String taskCenterUrl;
    @SerializedName("myCoins")
    private String myCoinsUrl;
    @SerializedName("extractCoins")
    private String extractCoinsUrl;
    @SerializedName("scoreMall")
    private String scoreMallUrl;
    @SerializedName("tmallShoppingGuide")
    private String tmallShoppingGuideUrl;
    @SerializedName("tmallOrder")
    private String tmallOrderUrl;
    @SerializedName("classExchange")
    private String classExchangeUrl;

    /**
     * Example: a response without classExchange leaves the field null and this returns "", so
     * isEmpty() is the check for an absent page.
     */
    public String getClassExchangeUrl() {
        return classExchangeUrl == null ? "" : classExchangeUrl;
    }

    public String getExtractCoinsUrl() {
        return extractCoinsUrl == null ? "" : extractCoinsUrl;
    }

    public String getMyCoinsUrl() {
        return myCoinsUrl == null ? "" : myCoinsUrl;
    }

    public String getScoreMallUrl() {
        return scoreMallUrl == null ? "" : scoreMallUrl;
    }

    public String getTaskCenterUrl() {
        return taskCenterUrl == null ? "" : taskCenterUrl;
    }

    public String getTmallOrderUrl() {
        return tmallOrderUrl == null ? "" : tmallOrderUrl;
    }

    public String getTmallShoppingGuideUrl() {
        return tmallShoppingGuideUrl == null ? "" : tmallShoppingGuideUrl;
    }

    public void setClassExchangeUrl(String classExchangeUrl) {
        this.classExchangeUrl = classExchangeUrl;
    }

    public void setExtractCoinsUrl(String extractCoinsUrl) {
        this.extractCoinsUrl = extractCoinsUrl;
    }

    public void setMyCoinsUrl(String myCoinsUrl) {
        this.myCoinsUrl = myCoinsUrl;
    }

    public void setScoreMallUrl(String scoreMallUrl) {
        this.scoreMallUrl = scoreMallUrl;
    }

    public void setTaskCenterUrl(String taskCenterUrl) {
        this.taskCenterUrl = taskCenterUrl;
    }

    public void setTmallOrderUrl(String tmallOrderUrl) {
        this.tmallOrderUrl = tmallOrderUrl;
    }

    public void setTmallShoppingGuideUrl(String tmallShoppingGuideUrl) {
        this.tmallShoppingGuideUrl = tmallShoppingGuideUrl;
    }

    @Override
    public String toString() {
        return "RainbowUrlBean{" +
                "taskCenterUrl='" + taskCenterUrl + '\'' +
                ", myCoinsUrl='" + myCoinsUrl + '\'' +
                ", extractCoinsUrl='" + extractCoinsUrl + '\'' +
                ", scoreMallUrl='" + scoreMallUrl + '\'' +
                ", tmallShoppingGuideUrl='" + tmallShoppingGuideUrl + '\'' +
                ", tmallOrderUrl='" + tmallOrderUrl + '\'' +
                '}';
    }
}
