package com.cyvozo.children.parents.am.utils;

import android.view.ViewGroup;
import com.tencent.smtt.sdk.WebView;

/**
 * Tears a WebView down: detached from its parent first, then destroyed. A null view is ignored.
 */
public class WebViewHelper {
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
