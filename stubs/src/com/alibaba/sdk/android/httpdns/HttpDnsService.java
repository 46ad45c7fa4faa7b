// Stand-in for the Aliyun HttpDNS SDK's HttpDnsService (not served): resolves hosts through the
// system resolver on a background thread and keeps the addresses; getIpByHostAsync answers from
// that cache at once (null when nothing is cached yet) and starts a lookup for the next call.
package com.alibaba.sdk.android.httpdns;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDnsService {
    private static final ExecutorService RESOLVER = Executors.newSingleThreadExecutor();
    private final Map<String, String> cache = new ConcurrentHashMap<>();

    HttpDnsService() {
    }

    /** Lookups go through the system resolver, so there is no HTTPS channel to switch. */
    public void setHTTPSRequestEnabled(boolean enabled) {
    }

    public void setPreResolveHosts(List<String> hosts) {
        for (String host : hosts) {
            resolve(host);
        }
    }

    public String getIpByHostAsync(String host) {
        String ip = cache.get(host);
        if (ip == null) {
            resolve(host);
        }
        return ip;
    }

    private void resolve(String host) {
        if (host == null || host.isEmpty()) {
            return;
        }
        RESOLVER.execute(() -> {
            try {
                cache.put(host, InetAddress.getByName(host).getHostAddress());
            } catch (Exception ignored) {
                // not resolvable: the caller keeps the host name
            }
        });
    }
}
