// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt, a vendor SDK no registry serves): the system WebView
// (android.webkit) does the work; there is no X5 core.
// WebResourceError: why a request failed.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
