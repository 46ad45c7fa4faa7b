package com.cyvozo.lib_common.network;

import e.e.a.f_2;

import k.z;

import n.s;
import n.x.a.h_2;

/**
 * Retrofit 封装类
 */
public class RetrofitFactory {

    public static s createRetrofit(f_2 converters, z client, String baseUrl) {
        return new s.b_2()
                .a(baseUrl)                               //配置BaseUrl
                .a(client)                                //配置OkHttpClient
                .a(n.y.a.a_2.a(converters)) //Json转换工厂
                .a(h_2.a())
                .a();                                                 //生成Retrofit
    }

}
