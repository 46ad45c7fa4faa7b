/*
 * Declares one teardown hook, onDestroy, that implementing classes provide.
 */
package com.cyvozo.lib_common.base.contract;

public interface Destroyable {
    void onDestroy();
}
