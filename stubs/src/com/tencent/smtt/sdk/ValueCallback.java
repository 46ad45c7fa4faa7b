// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt, a vendor SDK no registry serves): the system WebView
// (android.webkit) does the work; there is no X5 core.
// ValueCallback: receives one value (an android.webkit.ValueCallback).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}
