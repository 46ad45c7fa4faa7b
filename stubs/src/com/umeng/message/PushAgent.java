// Stand-in for Umeng push's PushAgent (vendor SDK, not served): there is no push service, so alias and
// tag requests go nowhere and their callbacks are not called.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {
    private static PushAgent instance;
    private final TagManager tagManager = new TagManager();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
