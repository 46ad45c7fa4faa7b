package com.cyvozo.children.parents.am.api.body;

/**
 * The one-key sign-in token of the JVerification SDK, exchanged for a session.
 */
public class LoginJpushBody {
    private String loginToken;

    public LoginJpushBody(String loginToken) {
        this.loginToken = loginToken;
    }
}
