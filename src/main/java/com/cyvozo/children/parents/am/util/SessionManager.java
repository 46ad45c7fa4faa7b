/*
 * Applies a login or logout across the app. login stores the user, registers the push alias and
 * tags, sets the accessToken header, marks a local login and sets the tracker identity, then posts
 * refresh events. logout undoes the push registration and clears the stored user, the header, the
 * tracker id and the web cookies.
 */
package com.cyvozo.children.parents.am.util;

import android.app.Application;
import android.webkit.CookieManager;

import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.bean.UserInfo;
import com.cyvozo.children.parents.am.event.AccompanyRefreshEvent;
import com.cyvozo.children.parents.am.event.HomeRefreshEvent;
import com.cyvozo.children.parents.am.event.LoginSuccessEvent;
import com.cyvozo.children.parents.am.event.LogoutEvent;
import com.cyvozo.children.parents.am.event.RefreshEvent;
import com.cyvozo.lib_common.network.HeaderStore;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.SpUtils;
import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.tracker2.am.base.ZMTrackerAPI;

public class SessionManager {

    public static final String GRADE_PREFIX = "GRADE_";

    public static void login(UserInfo info, HeaderStore headerStore) {

        //持久化用户信息
        UserInfoStore.saveUserInfo(info);

        PushHelper.addAlias(ZmChildParentsApplication.getAppComponent().getContext(), info.getAccount(), "account");
        // The tags are the grade as "GRADE_<code>" plus "PAID" for paying users. A non-paying user
        // gets an empty string as the second tag; e.g. grade 3 unpaid gives {"GRADE_3", ""}.
        String[] tags = {
                GRADE_PREFIX + info.getGradeCode(),
                info.isPaid() ? "PAID" : ""
        };
        PushHelper.addTags(ZmChildParentsApplication.getAppComponent().getContext(), tags);

        headerStore.addHeader("accessToken", info.getAccessToken());

        SpUtils.getInstance().put("user_local_login", true);

        ZMTrackerAPI.userId(String.valueOf(info.getUserId()));
        ZMTrackerConfig.getInstance().setUserId(String.valueOf(info.getUserId()))
                .setRole("watcher");


        // These are posted after every store, header and tracker update. LogoutEvent comes first,
        // then the refresh events and LoginSuccessEvent.
        EventBusUtils.post(new LogoutEvent());
        EventBusUtils.post(new RefreshEvent(true));
        EventBusUtils.post(new HomeRefreshEvent(true));
        EventBusUtils.post(new LoginSuccessEvent());
        EventBusUtils.post(new AccompanyRefreshEvent());
    }

    public static void logout(HeaderStore headerStore) {

        Application context = ZmChildParentsApplication.getAppComponent().getContext();
        // The alias and tags are rebuilt from the stored user, so this must run before "user_info"
        // is removed. After removal, loadUserInfo would return an empty UserInfo and the wrong
        // values would be deleted.
        PushHelper.deleteAlias(context, UserInfoStore.loadUserInfo().getAccount(), "account");
        String[] tags = {
                GRADE_PREFIX + UserInfoStore.loadUserInfo().getGradeCode(),
                UserInfoStore.loadUserInfo().isPaid() ? "PAID" : ""
        };
        PushHelper.deleteTags(context, tags);

        SpUtils.getInstance().remove("user_info");
        // A null headerStore is allowed here, unlike in login.
        if (null != headerStore) {
            headerStore.removeHeaderNullable("accessToken");
        }

        ZMTrackerAPI.userId("");
        CookieManager.getInstance().removeAllCookie();
        ZMTrackerConfig.getInstance().userLogout();//退出登录

    }

}
