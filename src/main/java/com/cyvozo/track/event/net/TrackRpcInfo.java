/*
 * Turns ZMTrackerRpc records into TrackEvent rows and inserts them through DBStore. It is a lazily
 * created singleton with one worker thread. Inserts therefore run one at a time, in submission
 * order, and off the thread that called track.
 */
package com.cyvozo.track.event.net;

import android.text.TextUtils;
import android.util.Log;

import com.cyvozo.track.event.DBStore;
import com.cyvozo.track.event.TrackEvent;
import com.cyvozo.track.event.model.ZMTrackerRpc;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

class TrackRpcInfo {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TrackRpcInfo instance = null;

    /**
     * A single thread keeps inserts serialized in submission order.
     */
    private final Executor rpcExecutor = Executors.newSingleThreadExecutor();
    public static TrackRpcInfo getInstance() {
        if (instance == null) {
            synchronized (TrackRpcInfo.class) {
                if (instance == null) {
                    instance = new TrackRpcInfo();
                }
            }
        }
        return instance;
    }

    private TrackRpcInfo() {
    }

    /**
     * Turns an encoded query into a flat JSON object of string values; empty or null input gives
     * "". For example, "a=1&b=x=y&c" gives {"a":"1","b":"x=y"}. Here "c" is dropped because it has
     * no "=", and a repeated key keeps its last value.
     */
    private String convertRequestToJsonString(String encodeQuery) {
        if (TextUtils.isEmpty(encodeQuery)) {
            return "";
        }

        String[] split1 = encodeQuery.split("&");
        JSONObject params = new JSONObject();
        for (int i = 0; i < split1.length; i++) {
            String[] split2 = split1[i].split("=");
            if (split2.length >= 2) {
                String key = split2[0];
                String value = split2[1];
                //兼容value中存在=情况
                for (int j = 2; j < split2.length; j++) {
                    value += "=" + split2[j];
                }
                try {
                    params.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return params.toString();
    }

    /**
     * The rpc object is read later on the worker thread, so callers should not change it after
     * passing it in.
     */
    void track(ZMTrackerRpc rpc) {
        rpcExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Log.d("TrackRpcInfo", "track rpc.code = " + rpc.code);
                TrackEvent trackEvent = new TrackEvent(6);
                trackEvent.setStartTime(rpc.startTime);
                trackEvent.setExecTime(rpc.execTime);
                trackEvent.setException(rpc.exception);
                trackEvent.setMessage(rpc.message);
                trackEvent.setCode(rpc.code);
                trackEvent.setInvokeId(rpc.invokeId);
                trackEvent.setProtocol(rpc.protocol);
                trackEvent.setQuery(rpc.query);
                trackEvent.setRequestModel(rpc.requestModel);
                trackEvent.setResponseModel(rpc.responseModel);
                DBStore.getInstance().insert(trackEvent);
            }
        });
    }
}
