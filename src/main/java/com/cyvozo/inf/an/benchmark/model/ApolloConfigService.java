package com.cyvozo.inf.an.benchmark.model;

import n.b_2;
import n.z.f_2;
import n.z.s;
import n.z.t;

/**
 * <p>获取Apollo平台上的配置
 */

public interface ApolloConfigService {

    /**
     * The path is relative, and the {namespace} segment always takes a fixed .json suffix.
     */
    @f_2("sdk/config/{namespace}.json")
    b_2<ApolloConfig> getApolloConfig(@s("namespace") String namespace,
                                      @t("version") String versionCode,
                                      @t("deviceId") String deviceId);
}
