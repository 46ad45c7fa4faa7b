package com.cyvozo.inf.an.dns;

import android.text.TextUtils;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import k.c0;
import k.e0;
import k.v;
import k.w;

/**
 * On an UnknownHostException, retries the request once against a configured backup host. Every
 * other outcome passes through unchanged.
 */
public class DnsDowngradeInterceptor implements w {

    private static final String TAG = "DnsDowngradeInterceptor";

    @Override
    public e0 intercept(w.a_2 chain) throws IOException {
        c0 request = chain.request();
        e0 response = null;
        try {
            DnsLogger.log(TAG, "intercept, realChain, request.url = " + request.h());
            response = chain.proceed(request);
            DnsLogger.log(TAG, "intercept: response.code = " + response.e());
        } catch (Exception e) {
            // Only UnknownHostException leads to a retry. Any other exception is rethrown as it
            // is.
            if (!(e instanceof UnknownHostException)) {
                e.printStackTrace();
                throw e;
            }
            DnsLogger.log(TAG, "intercept: UnknownHostException, request.url = " + request.h() + ", headers: " + request.c());
            // Reading the config can also start a server fetch, because DnsAgent keeps requesting
            // until one fetch succeeds.
            DnsConfig dnsApolloConfig = DnsAgent.getInstance().getDnsApolloConfig();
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
            // A missing config, a disabled switch or an empty list each rethrow the original
            // exception, so callers see the same failure they would without this interceptor.
            if (domainBackups == null || domainBackups.size() < 1) {
                DnsLogger.log(TAG, "intercept: UnknownHostException, there are no domain backup name.");
                throw e;
            }

            String mainHostname = request.h().h();
            String backupHostname = downgradeDomain(mainHostname, domainBackups);
            // downgradeDomain returns the main host when no pair matches, so equality here means
            // no backup applies. A null or empty backup also stops here.
            if (TextUtils.isEmpty(backupHostname) || mainHostname.equals(backupHostname)) {
                DnsLogger.log(TAG, "intercept: intercept: UnknownHostException, backup hostname never use, return.");
                throw e;
            }
            DnsLogger.log(TAG, "intercept: UnknownHostException, mainHostname = " + mainHostname + ", backupHostname = " + backupHostname);
            v backupUrl = request.h().j().k(backupHostname).a();
            request = request.f().a(backupUrl).a();

            DnsLogger.log(TAG, "intercept: UnknownHostException, backupUrl.url = " + request.h() + ", headers: " + request.c());

            DnsLogger.log(TAG, "intercept: UnknownHostException, backup hostname retry...");

            // The retry runs only once. If it fails, its own exception propagates, not the
            // original one.
            response = chain.proceed(request);

            DnsLogger.log(TAG, "intercept: UnknownHostException, backup hostname retry, response.code = " + response.e());
        }
        return response;
    }

    /**
     * Returns the backup of the first pair whose main host matches exactly and case-sensitively.
     * Later pairs with the same main host are ignored. With no match, returns mainHostname itself.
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
