/*
 * Builds a Retrofit instance for one base URL and OkHttpClient. Bodies are converted with the
 * supplied Gson, and service methods can return RxJava2 types.
 */
package com.cyvozo.lib_common.network;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 封装类
 */
public class RetrofitFactory {

    /**
     * Retrofit throws here if baseUrl is not a valid HTTP URL, or if it has path segments and does
     * not end with "/".
     */
    public static Retrofit createRetrofit(Gson converters, OkHttpClient client, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)                               //配置BaseUrl
                .client(client)                                //配置OkHttpClient
                .addConverterFactory(GsonConverterFactory.create(converters)) //Json转换工厂
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();                                                 //生成Retrofit
    }

}
