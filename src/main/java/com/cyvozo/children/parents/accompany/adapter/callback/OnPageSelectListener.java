/*
 * Callback contract that reports the position of a newly selected page to a listener.
 */
package com.cyvozo.children.parents.accompany.adapter.callback;

/**
 * 页面选中的回调
 */

public interface OnPageSelectListener {
    void onPageSelected(int position);
}
