package com.cyvozo.children.parents.am.modules.video.course.util;

import com.cyvozo.lib_common.util.SpUtils;

/**
 * Stores the token and session id through SpUtils.getInstance() under fixed keys. The API version is a constant.
 */
public class HeaderHelper {

    private static final String ACCESS_TOKEN = "accessToken";
    /**
     * Hard-coded rather than taken from the build, so it must be updated by hand.
     */
    private static final String API_VERSION = "3.8.1";
    private static final String SESSONID = "sessonId";

    /**
     * 设置token
     */
    public static void setToken(String token) {
        SpUtils.getInstance().put(ACCESS_TOKEN, token);
    }

    /**
     * 获取token
     */
    public static String getToken() {
        return SpUtils.getInstance().getString(ACCESS_TOKEN);
    }

    /**
     * 获取版本号
     */
    public static String getApiVersion() {
        return API_VERSION;
    }


    /**
     * 获取实时通信账号对应的Id
     */
    public static String getSessonId() {
        return SpUtils.getInstance().getString(SESSONID);
    }

    /**
     * 设置实时通信账号对应的Id
     */
    public static void setSessonId(String sessonId) {
        SpUtils.getInstance().put(SESSONID, sessonId);
    }
}
