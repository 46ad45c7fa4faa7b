package com.cyvozo.tracker2.am.base.model;

import com.cyvozo.tracker2.am.base.ZMTracker;

import e.e.a.f_2;

import java.util.concurrent.TimeUnit;

import k.z;

import n.s;
import n.x.a.h_2;
import n.y.a.a_2;

public class TrackerRetrofitManager {

    /**
     * Null until init(); getInstance() never creates it.
     */
    private static volatile TrackerRetrofitManager instance;
    private s retrofit;
    private TrackerRetrofitApi api;
    private s retrofitOfIP;
    private TrackerRetrofitIPApi apiOfIP;

    /**
     * Two instances: events go to tracker.getEndPoint(), while the IP lookup uses its own fixed
     * gateway base address.
     */
    private TrackerRetrofitManager(ZMTracker tracker, z client) {
        retrofit = new s.b_2()
                .a(tracker.getEndPoint())
                .a(initOkHttpClient(client))
                .a(h_2.a())
                .a();
        api = retrofit.a(TrackerRetrofitApi.class);

        retrofitOfIP = new s.b_2()
                .a("https://app-gateway.example/")
                .a(initOkHttpClient(client))
                .a(h_2.a())
                .a(a_2.a(new f_2())).a();
        apiOfIP = retrofitOfIP.a(TrackerRetrofitIPApi.class);
    }

    public static TrackerRetrofitManager getInstance() {
        return instance;
    }

    /**
     * Double-checked under the class lock. Once the instance is built, later calls return it and
     * ignore their arguments.
     */
    public static TrackerRetrofitManager init(ZMTracker tracker, z client) {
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
     * A caller's client is used as is for both services. Only null builds a default with 30, 15
     * and 30 second settings.
     */
    private z initOkHttpClient(z client) {
        if (client != null) {
            return client;
        }
        return new z.b_2()
                .d(30, TimeUnit.SECONDS)
                .b(15, TimeUnit.SECONDS)
                .e(30, TimeUnit.SECONDS)
                .a();
    }

    public TrackerRetrofitApi getApi() {
        return api;
    }

    public TrackerRetrofitIPApi getApiOfIP() {
        return apiOfIP;
    }
}
