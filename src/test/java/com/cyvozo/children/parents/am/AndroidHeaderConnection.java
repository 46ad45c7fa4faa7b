package com.cyvozo.children.parents.am;

import com.liulishuo.okdownload.core.connection.DownloadUrlConnection;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * OkDownload's URL connection answering header names as Android does: a device's HttpURLConnection looks them up
 * ignoring case, the JDK's (under Robolectric) does not, so LocalMD5Check's "content-md5" would never be found.
 */
class AndroidHeaderConnection extends DownloadUrlConnection {
    AndroidHeaderConnection(String url) throws IOException {
        super(url);
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        Map<String, List<String>> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        super.getResponseHeaderFields().forEach((name, values) -> {
            if (name != null) {
                fields.put(name, values);
            }
        });
        return fields;
    }
}
