/*
 * Tears down an X5 WebView or a platform android.webkit.WebView in the same order: stop loading,
 * turn off JavaScript, clear history, detach from the parent, remove child views, then destroy.
 */
package com.zenvevio.lib.zml.utils;

import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

public class WebViewUtils {
    /**
     * X5内核，释放所有资源,防止内存泄露
     *
     * @param mX5WebView
     */
    public static void onDestory(WebView mX5WebView) {
        // The view must still be attached to a ViewGroup here, because its parent is cast and used
        // without a null check; destroy() comes last, after the view is detached and emptied.
        if (mX5WebView != null) {
            mX5WebView.stopLoading();
            mX5WebView.getSettings().setJavaScriptEnabled(false);
            mX5WebView.clearHistory();
            ((ViewGroup) mX5WebView.getParent()).removeView(mX5WebView);
            mX5WebView.removeAllViews();
            mX5WebView.destroy();
        }
    }

    /**
     * Android原生内核，释放所有资源,防止内存泄露
     *
     * @param mWebView
     */
    public static void onDestory(android.webkit.WebView mWebView) {
        // Same steps as the X5 overload, with the same need for an attached ViewGroup parent.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

}
