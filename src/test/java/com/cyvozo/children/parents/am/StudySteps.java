package com.cyvozo.children.parents.am;

import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.util.SessionManager;
import com.google.gson.JsonObject;

import stub.backend.Backend;

/** Shared steps of the tests. */
public final class StudySteps {
    private StudySteps() {
    }

    /** Logs the seeded parent 10001 in on both sides. */
    public static void login(Backend backend) {
        JsonObject user = backend.store.first("users", u -> u.get("userId").getAsLong() == 10001);
        user.addProperty("accessToken", "token-10001");
        UserInfo info = new UserInfo();
        info.setUserId(10001);
        info.setAccount(user.get("account").getAsString());
        info.setName(user.get("name").getAsString());
        info.setAccessToken("token-10001");
        SessionManager.login(info, ZmChildParentsApplication.getAppComponent().headerStore());
    }
}
