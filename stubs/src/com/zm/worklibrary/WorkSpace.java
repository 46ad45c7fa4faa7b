// Stand-in for com.zm.worklibrary's WorkSpace (in-house install-attribution service, not served): a plain
// stand-in that keeps the config for WorkSpaceConfig's getters and answers that the service is not available.
package com.zm.worklibrary;

public class WorkSpace {

    public static void report(WorkSpaceConfig config, WorkSpaceCallBack callBack) {
        WorkSpaceConfig.current = config;
        if (callBack != null) {
            callBack.onFail("attribution service not available");
        }
    }
}
