/*
 * Supplies the backup-domain configuration used when a hostname fails to resolve, and keeps one
 * in-memory copy per process behind a holder singleton. getDnsApolloConfig fills that copy lazily:
 * first from a cached JSON file in the app's files directory, then from the bundled asset. It then
 * starts an asynchronous server fetch unless one has already succeeded. The fetch callback
 * replaces the in-memory copy and rewrites the cache file only when the fetched config differs, so
 * the next process start reads the latest server values. requestState allows at most one fetch at
 * a time: compare-and-set moves IDLE to LOADING, failure or an empty body resets to IDLE, and
 * success leaves it at LOADED.
 */
package com.cyvozo.inf.an.dns;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DnsAgent {

    private static final String TAG = "ZMDnsAgent";

    /**
     * Asset read by loadDefaultConfig when no usable cache file exists.
     */
    private static final String CONFIG_ASSET_NAME = "config";

    // 缓存文件的文件名
    private static final String CONFIG_FILE_NAME = "dns.config";


    // 还没有开始请求服务器的配置数据
    private static final int STATE_IDLE = 0;
    // 已经发起了请求服务器的配置数据
    private static final int STATE_LOADING = 1;
    // 已经成功的获得了服务器的配置数据
    private static final int STATE_LOADED = 2;

    /**
     * Null until getDnsApolloConfig loads it; written both there and from the fetch callback.
     */
    private DnsConfig config;
    private AtomicInteger requestState = new AtomicInteger(STATE_IDLE);

    /**
     * 从缓存文件中加载配置
     *
     * @return 配置文件
     */
    private DnsConfig loadConfigFile() {
        DnsLogger.log(TAG, "loadConfigFile: ");
        // Same path that saveConfigFile writes, so the file holds the last server config that
        // differed from memory.
        File filepath = new File(DnsConfigManager.getInstance().getContext().getFilesDir(), CONFIG_FILE_NAME);
        DnsLogger.log(TAG, "loadConfigFile: filepath = " + filepath.getAbsolutePath());
        String json = FileUtils2.readFile(filepath);
        DnsLogger.log(TAG, "loadConfigFile: config = " + json);
        // A missing file makes readFile return null; null and empty both mean no cache, so
        // getDnsApolloConfig falls back to the asset.
        if (json == null || json.isEmpty()) {
            return null;
        }
        Gson jsonConverter = new Gson();
        DnsConfig config = null;
        // Malformed JSON is printed and yields null instead of throwing, so a corrupt cache leads
        // to the asset fallback rather than an error inside the interceptor.
        try {
            config = jsonConverter.fromJson(json, DnsConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * 从默认的assets/config文件中读取配置文件
     *
     * @return 配置文件
     */
    private DnsConfig loadDefaultConfig() {
        DnsLogger.log(TAG, "loadDefaultConfig: ");
        // Same null, empty and parse-failure handling as the cache file; null here leaves
        // getDnsApolloConfig returning null until a fetch succeeds.
        String json = FileUtils2.readAsset(DnsConfigManager.getInstance().getContext().getAssets(), CONFIG_ASSET_NAME);
        DnsLogger.log(TAG, "loadDefaultConfig: config = " + json);
        if (json == null || json.isEmpty()) {
            return null;
        }
        Gson jsonConverter = new Gson();
        DnsConfig config = null;
        try {
            config = jsonConverter.fromJson(json, DnsConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * 从服务器获取配置文件
     */
    private void requestDnsApolloConfig() {

        // Only the caller that moves the state from IDLE to LOADING issues a request; concurrent
        // callers, and all calls after a success, return at once.
        if (!requestState.compareAndSet(STATE_IDLE, STATE_LOADING)) {
            return;
        }

        // Namespace comes from init (appId "abc" gives "dns_config_abc_android"). Version and
        // deviceId go as query parameters. enqueue is asynchronous, so the current caller gets the
        // previously loaded config, not this result.
        DnsApiClient.getInstance()
                .getService()
                .fetchDnsConfig(
                        DnsConfigManager.getInstance().getConfigKey(),
                        DnsConfigManager.getInstance().getVersion(),
                        DnsConfigManager.getInstance().getDeviceId())
                .enqueue(new Callback<DnsConfig>() {
                    @Override
                    public void onResponse(Call<DnsConfig> call, Response<DnsConfig> response) {
                        DnsLogger.log(TAG, "onResponse: call: " + call.request().url());
                        // body() is null for non-2xx responses as well as empty bodies; resetting
                        // to IDLE lets the next getDnsApolloConfig call retry.
                        DnsConfig apolloConfig = response.body();
                        DnsLogger.log(TAG, "onResponse: apolloConfig = " + apolloConfig);
                        if (apolloConfig == null) {
                            DnsLogger.log(TAG, "onResponse: apolloConfig is null.");
                            requestState.set(STATE_IDLE);
                            return;
                        }


                        // Round-trip milliseconds from OkHttp's send and receive timestamps, used
                        // only for logging.
                        long waitTime = (int) (response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis());
                        DnsLogger.log(TAG, "requestDnsApolloConfig: waitTime = " + waitTime);

                        // Dumps each fetched entry in debug mode; a missing list is logged as size
                        // 0.
                        if (DnsConfigManager.getInstance().isDebug()) {
                            List<DnsConfig.DomainBackup> apolloConfigs = apolloConfig.getDomainBackups();
                            if (apolloConfigs == null) {
                                apolloConfigs = Collections.emptyList();
                            }
                            DnsLogger.log(TAG, "requestDnsApolloConfig: dns_enable = " + apolloConfig.getDomainBackupEnable() + ", apolloConfig.size = " + apolloConfigs.size());
                            for (DnsConfig.DomainBackup bean : apolloConfigs) {
                                DnsLogger.log(TAG, "requestDnsApolloConfig: bean = " + bean);
                            }
                        }

                        // Compares with DnsConfig.equals over the flag and the backup list, so an
                        // unchanged response skips the file write. When memory is null (no cache
                        // and no asset), the fetched config is always saved.
                        if (config != null && config.equals(apolloConfig)) {
                            DnsLogger.log(TAG, "requestDnsApolloConfig: The same apollo config.");
                        } else {
                            saveConfigFile(apolloConfig);
                        }
                        // Assigned even when equal. Nothing in this class resets LOADED, so no
                        // further fetches happen for the life of the process.
                        config = apolloConfig;
                        requestState.set(STATE_LOADED);
                    }

                    @Override
                    public void onFailure(Call<DnsConfig> call, Throwable t) {
                        DnsLogger.log(TAG, "onFailure: ");
                        // Network or conversion failure returns to IDLE so the next lookup
                        // retries.
                        requestState.set(STATE_IDLE);
                    }
                });
    }

    /**
     * 将配置保存到文件中
     *
     * @param dnsConfig 配置文件
     */
    private void saveConfigFile(DnsConfig dnsConfig) {
        DnsLogger.log(TAG, "saveConfigFile: ");
        if (dnsConfig == null) {
            return;
        }
        // A null config, a Gson error or empty JSON leaves the existing cache file untouched.
        String json = null;
        Gson jsonConverter = new Gson();
        try {
            json = jsonConverter.toJson(dnsConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (json == null || json.isEmpty()) {
            return;
        }
        File filepath = new File(DnsConfigManager.getInstance().getContext().getFilesDir(), CONFIG_FILE_NAME);
        DnsLogger.log(TAG, "saveConfigFile: filepath = " + filepath.getAbsolutePath());
        // writeFile deletes and rewrites the file, so only the latest config is kept.
        FileUtils2.writeFile(filepath, json);
    }

    private DnsAgent() {
    }

    /**
     * The JVM creates INSTANCE on the first getInstance call, made thread-safe by class
     * initialization.
     */
    private static class DnsAgentHolder {
        static final DnsAgent INSTANCE = new DnsAgent();
    }

    static DnsAgent getInstance() {
        return DnsAgentHolder.INSTANCE;
    }

    /**
     * Called by the interceptor on a resolution failure. It loads cache, then asset, on first use,
     * and starts a fetch while the state is not LOADED. It returns null when neither source had
     * content and no fetch has succeeded yet.
     */
    DnsConfig getDnsApolloConfig() {
        DnsLogger.log(TAG, "getDnsApolloConfig: ");
        if (config == null) {
            DnsLogger.log(TAG, "getDnsApolloConfig: loadConfigFile");
            config = loadConfigFile();
            if (config == null) {
                DnsLogger.log(TAG, "getDnsApolloConfig: loadDefaultConfig");
                config = loadDefaultConfig();
            }
        }
        if (requestState.get() != STATE_LOADED) {
            requestDnsApolloConfig();
        }
        DnsLogger.log(TAG, "getDnsApolloConfig: mDnsApolloConfig = " + config);
        return config;
    }
}
