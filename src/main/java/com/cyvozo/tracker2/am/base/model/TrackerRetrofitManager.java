/*
 * Lazily created singleton holding two Retrofit clients: one on the tracker's endpoint for event
 * uploads and one on the gateway URL from ApiConfig for the IP query. init builds the instance
 * once, using double-checked locking on the volatile field. Later init calls ignore their
 * arguments and return the existing instance, and getInstance returns null until the first init.
 * Both clients use the supplied OkHttpClient, or each builds its own default when none is given.
 */
package com.cyvozo.tracker2.am.base.model;

import com.cyvozo.tracker2.am.base.ZMTracker;

import com.google.gson.Gson;
import com.cyvozo.lib_common.constants.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TrackerRetrofitManager {

    private static volatile TrackerRetrofitManager instance;
    private Retrofit retrofit;
    private TrackerRetrofitApi api;
    private Retrofit retrofitOfIP;
    private TrackerRetrofitIPApi apiOfIP;

    private TrackerRetrofitManager(ZMTracker tracker, OkHttpClient client) {
        // No converter factory is added here. That works because track takes a RequestBody and
        // returns Void, both of which Retrofit handles with its built-in converters.
        retrofit = new Retrofit.Builder()
                .baseUrl(tracker.getEndPoint())
                .client(initOkHttpClient(client))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        api = retrofit.create(TrackerRetrofitApi.class);

        // Gson is added so that the IP response deserialises into TrackerResponseOfDeviceIP.
        retrofitOfIP = new Retrofit.Builder()
                .baseUrl(ApiConfig.getGatewayUrl())
                .client(initOkHttpClient(client))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
        apiOfIP = retrofitOfIP.create(TrackerRetrofitIPApi.class);
    }

    public static TrackerRetrofitManager getInstance() {
        return instance;
    }

    public static TrackerRetrofitManager init(ZMTracker tracker, OkHttpClient client) {
        if (instance == null) {
            synchronized (TrackerRetrofitManager.class) {
                if (instance == null) {
                    instance = new TrackerRetrofitManager(tracker, client);
                }
            }
        }
        return instance;
    }

    /**
     * Called once per Retrofit build, so a null client gives the two Retrofit instances separate
     * OkHttpClients, each with its own connection pool.
     */
    private OkHttpClient initOkHttpClient(OkHttpClient client) {
        if (client != null) {
            return client;
        }
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public TrackerRetrofitApi getApi() {
        return api;
    }

    public TrackerRetrofitIPApi getApiOfIP() {
        return apiOfIP;
    }
}
