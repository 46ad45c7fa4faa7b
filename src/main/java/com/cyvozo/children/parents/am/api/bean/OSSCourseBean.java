/*
 * Carries a set of storage access values from the server (key id, key secret, security token,
 * bucket and endpoint) together with a file path and a resulting URL. Getters for endpoint,
 * filePath and ossUrl turn null into "". The key, secret, token and bucket getters return null as
 * stored, so only the first three can be concatenated or compared without a null check.
 */
package com.cyvozo.children.parents.am.api.bean;

public class OSSCourseBean {
    private String accessKeyId;
    private String accessKeySecret;
    private String bucket;
    private String securityToken;
    private String endpoint;
    private String filePath;
    private String ossUrl;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        // Returns "" for null, so string concatenation with the endpoint yields nothing rather
        // than the literal text null.
        return endpoint == null ? "" : endpoint;
    }

    public String getFilePath() {
        return filePath == null ? "" : filePath;
    }

    public String getOssUrl() {
        return ossUrl == null ? "" : ossUrl;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    @Override
    public String toString() {
        return "OSSCourseBean{" +
                "accessKeyId='" + accessKeyId + '\'' +
                ", accessKeySecret='" + accessKeySecret + '\'' +
                ", bucket='" + bucket + '\'' +
                ", securityToken='" + securityToken + '\'' +
                ", endpoint='" + endpoint + '\'' +
                ", filePath='" + filePath + '\'' +
                ", ossUrl='" + ossUrl + '\'' +
                '}';
    }
}
