// Stand-in for Umeng push's UTrack (vendor SDK, not served): only the callback type the app implements.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
