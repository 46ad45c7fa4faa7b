package com.cyvozo.lib_common.network;

import e.i.a.j_2;

import java.io.IOException;
import java.util.HashMap;

import k.c0;
import k.e0;
import k.w;

public class HeaderInterceptor implements w {

	private HashMap<String, String> headers;

	public HeaderInterceptor(HeaderStore headerStore) {
		this.headers = headerStore.getHeaders();
	}

	@Override
	public e0 intercept(w.a_2 chain) throws IOException {
		//拿到原始请求
		c0 request = chain.request();
		//然后 重新构建一个 入参为原始请求的请求构造器对象
		c0.a_2 builder = request.f();

		//添加 head 头部 请求头部信息 链式调用支持 header 多时用此方式添加
		//自定义Map集合轮询添加 - 头部信息
		if (headers != null && !headers.isEmpty()) {
			for (String key : headers.keySet()) {
				if (key != null && headers.get(key) != null) {
					builder.b(key, headers.get(key));
				}
			}
		}


		j_2.b("RequestHeads-->" + headers.toString());

		//重新写入请求
		builder.a(request.e(), request.a());

		return chain.proceed(builder.a());
	}
}
