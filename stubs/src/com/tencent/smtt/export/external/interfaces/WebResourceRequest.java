// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt, a vendor SDK no registry serves): the system WebView
// (android.webkit) does the work; there is no X5 core.
// WebResourceRequest: a request the page makes.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    boolean isRedirect();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
