// Stand-in for com.zm.worklibrary's WorkSpaceCallBack (in-house install-attribution library, not served).
package com.zm.worklibrary;

public interface WorkSpaceCallBack {

    void onSuccess();

    void onFail(String message);
}
