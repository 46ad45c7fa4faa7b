/*
 * Holds an account, a credentials string, a login time and a verify type, all set by one
 * constructor. It has no @SerializedName annotations and no Serializable marker. Its JSON keys
 * therefore follow the field names under Gson's default naming.
 */
package com.cyvozo.children.parents.am.api.body;

public class LoginBody {
    private String account;
    private String credentials;
    private long loginTime;
    /**
     * verifyType is a bare int, and no allowed range is checked here.
     */
    private int verifyType;

    /**
     * loginTime is taken as given, and every getter returns its field unchanged, including null
     * Strings.
     */
    public LoginBody(String account, String credentials, long loginTime, int verifyType) {
        this.account = account;
        this.credentials = credentials;
        this.loginTime = loginTime;
        this.verifyType = verifyType;
    }

    public String getAccount() {
        return account;
    }

    public String getCredentials() {
        return credentials;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }
}
