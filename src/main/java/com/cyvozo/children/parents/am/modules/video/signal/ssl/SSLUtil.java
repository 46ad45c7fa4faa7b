package com.cyvozo.children.parents.am.modules.video.signal.ssl;

import okhttp3.OkHttpClient;

/**
 * Hands out the one OkHttpClient the socket.io connections use (its calls and web sockets), with
 * the system's TLS settings.
 */
public class SSLUtil {
    private static volatile SSLUtil instance;
    private final OkHttpClient sslContext = new OkHttpClient.Builder().build();

    public static SSLUtil getInstance() {
        if (instance == null) {
            synchronized (SSLUtil.class) {
                if (instance == null) {
                    instance = new SSLUtil();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getSslContext() {
        return sslContext;
    }
}
