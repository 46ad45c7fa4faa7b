/*
 * OkHttp interceptor that forces an offline request to be answered from the cache and marks that
 * response as usable while stale for up to a day. When the device is online, the request goes out
 * unchanged and the response's Cache-Control is rewritten to max-age=0.
 */
package com.cyvozo.lib_common.network;

import android.app.Application;
import android.content.Context;

import com.cyvozo.lib_common.util.NetworkUtils2;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OfflineCacheInterceptor implements Interceptor {


    /**
     * 60 * 60 * 24 = 86400 seconds.
     */
    static final long MAX_STALE_SECONDS = 60 * 60 * 24; // 一天

    public static final String CACHE_CONTROL_ONLINE = "Cache-Control: public, max-age=3600"; // 1小时，之后重新请求
    public static final String CACHE_CONTROL_OFFLINE = "only-if-cached, max-stale=" + MAX_STALE_SECONDS; // 无网络情况下 保存的时间
    public static final String USER_AGENT = "User-Agent: Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11";
    private Context context;

    public OfflineCacheInterceptor(Application app) {
        this.context = app;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        if (!NetworkUtils2.isNetworkConnected(context)) {
            // FORCE_CACHE lets OkHttp answer only from the cache. With no cached entry it returns
            // a 504 response and does not use the network.
            request = request.newBuilder().cacheControl(okhttp3.CacheControl.FORCE_CACHE).build();
            Logger.e("no network Get from cache");
        }

		// Connectivity is checked again after the call, so the branch below follows the network
		// state at the time the response arrives.
		Response response = chain.proceed(request);
		if (NetworkUtils2.isNetworkConnected(context)) {

			int maxAge = 0;
			// 有网络时 最终设置 max-age=0
			String cacheControl = request.cacheControl().toString();
			return response.newBuilder()
					.removeHeader("Pragma")
					.header("Cache-Control", cacheControl)
					.header("Cache-Control", "public, max-age=" + maxAge)
					.build();
		} else {
			// 无网络时，设置超时为1天
			return response.newBuilder().removeHeader("Pragma")
					.header("Cache-Control", "public, " + CACHE_CONTROL_OFFLINE).build();
		}

    }


}
