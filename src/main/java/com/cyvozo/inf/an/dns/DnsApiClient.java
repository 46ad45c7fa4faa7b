package com.cyvozo.inf.an.dns;

import n.s;

class DnsApiClient {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DnsApiClient INSTANCE = null;

    private DnsConfigService mService;

    /**
     * Reads the base URL and HTTP client from DnsConfigManager once, on first use. Later changes
     * to them have no effect on this instance.
     */
    private DnsApiClient() {
        initService();
    }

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
        s retrofit = new s.b_2()
                .a(DnsConfigManager.getInstance().getBaseUrl())
                .a(DnsConfigManager.getInstance().getHttpClient())
                .a(n.y.a.a_2.a())
                .a();

        mService = retrofit.a(DnsConfigService.class);
    }

    DnsConfigService getService() {
        return mService;
    }
}
