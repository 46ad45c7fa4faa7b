package com.cyvozo.children.parents.am.api.body;

/**
 * password is hash(registerTime + password); equipment is the install channel.
 */
public class RegisterBody {
    private String mobile;
    private String checkCode;
    private String equipment;
    private String password;
    private long registerTime;

    public RegisterBody(String mobile, String checkCode, String equipment, String password, long registerTime) {
        this.mobile = mobile;
        this.checkCode = checkCode;
        this.equipment = equipment;
        this.password = password;
        this.registerTime = registerTime;
    }
}
