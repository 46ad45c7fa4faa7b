/*
 * Carries public-key parameters read from JSON: the key string, an RSA version, and expiry and
 * update-start timestamps, mapped through Gson @SerializedName names.
 */
package com.cyvozo.children.parents.am.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GenKeyInfo implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 6116504204085582401L;

    /** 密钥过期时间戳 */
    @SerializedName("expire")
    private long expire;
    /** 公钥 */
    @SerializedName("pubKey")
    private String publicKey;
    /** rsa版本号 */
    @SerializedName("rsaVersion")
    private String rsaVersion;
    /** 密钥开始更新时间戳 */
    @SerializedName("startUpdate")
    private long startUpdate;

    public long getExpire() {
        return expire;
    }

    /**
     * The JSON key is "pubKey"; when it is missing the field stays null and this returns "".
     */
    public String getPublicKey() {
        return publicKey == null ? "" : publicKey;
    }

    public String getRsaVersion() {
        return rsaVersion == null ? "" : rsaVersion;
    }

    public long getStartUpdate() {
        return startUpdate;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setRsaVersion(String rsaVersion) {
        this.rsaVersion = rsaVersion;
    }

    public void setStartUpdate(long startUpdate) {
        this.startUpdate = startUpdate;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset strings show as null rather than the "" the getters
        // give.
        return "GenKeyInfo{" +
                "publicKey='" + publicKey + '\'' +
                ", rsaVersion='" + rsaVersion + '\'' +
                ", expire=" + expire +
                ", startUpdate=" + startUpdate +
                '}';
    }
}
