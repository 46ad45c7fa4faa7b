// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.utils;

import com.cyvozo.lib_common.constants.ApiConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's HTTP request on a background thread. The SDK names its own hosts; here every request
 * goes to the app's gateway (ApiConfig.getGatewayUrl, set by gateway.url) with the path kept.
 */
public class AsyncHttpURLConnection {
    public interface AsyncHttpEvents {
        void onHttpError(String errorMessage);

        void onHttpComplete(String response);
    }

    private final String method;
    private final String url;
    private final String message;
    private final AsyncHttpEvents events;
    private String contentType = "application/x-www-form-urlencoded";

    public AsyncHttpURLConnection(String method, String url, String message, AsyncHttpEvents events) {
        this.method = method;
        this.url = url;
        this.message = message;
        this.events = events;
    }

    public void send() {
        new Thread(this::sendSync, "AsyncHttpURLConnection").start();
    }

    static String toGateway(String url) {
        String gateway = ApiConfig.getGatewayUrl();
        int scheme = url.indexOf("://");
        int slash = url.indexOf('/', scheme < 0 ? 0 : scheme + 3);
        String path = slash < 0 ? "" : url.substring(slash + 1);
        return (gateway.endsWith("/") ? gateway : gateway + "/") + path;
    }

    private void sendSync() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(toGateway(url)).openConnection();
            c.setRequestMethod(method);
            c.setConnectTimeout(8000);
            c.setReadTimeout(8000);
            c.setUseCaches(false);
            if (message != null && "POST".equals(method)) {
                byte[] body = message.getBytes(StandardCharsets.UTF_8);
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = c.getResponseCode();
            if (status != 200) {
                events.onHttpError("Non-200 response to " + method + " to URL: " + url + " : " + status);
                c.disconnect();
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            c.disconnect();
            events.onHttpComplete(out.toString("UTF-8"));
        } catch (Exception e) {
            events.onHttpError("HTTP " + method + " to " + url + " error: " + e.getMessage());
        }
    }
}
