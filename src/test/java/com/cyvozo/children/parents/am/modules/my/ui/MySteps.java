package com.cyvozo.children.parents.am.modules.my.ui;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.util.SessionManager;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicLong;

/** A signed-in parent for the My-tab tests: a user in the backend's store and the app's session. */
public final class MySteps extends AppTest {
    private static final AtomicLong NEXT = new AtomicLong(30000);

    private MySteps() {
    }

    /** Adds a user (password "abc123") to the backend and logs the app in as that user; returns the record. */
    public static JsonObject signIn(String name) {
        long id = NEXT.incrementAndGet();
        JsonObject user = new JsonObject();
        user.addProperty("userId", id);
        user.addProperty("account", "139" + String.format("%08d", id));
        user.addProperty("password", "abc123");
        user.addProperty("name", name);
        user.addProperty("accessToken", "token-" + id);
        backend.store.add("users", user);
        UserInfo info = new UserInfo();
        info.setUserId(id);
        info.setAccount(user.get("account").getAsString());
        info.setName(name);
        info.setAccessToken("token-" + id);
        SessionManager.login(info, ZmChildParentsApplication.getAppComponent().headerStore());
        return user;
    }

    /** The student record the backend keeps for a user. */
    public static JsonObject student(JsonObject user) {
        JsonObject p = backend.store.first("myProfiles", x -> x.get("userId").getAsString().equals(user.get("userId").getAsString()));
        return p == null ? null : p.getAsJsonObject("student");
    }

    public static JsonObject profile(JsonObject user) {
        return backend.store.first("myProfiles", x -> x.get("userId").getAsString().equals(user.get("userId").getAsString()));
    }
}
