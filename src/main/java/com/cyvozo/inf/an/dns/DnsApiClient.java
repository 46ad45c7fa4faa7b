/*
 * Builds one Retrofit client for the config service, using the base URL and OkHttpClient read from
 * DnsConfigManager at construction. Both must be configured before the first fetch.
 */
package com.cyvozo.inf.an.dns;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class DnsApiClient {

    private static volatile DnsApiClient INSTANCE = null;

    private DnsConfigService mService;

    private DnsApiClient() {
        initService();
    }

    /**
     * Double-checked locking on the volatile INSTANCE means only one client is built, even under
     * concurrent first calls.
     */
    static DnsApiClient getInstance() {
        if (INSTANCE == null) {
            synchronized (DnsApiClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DnsApiClient();
                }
            }
        }
        return INSTANCE;
    }

    private void initService() {
        // Later changes to the manager's URL or client do not affect a service that is already
        // built.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DnsConfigManager.getInstance().getBaseUrl())
                .client(DnsConfigManager.getInstance().getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        mService = retrofit.create(DnsConfigService.class);
    }

    DnsConfigService getService() {
        return mService;
    }
}
