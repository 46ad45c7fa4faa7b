/*
 * Builds and holds the Retrofit client and TrackSendApi used to upload tracker events, configured
 * from ZMTrackerConfig. It is a lazily created singleton whose constructor builds everything at
 * once. chgServerUrl rebuilds both objects so a changed server URL takes effect. The two
 * createReqBody methods serialize event lists into UTF-8 JSON request bodies for the send API.
 */
package com.cyvozo.track.event.net;

import com.cyvozo.track.event.TrackEvent;
import com.cyvozo.track.event.TrackEventQuick;
import com.cyvozo.track.event.ZMTrackerConfig;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TrackerRetrofitManager {
    private static volatile TrackerRetrofitManager instance = null;

    private Retrofit retrofit;
    private TrackSendApi sendApi;
    private static String serverUrl = "";
    private static final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    public static TrackerRetrofitManager getInstance() {
        if (instance == null) {
            synchronized (TrackerRetrofitManager.class) {
                if (instance == null) {
                   instance = new TrackerRetrofitManager();
                }
            }
        }
        return instance;
    }

    private TrackerRetrofitManager() {
        initConfig();
    }

    /**
     * The base URL is read only here, so later config changes need chgServerUrl. Retrofit rejects
     * a base URL that does not end in "/".
     */
    private void initConfig() {

        retrofit = new Retrofit.Builder()
                .client(initOkHttpClient())
                .baseUrl(ZMTrackerConfig.getInstance().serverUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        sendApi = retrofit.create(TrackSendApi.class);
    }

    /**
     * A client supplied by the config is used as-is. The RpcInfoInterceptor and the timeouts below
     * apply only to the default client.
     */
    private OkHttpClient initOkHttpClient() {
        OkHttpClient okHttpClient = ZMTrackerConfig.getInstance().getOkHttpClient();
        if(null!=okHttpClient) {
            return okHttpClient;
        }
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new RpcInfoInterceptor())
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Replaces retrofit and sendApi, but any TrackSendApi already obtained from fetchSendApi keeps
     * the old base URL.
     */
    public void chgServerUrl() {
        initConfig();
    }

    /**
     * Serialization goes through ZMTrackerConfig.objToString, and the body is sent with the shared
     * JSON media type.
     */
    public RequestBody createReqBody(List<TrackEvent> trackers) {
        String jsonStr = ZMTrackerConfig.getInstance().objToString(trackers);
        return RequestBody.create(mediaType, jsonStr);
    }

    public RequestBody createReqBodyQuick(List<TrackEventQuick> trackers) {
        String jsonStr = ZMTrackerConfig.getInstance().objToString(trackers);
        return RequestBody.create(mediaType, jsonStr);
    }

    public TrackSendApi fetchSendApi() {
        return sendApi;
    }
}
