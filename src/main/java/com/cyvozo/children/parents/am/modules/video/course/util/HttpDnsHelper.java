/*
 * Rewrites URLs so that their host is replaced by an IP from an HTTP-based DNS service, both for
 * image loading through Glide and for plain string use. A lazily created singleton sets up the
 * service with HTTPS resolution and pre-resolves four fixed hosts. Each lookup asks the service
 * for an address and falls back to the original URL when none is returned.
 */
package com.cyvozo.children.parents.am.modules.video.course.util;

import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.bumptech.glide.load.model.GlideUrl;
import com.orhanobut.logger.Logger;
import com.cyvozo.lib_common.base.BaseApplication;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class HttpDnsHelper {
    public static final String TAG = HttpDnsHelper.class.getSimpleName();
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed helper.
     */
    private static volatile HttpDnsHelper httpDnsHelper;
    private final String ALIYUN_HTTPDNS_ACCOUNTID = "YOUR_HTTPDNS_ACCOUNT_ID";
    public HttpDnsHelper() {
        HttpDnsService httpdns = HttpDns.getService(BaseApplication.getInstance().getApplicationContext(), ALIYUN_HTTPDNS_ACCOUNTID);
        httpdns.setHTTPSRequestEnabled(true);
        final ArrayList<String> hostList = new ArrayList<>(Arrays.asList(
                "image.edu-app.example",
                "slides.storage.example",
                "lessons.storage.example",
                "api.edu-app.example"
        ));
        httpdns.setPreResolveHosts(hostList);
        Logger.d("AppConstants", "httpdns.setPreResolveHosts");
    }

    public static HttpDnsHelper getInstance() {
        if (httpDnsHelper == null) {
            synchronized (HttpDnsHelper.class) {
                if (httpDnsHelper == null) {
                    httpDnsHelper = new HttpDnsHelper();
                }
            }
        }
        return httpDnsHelper;
    }

    /**
     * GlideUrl 方式
     */
    public GlideUrl getDnsImgUrl(String url) {
        String host = "";
        try {
            URL netUrl = new URL(url);
            host = netUrl.getHost();
        } catch (Exception e) {
            Logger.d(TAG + ": " + "getDnsUrl Exception:" + e.getMessage());
        }
        Logger.d(TAG + ": " + "getDnsUrl getHost:" + host);
        final String setUrl = setHTTPDNS(url,host);
        final String key = host;
        // The Host header keeps the original host name, so the server can still pick the right
        // site once the URL points to a raw IP; the header map is rebuilt each time Glide asks for
        // headers.
        return new GlideUrl(setUrl, () -> {
            Map<String, String> headers = new HashMap<>();
            headers.put("host", key);
            return headers;
        });
    }

    public String getDnsZmlUrl(String url) {
        String host = "";
        try {
            URL netUrl = new URL(url);
            host = netUrl.getHost();
        } catch (Exception e) {
            Logger.d(TAG + ": " + "getDnsUrl Exception:" + e.getMessage());
        }
        Logger.d(TAG + ": " + "getDnsUrl getHost:" + host);
        return setHTTPDNS(url,host);
    }

    private String setHTTPDNS(String url , String host){
        HttpDns.getService(BaseApplication.getInstance().getApplicationContext(), ALIYUN_HTTPDNS_ACCOUNTID);
        String newUrl = url;
        String ip = getIp(host);
        if (!TextUtils.isEmpty(ip)) {
            newUrl = url.replaceFirst(host, ip);
        }
        Logger.d(TAG + ": " + "setHTTPDNS url:" + newUrl);
        return newUrl;
    }

    public String getIp(String host){
        HttpDnsService httpdns = HttpDns.getService(BaseApplication.getInstance().getApplicationContext(), ALIYUN_HTTPDNS_ACCOUNTID);
        // The async call does not wait for a network lookup; an empty or null result leaves the
        // URL unchanged in setHTTPDNS.
        String ip = httpdns.getIpByHostAsync(host);
        Logger.d(TAG ,"getIp:" + ip);
        return ip;
    }
}
