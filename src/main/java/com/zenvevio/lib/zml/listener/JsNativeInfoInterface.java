package com.zenvevio.lib.zml.listener;

/**
 * What the common H5 handlers (setTitle, sharePage, toast, pageCanShare) ask of the screen.
 */
public interface JsNativeInfoInterface {
    void setPageTitle(String title);

    void sharePage(String data);

    void showToast(String text);

    void pageShareable(boolean shareable);
}
