/*
 * Builds one shared Retrofit client on first use and exposes the ApolloConfigService proxy created
 * from it. The base URL and OkHttp client come from ZMBenchmarkConfig and are read only once, in
 * the constructor, so that config must be ready before the first getInstance call. Later config
 * changes do not reach the existing client.
 */
package com.cyvozo.inf.an.benchmark.model;

import com.cyvozo.inf.an.benchmark.ZMBenchmarkConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private Retrofit mRetrofit;
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private volatile static RetrofitManager sInstance;
    private ApolloConfigService mApolloConfigService;

    private RetrofitManager() {
        init();
    }

    public static RetrofitManager getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitManager();
                }
            }
        }
        return sInstance;
    }

    private void init() {
        // Gson converts the JSON response bodies into the service's declared return types.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(ZMBenchmarkConfig.getInstance().getServerUrl())
                .client(ZMBenchmarkConfig.getInstance().getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mApolloConfigService = mRetrofit.create(ApolloConfigService.class);
    }

    public ApolloConfigService getApolloConfigService() {
        return mApolloConfigService;
    }
}
