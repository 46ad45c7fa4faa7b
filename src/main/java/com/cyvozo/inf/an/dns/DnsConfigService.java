/*
 * Retrofit endpoint for the config fetch: namespace "n" requests sdk/config/n.json under the base
 * URL, with version and deviceId as query parameters.
 */
package com.cyvozo.inf.an.dns;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DnsConfigService {

    @GET("sdk/config/{namespace}.json")
    Call<DnsConfig> fetchDnsConfig(
            @Path("namespace") String namespace,
            @Query("version") String version,
            @Query("deviceId") String deviceId);
}
