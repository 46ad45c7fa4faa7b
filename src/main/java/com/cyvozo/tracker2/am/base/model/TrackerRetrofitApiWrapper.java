/*
 * Builds the two tracker calls from TrackerRetrofitManager: the device IP query and the event
 * upload, which posts a JSON string to ZMTracker's configured URL. Calls are returned unexecuted,
 * and the caller enqueues them.
 */
package com.cyvozo.tracker2.am.base.model;

import com.cyvozo.tracker2.am.base.ZMTracker;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class TrackerRetrofitApiWrapper {
    private static MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Returns null when the manager has not been initialised, so callers must check the result, as
     * NetworkHelper does.
     */
    public static Call<TrackerResponseOfDeviceIP> getDeviceIp(){
        if(TrackerRetrofitManager.getInstance()==null){
            return null;
        }
        if(TrackerRetrofitManager.getInstance().getApiOfIP()==null){
            return null;
        }
        return TrackerRetrofitManager.getInstance().getApiOfIP().getDeviceIP();
    }

    /**
     * Requires TrackerRetrofitManager.init to have run, because the manager instance is
     * dereferenced without a check. The content is sent as a UTF-8 JSON body.
     */
    public static  Call<Void> track(String content) {
        return TrackerRetrofitManager.getInstance().getApi().track(ZMTracker.getInstance().getUrl(), RequestBody.create(mediaType, content));
    }

}
