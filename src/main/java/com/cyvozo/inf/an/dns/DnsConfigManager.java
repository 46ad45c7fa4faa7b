/*
 * Process-wide settings for the DNS fallback component: application context, server namespace,
 * version, device id, base URL, HTTP client and debug flag. init must run before any lookup,
 * because the agent reads the context to find the cache and asset files and reads the namespace
 * for the fetch. Setters return this for chaining. The base URL and client are read once, when
 * DnsApiClient is built, so they must be set before the first fetch.
 */
package com.cyvozo.inf.an.dns;

import android.content.Context;

import com.cyvozo.lib_common.constants.ApiConfig;

import okhttp3.OkHttpClient;

public class DnsConfigManager {

    /*
     * 可选的网络环境
     * */
    public static final int ENV_TEST = 0;
    public static final int ENV_UAT = 1;
    public static final int ENV_PRODUCTION = 2;


    /*
     * 各环境对应的配置服务地址
     * */
    public static final String URL_TEST = "https://i-test.config-service.example/setting/";
    public static final String URL_UAT = "https://i.uat.ops-service.example/setting/";
    public static final String URL_PRODUCTION = "https://i.config-service.example/setting/";

    private Context context;

    private String appId;

    // 服务器配置的命名空间
    private String configKey;

    private String version = "1.0";
    /**
     * Defaults sent with the fetch when setVersion or setDeviceId is not called.
     */
    private String deviceId = "123456";

    /**
     * Null until setEnvironment runs; getBaseUrl returns it unless the gateway property is
     * present.
     */
    private String baseUrl;

    private OkHttpClient httpClient;

    /**
     * Gates all DnsLogger output and the agent's per-entry dump of fetched backups.
     */
    private boolean debug = false;

    private static class ConfigHolder {
        private static final DnsConfigManager INSTANCE = new DnsConfigManager();

    }

    public static DnsConfigManager getInstance() {
        return ConfigHolder.INSTANCE;
    }

    public void init(Context ctx, String appId) {
        // Keeps the application context rather than the one passed in; appId "abc" gives the
        // namespace "dns_config_abc_android".
        this.context = ctx.getApplicationContext();
        this.appId = appId;
        this.configKey = "dns_config_" + appId + "_android";
    }

    /**
     * 设备唯一标识
     */
    public DnsConfigManager setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public String getBaseUrl() {
        // When the gateway.url property is set, the config service is reached through the
        // gateway instead; read when the fetch client is built.
        if (System.getProperty("gateway.url") != null) {
            // Only the property's presence is checked; its value is not read here.
            return ApiConfig.getGatewayUrl() + "setting/";
        }
        return baseUrl;
    }

    public boolean isDebug() {
        return debug;
    }

    private DnsConfigManager() {
    }

    private void applyEnvironment(int environment) {
        if (environment == ENV_TEST) {
            baseUrl = URL_TEST;
        } else if (environment == ENV_UAT) {
            baseUrl = URL_UAT;
        } else if (environment == ENV_PRODUCTION) {
            baseUrl = URL_PRODUCTION;
        } else {
            // Unknown values select the test endpoint; for example, setEnvironment(5) gives
            // URL_TEST.
            baseUrl = URL_TEST;
        }

    }

    public DnsConfigManager setEnvironment(int environment) {
        applyEnvironment(environment);
        return this;
    }

    public DnsConfigManager setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public DnsConfigManager setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getConfigKey() {
        return configKey;
    }

    public DnsConfigManager setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public String getVersion() {
        return version;
    }
}
