/*
 * Declares a Retrofit GET that puts the namespace into sdk/config/{namespace}.json and appends
 * version and deviceId as query parameters, with an ApolloConfig body.
 */
package com.cyvozo.inf.an.benchmark.model;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * <p>获取Apollo平台上的配置
 */

public interface ApolloConfigService {

    @GET("sdk/config/{namespace}.json")
    Call<ApolloConfig> getApolloConfig(@Path("namespace") String namespace,
                                      @Query("version") String versionCode,
                                      @Query("deviceId") String deviceId);
}
