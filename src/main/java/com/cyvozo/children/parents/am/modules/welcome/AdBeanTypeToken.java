/*
 * Subclass of Gson's TypeToken whose getType() yields AdBean, used by SplashActivity to read the
 * cached ad.
 */
package com.cyvozo.children.parents.am.modules.welcome;

import com.google.gson.reflect.TypeToken;

import com.cyvozo.children.parents.am.api.bean.AdBean;

class AdBeanTypeToken extends TypeToken<AdBean> {
    final SplashActivity splashActivity;

    AdBeanTypeToken(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
}
