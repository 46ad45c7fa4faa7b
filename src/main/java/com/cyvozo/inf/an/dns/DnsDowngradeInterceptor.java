/*
 * OkHttp interceptor that retries a request once on a backup host when the original host cannot be
 * resolved. Only UnknownHostException triggers this; other exceptions are rethrown, and any
 * response, including HTTP error codes, is returned as is. On that exception it asks DnsAgent for
 * the current config, which may also start a background fetch, and looks up the backup for the
 * request host. It then rewrites just the URL host and proceeds again down the chain.
 */
package com.cyvozo.inf.an.dns;

import android.text.TextUtils;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DnsDowngradeInterceptor implements Interceptor {

    private static final String TAG = "DnsDowngradeInterceptor";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        try {
            DnsLogger.log(TAG, "intercept, realChain, request.url = " + request.url());
            response = chain.proceed(request);
            DnsLogger.log(TAG, "intercept: response.code = " + response.code());
        } catch (Exception e) {
            if (!(e instanceof UnknownHostException)) {
                e.printStackTrace();
                throw e;
            }
            DnsLogger.log(TAG, "intercept: UnknownHostException, request.url = " + request.url() + ", headers: " + request.headers());
            // Cache and asset reads on the first lookup run on the calling OkHttp thread; the
            // result may be null or may not yet reflect the server.
            DnsConfig dnsApolloConfig = DnsAgent.getInstance().getDnsApolloConfig();
            // Each guard below rethrows the original UnknownHostException, so when no fallback
            // applies the caller sees the same error it would without this interceptor.
            if (dnsApolloConfig == null) {
                DnsLogger.log(TAG, "intercept: UnknownHostException, config is null");
                throw e;
            }
            boolean enable = dnsApolloConfig.getDomainBackupEnable();
            if (!enable) {
                DnsLogger.log(TAG, "intercept: UnknownHostException, dns backup not enable.");
                throw e;
            }

            List<DnsConfig.DomainBackup> domainBackups = dnsApolloConfig.getDomainBackups();
            if (domainBackups == null || domainBackups.size() < 1) {
                DnsLogger.log(TAG, "intercept: UnknownHostException, there are no domain backup name.");
                throw e;
            }

            String mainHostname = request.url().host();
            String backupHostname = downgradeDomain(mainHostname, domainBackups);
            // Empty means the matched entry had no backup; equal to the main host means no entry
            // matched.
            if (TextUtils.isEmpty(backupHostname) || mainHostname.equals(backupHostname)) {
                DnsLogger.log(TAG, "intercept: intercept: UnknownHostException, backup hostname never use, return.");
                throw e;
            }
            DnsLogger.log(TAG, "intercept: UnknownHostException, mainHostname = " + mainHostname + ", backupHostname = " + backupHostname);
            // Only the host changes; scheme, port, path, query and headers are kept.
            HttpUrl backupUrl = request.url().newBuilder().host(backupHostname).build();
            request = request.newBuilder().url(backupUrl).build();

            DnsLogger.log(TAG, "intercept: UnknownHostException, backupUrl.url = " + request.url() + ", headers: " + request.headers());

            DnsLogger.log(TAG, "intercept: UnknownHostException, backup hostname retry...");

            // A single retry: a failure on the backup host propagates with no further fallback.
            response = chain.proceed(request);

            DnsLogger.log(TAG, "intercept: UnknownHostException, backup hostname retry, response.code = " + response.code());
        }
        return response;
    }

    /**
     * Linear scan that returns the backup of the first entry whose main equals the host exactly;
     * with no match it returns the host itself, which intercept treats as no fallback.
     */
    private String downgradeDomain(String mainHostname, List<DnsConfig.DomainBackup> domainBackups) {
        String backupHostname = mainHostname;
        DnsLogger.log(TAG, "domainDowngrade: mainHostname = " + mainHostname);
        for (DnsConfig.DomainBackup domainBackup : domainBackups) {
            DnsLogger.log(TAG, "domainDowngrade: main = " + domainBackup.getMainDomain() + ", backup = " + domainBackup.getBackupDomain());
            if (mainHostname.equals(domainBackup.getMainDomain())) {
                backupHostname = domainBackup.getBackupDomain();
                DnsLogger.log(TAG, "domainDowngrade: mainHostname = " + mainHostname + ", backupHostname = " + backupHostname);
                break;
            }
        }
        DnsLogger.log(TAG, "domainDowngrade: backupHostname = " + backupHostname);
        return backupHostname;
    }
}
