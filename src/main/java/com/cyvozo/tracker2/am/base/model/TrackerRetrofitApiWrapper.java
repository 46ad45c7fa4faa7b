package com.cyvozo.tracker2.am.base.model;

import com.cyvozo.tracker2.am.base.ZMTracker;

import k.d0;
import k.x;

import n.b_2;

public class TrackerRetrofitApiWrapper {
    private static x mediaType = x.b("application/json; charset=utf-8");

    /**
     * Returns null until TrackerRetrofitManager.init has run and created the IP API.
     */
    public static b_2<TrackerResponseOfDeviceIP> getDeviceIp(){
        if(TrackerRetrofitManager.getInstance()==null){
            return null;
        }
        if(TrackerRetrofitManager.getInstance().getApiOfIP()==null){
            return null;
        }
        return TrackerRetrofitManager.getInstance().getApiOfIP().getDeviceIP();
    }

    /**
     * Requires TrackerRetrofitManager.init first. The content is sent under the JSON media type
     * above.
     */
    public static  b_2<Void> track(String content) {
        return TrackerRetrofitManager.getInstance().getApi().track(ZMTracker.getInstance().getUrl(), d0.create(mediaType, content));
    }

}
