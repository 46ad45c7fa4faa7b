/*
 * Contract for showing or hiding an action-loading indicator and posting short or long toast
 * messages.
 */
package com.cyvozo.lib_common.base.contract;

public interface LoadingToastView {
    void showActionLoading();

    void hideActionLoading();

    void toast(String msg);

    void toastLong(String msg);
}
