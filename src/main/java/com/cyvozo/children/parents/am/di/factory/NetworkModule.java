/*
 * Dagger module that assembles the HTTP stack as Singleton bindings. A logging interceptor, an
 * Application-backed offline cache interceptor, a HeaderInterceptor wrapping a shared HeaderStore
 * and an encryption interceptor all feed the OkHttpClient. That client and a Gson with a fixed
 * date pattern then feed Retrofit to build KidsApiService. Since HeaderStore is a Singleton,
 * anything injecting it from the same component gets the same instance the HeaderInterceptor was
 * given.
 */
package com.cyvozo.children.parents.am.di.factory;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvozo.children.parents.am.service2.KidsApiService;
import com.cyvozo.inf.an.dns.DnsDowngradeInterceptor;
import com.cyvozo.lib_common.constants.ApiConfig;
import com.cyvozo.lib_common.network.EncryptInterceptor;
import com.cyvozo.lib_common.network.HeaderInterceptor;
import com.cyvozo.lib_common.network.HeaderStore;
import com.cyvozo.lib_common.network.OfflineCacheInterceptor;
import com.cyvozo.lib_common.network.RetrofitFactory;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

@Module
public class NetworkModule {
    @Provides
    @Singleton
    public OfflineCacheInterceptor provideCache(Application application) {
        return new OfflineCacheInterceptor(application);

    }

    @Provides
    @Singleton
    public Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The pattern applies to java.util.Date values in both directions. 'T' is a literal
        // separator and Z writes or expects a numeric zone offset such as +0800.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

        return gsonBuilder.create();
    }

    @Provides
    @Singleton
    public HttpLoggingInterceptor provideLogInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
            new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Logger.i("http-->" + message);
                }
            });

        // BODY level logs request and response lines, headers and full bodies, each line passed to
        // Logger.i with the http--> prefix.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logging;
    }

    @Provides
    @Singleton
    public HeaderStore provideHeaderStore() {
        return new HeaderStore();
    }

    @Provides
    @Singleton
    public HeaderInterceptor provideHeaderInterceptor(HeaderStore headerStore) {
        // Receives the singleton HeaderStore, so this interceptor and every other injector of
        // HeaderStore share one store.
        return new HeaderInterceptor(headerStore);
    }

    @Provides
    @Singleton
    public EncryptInterceptor provideEncryptInterceptor() {
        return new EncryptInterceptor();
    }

    /**
     * OkHttp runs application interceptors in the order they are added for requests and in reverse
     * order for responses. So logging sees each request before the header and encryption
     * interceptors change it, and sees each response after they have handled it.
     */
    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(Application app, HttpLoggingInterceptor logInterceptor,
                                     OfflineCacheInterceptor cache, HeaderInterceptor headerInterceptor, EncryptInterceptor encryptInterceptor) {
        // logging, offline cache, header, encryption and DNS downgrade interceptors, then three timeouts in seconds;
        // the offline cache interceptor reads from the 10 MB response cache in the app's cache folder
        return new OkHttpClient.Builder()
            .cache(new Cache(new File(app.getCacheDir(), "http"), 10L * 1024 * 1024))
            .addInterceptor(logInterceptor)
            .addInterceptor(cache)
            .addInterceptor(headerInterceptor)
            .addInterceptor(encryptInterceptor)
            .addInterceptor(new DnsDowngradeInterceptor())
            .readTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(15L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build();
    }

    @Provides
    @Singleton
    KidsApiService provideApi(Gson gson, OkHttpClient client) {
        // The gateway URL is read from ApiConfig when this binding is created, and RetrofitFactory
        // combines it with the shared Gson and client.
        Retrofit retrofit = RetrofitFactory.createRetrofit(gson, client, ApiConfig.getGatewayUrl());
        // Retrofit returns a generated proxy that implements the annotated methods of
        // KidsApiService.
        return retrofit.create(KidsApiService.class);
    }

}
