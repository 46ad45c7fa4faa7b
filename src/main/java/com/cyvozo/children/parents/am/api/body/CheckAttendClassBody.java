/*
 * Request body holding a lesson uid and a type, plus client details: app name and version, device
 * brand and model, a pad flag, platform, RAM size, a version string and a lesson type. One
 * eleven-argument constructor fills everything, and setters can change any field afterwards. JSON
 * keys come from @SerializedName, except for lessonType, which has no annotation and so is keyed
 * by its field name under Gson's default naming. String getters return an empty string for null,
 * while the numeric and boolean getters return the raw primitive.
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *    Description :  进入教室请求
 */
public class CheckAttendClassBody implements Serializable {
    /**
     * The fixed serialization id keeps stored forms readable after compatible field changes;
     * changing it breaks older ones.
     */
    private static final long serialVersionUID = 2934470107612055344L;
    /**
     * 课程ID
     */
    @SerializedName("lessonUid")
    private String lessonUid;

    @SerializedName("type")
    private int type;
    /**
     * Declared here but set from the last constructor argument. type and lessonType are both ints,
     * so passing them in swapped positions compiles without error.
     */
    private int lessonType;

    /**
     * Eleven positional arguments include four adjacent Strings (appName, appVersion, brandName,
     * modelName) and two ints, type second and lessonType last. A misordered call is not caught by
     * the compiler: putting the lesson type second, for example, sends it under the key type.
     */
    public CheckAttendClassBody(String lessonUid, int type, String appName, String appVersion, String brandName, String modelName, boolean isPad, String platform, long ramMemory, String version,int lessonType) {
        this.lessonUid = lessonUid;
        this.type = type;
        this.appName = appName;
        this.appVersion = appVersion;
        this.brandName = brandName;
        this.modelName = modelName;
        this.isPad = isPad;
        this.platform = platform;
        this.ramMemory = ramMemory;
        this.version = version;
        this.lessonType=lessonType;
    }

    /**
     * 客户端参数 客户端名称
     */
    @SerializedName("appName")
    private String appName;
    /**
     * 客户端参数 客户端版本
     */
    @SerializedName("appVersion")
    private String appVersion;
    /**
     * 客户端参数 硬件品牌
     */
    @SerializedName("brandName")
    private String brandName;
    /**
     * 客户端参数 硬件型号
     */
    @SerializedName("modelName")
    private String modelName;
    /**
     * 客户端判断 是否是pad
     */
    @SerializedName("isPad")
    private boolean isPad;

    @SerializedName("platform")
    private String platform;

    /**
     * ramMemory is sent under the key ram. No unit conversion happens here, so the value goes out
     * in whatever unit the caller used.
     */
    @SerializedName("ram")
    private long ramMemory;
    @SerializedName("version")
    private String version;

    public String getAppName() {
        return appName == null ? "" : appName;
    }

    public String getAppVersion() {
        return appVersion == null ? "" : appVersion;
    }

    public String getBrandName() {
        return brandName == null ? "" : brandName;
    }

    public int getLessonType() {
        return lessonType;
    }

    public String getLessonUid() {
        return lessonUid == null ? "" : lessonUid;
    }

    public String getModelName() {
        return modelName == null ? "" : modelName;
    }

    public String getPlatform() {
        return platform == null ? "" : platform;
    }

    public long getRamMemory() {
        return ramMemory;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version == null ? "" : version;
    }

    /**
     * The isPad field is read through isPad() and written through setPad(), the bean pair Java
     * naming gives a boolean whose field name starts with is.
     */
    public boolean isPad() {
        return isPad;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setPad(boolean pad) {
        isPad = pad;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRamMemory(long ramMemory) {
        this.ramMemory = ramMemory;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Every field is printed, including lessonType, which has no wire-key annotation.
        return "CheckAttendClassBody{" +
                "lessonUid='" + lessonUid + '\'' +
                ", type=" + type +
                ", appName='" + appName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", brandName='" + brandName + '\'' +
                ", modelName='" + modelName + '\'' +
                ", isPad=" + isPad +
                ", platform='" + platform + '\'' +
                ", ramMemory=" + ramMemory +
                ", version='" + version + '\'' +
                ", lessonType=" + lessonType +
                '}';
    }
}
