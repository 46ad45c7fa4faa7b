/*
 * Connects WebView client events to the bridge. It catches bridge URLs to resolve returned data or
 * pull the page's message queue. When a page finishes, it injects the bridge script and then marks
 * the view injected and announces viewAppear.
 */
package com.zenvevio.lib.zml.impl;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.zenvevio.lib.zml.BridgeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Function: Make WebView supports JsBridge
 */
public class CommonWebViewClient implements BaseWebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(IWebView view, String url) {
        // 非常重要： 解决中文乱码的问题
        try {
            // Decoding keeps non-ASCII text in payloads readable; if decoding fails, the raw URL
            // is used.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // 如果url的协议 = 预先约定的 yy： 就解析往下解析参数
        if (url.startsWith("yy://return/")) {
            view.handlerReturnData(url);
            return true;
        } else if (url.startsWith("yy://")) {
            // Before KitKat the queue is fetched through loadUrl; later versions use
            // flushMessageQueue19, which gets the result straight back.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                view.flushMessageQueue();
            } else {
                view.flushMessageQueue19();
            }
            return true;
        }
        // The bridge-loaded URL is also consumed; any other URL returns false and loads normally.
        return url.startsWith("wvjbscheme://__BRIDGE_LOADED");
    }

    private void notifyViewAppear(IWebView view) {
        if (view != null && view.getLoadStatus()) {
            view.callHandler("viewAppear", "", null);
        }
    }

    @Override
    public void onPageStarted(IWebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(final IWebView view, final String url) {

        // Before KitKat the script is loaded from assets and the view is marked injected at once.
        // Later versions mark it injected only when evaluation reports back.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (!TextUtils.isEmpty(toLoadJs)) {
                BridgeUtil.webViewLoadLocalJs(view, toLoadJs);
            }
            view.setInjectJsState(true);
            notifyViewAppear(view);
        } else {
            view.evaluateJavascript("javascript:" + BridgeUtil.assetFile2Str(view.getContext(), toLoadJs), new IWebView.ValueCallbackCompat() {
                @Override
                public void onReceiveValue(String value) {
                    view.setInjectJsState(true);
                    notifyViewAppear(view);
                }
            });
        }
    }

}
