/*
 * Holds the mutable map of request headers. HeaderInterceptor reads the map returned by
 * getHeaders, so addHeader, removeHeader, removeHeaderNullable and clearHeaders change the headers
 * of later requests.
 */
package com.cyvozo.lib_common.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public class HeaderStore {
    private HashMap<String, String> headers;

    public HeaderStore() {
        headers = new HashMap<>();
    }

    public void addHeader(@NonNull String key, @NonNull String value) {
        if (key == null || key.length() < 0) return;
        // put replaces any earlier value stored under the same key.
        headers.put(key, value);
    }

    public void removeHeader(String key) {
        if (headers != null && headers.size() >= 0) {
            headers.remove(key);
        }
    }

    public void setHeaders(@NonNull HashMap<String, String> headers) {
        if (headers != null && headers.size() >= 0) {
            // Replaces the map reference rather than its contents. Anyone who already holds the
            // old map keeps using it.
            this.headers = headers;
        }
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void clearHeaders() {
        headers.clear();
    }

    public void removeHeaderNullable(@Nullable String key) {
        headers.remove(key);
    }
}
