package com.zenvevio.lib.zml;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenvevio.lib.zml.impl.CommonWebViewClient;

/**
 * The bridge's X5 client: yy:// URLs and the script injection go to CommonWebViewClient; a page
 * that fails to load calls onLoadError. (Also named DefaultWebClient by its callers.) The WebView asks
 * with the request first: the bridge's yy:// URLs are taken there, before subclasses that override
 * the String variant see them.
 */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView mWebView;
    private final CommonWebViewClient bridgeClient = new CommonWebViewClient();

    public BridgeWebViewClient(BridgeWebView webView) {
        this.mWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && bridgeClient.shouldOverrideUrlLoading(mWebView, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.startsWith("yy://")) {
            return bridgeClient.shouldOverrideUrlLoading(mWebView, url);
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        bridgeClient.onPageStarted(mWebView, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        bridgeClient.onPageFinished(mWebView, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        onLoadError();
    }

    /** The page could not be loaded. */
    public void onLoadError() {
    }
}
