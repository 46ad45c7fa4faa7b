/*
 * Lazily creates one shared Gson instance and uses it to turn objects into JSON strings.
 */
package com.cyvozo.media.base.log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * json处理类
 */
public class ZMMediaGsonHelper {

    private static volatile ZMMediaGsonHelper instance;

    private Gson gson;

    private ZMMediaGsonHelper() {
        gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    public static ZMMediaGsonHelper getInstance() {
        if (instance == null) {
            synchronized (ZMMediaGsonHelper.class) {
                if (instance == null) {
                    instance = new ZMMediaGsonHelper();
                }
            }
        }
        return instance;
    }

    public String getJsonStr(Object object) {
        // Null yields an empty string rather than the text null.
        return object == null ? "" : gson.toJson(object);
    }

}
