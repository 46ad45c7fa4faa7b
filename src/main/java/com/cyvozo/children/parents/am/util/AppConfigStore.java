/*
 * Saves the app configuration as Gson JSON, encrypted with StringEncryptor, under the "app_config"
 * preference key, and reads it back the same way. A null bean is not saved. When nothing is
 * stored, getAppConfig returns a new default AppConfigBean rather than null.
 */
package com.cyvozo.children.parents.am.util;

import com.cyvozo.children.parents.am.api.bean.AppConfigBean;
import com.cyvozo.lib_common.util.SpUtils;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.util.crypto.StringEncryptor;

import com.google.gson.Gson;

public class AppConfigStore {

    public static void saveAppConfig(AppConfigBean appConfigBean) {
        if (appConfigBean == null){
            return;
        }
        String json = new Gson().toJson(appConfigBean);
        String encryption = StringEncryptor.encrypt(json);
        SpUtils.getInstance().put("app_config", encryption);

    }

    public static AppConfigBean getAppConfig() {
        AppConfigBean appConfigBean = null;
        String encryption = SpUtils.getInstance().getString("app_config");
        if (!StringUtils2.isEmpty(encryption)) {
            String json = StringEncryptor.decrypt(encryption);
            appConfigBean = new Gson().fromJson(json, AppConfigBean.class);
        } else {
            appConfigBean = new AppConfigBean();
        }
        return appConfigBean;
    }
}
