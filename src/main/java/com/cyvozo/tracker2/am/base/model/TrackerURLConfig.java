/*
 * Holds one base URL per server environment (FAT, UAT and PRD) plus a path, with plain getters and
 * setters that do no validation, so unset fields read as null.
 */
package com.cyvozo.tracker2.am.base.model;

public class TrackerURLConfig {
    private String urlFAT;
    private String urlUAT;
    private String urlPRD;
    private String path;

    public String getPath() {
        return path;
    }

    public String getUrlFAT() {
        return urlFAT;
    }

    public String getUrlPRD() {
        return urlPRD;
    }

    public String getUrlUAT() {
        return urlUAT;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrlFAT(String urlFAT) {
        this.urlFAT = urlFAT;
    }

    public void setUrlPRD(String urlPRD) {
        this.urlPRD = urlPRD;
    }

    public void setUrlUAT(String urlUAT) {
        this.urlUAT = urlUAT;
    }
}
