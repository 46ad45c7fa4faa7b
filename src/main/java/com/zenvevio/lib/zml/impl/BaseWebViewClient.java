package com.zenvevio.lib.zml.impl;

import android.graphics.Bitmap;

/**
 * Function: H5容器WebViewClient
 */
public interface BaseWebViewClient {

    /**
     * Asset file name of the bridge script. CommonWebViewClient injects it after every page
     * finish.
     */
    public static final String toLoadJs = "WebViewJavascriptBridge.js";

    /**
     * 拦截URL Schema,在这里面, native与web互动
     *
     * @param view
     * @param url
     * @return
     */
    public boolean shouldOverrideUrlLoading(IWebView view, String url);

    public void onPageStarted(IWebView view, String url, Bitmap favicon);

    public void onPageFinished(IWebView view, String url);

}
