/*
 * OkHttp interceptor that copies every header in a HeaderStore's map onto each request, replacing
 * any header with the same name. It then logs the map and sends the request on with its original
 * method and body.
 */
package com.cyvozo.lib_common.network;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

	private HashMap<String, String> headers;

	/**
	 * Keeps the store's map object itself, so later addHeader and removeHeader calls show up here.
	 * A later setHeaders call swaps in a new map that this interceptor never sees.
	 */
	public HeaderInterceptor(HeaderStore headerStore) {
		this.headers = headerStore.getHeaders();
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		//拿到原始请求
		Request request = chain.request();
		//然后 重新构建一个 入参为原始请求的请求构造器对象
		Request.Builder builder = request.newBuilder();

		//添加 head 头部 请求头部信息 链式调用支持 header 多时用此方式添加
		//自定义Map集合轮询添加 - 头部信息
		if (headers != null && !headers.isEmpty()) {
			for (String key : headers.keySet()) {
				// Entries with a null key or value are skipped, since OkHttp's header builder
				// rejects nulls.
				if (key != null && headers.get(key) != null) {
					builder.header(key, headers.get(key));
				}
			}
		}


		Logger.e("RequestHeads-->" + headers.toString());

		//重新写入请求
		builder.method(request.method(), request.body());

		return chain.proceed(builder.build());
	}
}
