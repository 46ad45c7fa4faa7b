/*
 * Gson-mapped model of the backup-domain configuration: a master switch plus a list of
 * main-to-backup hostname pairs, under JSON keys domain_backup_enable, domain_backups, main and
 * backup. The same class is parsed from the server response, the cache file and the bundled asset,
 * and serialized back to the cache. Value equality over all fields lets the agent skip rewriting
 * the cache when a fetched config matches the one in memory.
 */
package com.cyvozo.inf.an.dns;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DnsConfig {

    /**
     * False when the key is absent, which makes the interceptor rethrow instead of falling back.
     */
    @SerializedName("domain_backup_enable")
    private boolean domainBackupEnable;

    /**
     * Null when absent from the JSON; the interceptor checks for both null and empty.
     */
    @SerializedName("domain_backups")
    private List<DomainBackup> domainBackups;

    public boolean getDomainBackupEnable() {
        return domainBackupEnable;
    }

    public List<DomainBackup> getDomainBackups() {
        return domainBackups;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Exact class check, so a subclass instance is never equal to a DnsConfig.
        if (obj == null || obj.getClass() != DnsConfig.class) {
            return false;
        }
        DnsConfig bean = (DnsConfig) obj;

        if (domainBackupEnable != bean.domainBackupEnable) return false;

        // Order-sensitive list equality that delegates to DomainBackup.equals; two null lists are
        // equal, but null versus empty is not.
        if (domainBackups != null) {
            return domainBackups.equals(bean.domainBackups);
        } else if (bean.domainBackups != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals; for example, enabled with a null list gives 1*31+0 = 31.
        int hashCode = domainBackupEnable ? 1 : 0;
        hashCode = (hashCode * 31) + (domainBackups != null ? domainBackups.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        return "DnsApolloConfig{"
                + "dnsEnable=" + domainBackupEnable
                + ", domainBackups=" + domainBackups
                + '}';
    }

    public void setDomainBackupEnable(boolean domainBackupEnable) {
        this.domainBackupEnable = domainBackupEnable;
    }

    public void setDomainBackups(List<DomainBackup> domainBackups) {
        this.domainBackups = domainBackups;
    }

    /**
     * One hostname pair: the interceptor matches the failing host against mainDomain and retries
     * with backupDomain.
     */
    public static class DomainBackup {

        @SerializedName("main")
        private String mainDomain;

        @SerializedName("backup")
        private String backupDomain;

        public String getBackupDomain() {
            return backupDomain;
        }

        public String getMainDomain() {
            return mainDomain;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || obj.getClass() != DomainBackup.class) {
                return false;
            }
            DomainBackup bean = (DomainBackup) obj;

            // Each hostname must be equal, or null on both sides, for the pair to be equal.
            if (mainDomain != null) {
                if (!mainDomain.equals(bean.mainDomain)) return false;
            } else if (bean.mainDomain != null) {
                return false;
            }

            if (backupDomain != null) {
                return backupDomain.equals(bean.backupDomain);
            } else if (bean.backupDomain != null) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Combines both hostnames the same way equals compares them, with null counted as 0.
            int hashCode = mainDomain != null ? mainDomain.hashCode() : 0;
            hashCode = (hashCode * 31) + (backupDomain != null ? backupDomain.hashCode() : 0);
            return hashCode;
        }

        @Override
        public String toString() {
            return "DomainBackupsBean{"
                    + "main='" + mainDomain + '\''
                    + ", backup='" + backupDomain + '\''
                    + '}';
        }

        public void setBackupDomain(String backupDomain) {
            this.backupDomain = backupDomain;
        }

        public void setMainDomain(String mainDomain) {
            this.mainDomain = mainDomain;
        }
    }
}
