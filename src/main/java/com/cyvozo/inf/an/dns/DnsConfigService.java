package com.cyvozo.inf.an.dns;

import n.z.s;
import n.z.t;

public interface DnsConfigService {

    /**
     * namespace replaces {namespace} in the path. DnsAgent passes the key that
     * DnsConfigManager.init builds, so init must run before any fetch.
     */
    @n.z.f_2("sdk/config/{namespace}.json")
    n.b_2<DnsConfig> fetchDnsConfig(
            @s("namespace") String namespace,
            @t("version") String version,
            @t("deviceId") String deviceId);
}
