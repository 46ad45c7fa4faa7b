/*
 * Sends HTTP requests through one shared OkHttpClient with 20-second connect, read and write
 * timeouts. Map parameters become either a form body or a body from ZenveVioRequestParamsUtils.
 * Every request then gets the same Api-Version header and the stored user's access token and is
 * enqueued asynchronously. Failures while building or enqueuing are reported through the caller's
 * Callback instead of being thrown, and httpAddMoneyCall adds a fixed gateway endpoint on top of
 * the request-body path.
 */
package com.cyvozo.children.parents.am.modules.video;

import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.modules.video.playback.utils.ZenveVioRequestParamsUtils;
import com.cyvozo.lib_common.constants.ApiConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKHttpUtils {
    private OkHttpClient mOkHttpClient;

    private OKHttpUtils() {
        mOkHttpClient = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).build();
    }

    /**
     * The holder class delays creating the instance until the first getInstance call. JVM class
     * initialisation runs that creation once, even when callers arrive concurrently.
     */
    private static class OKHttpHolder {
        public static OKHttpUtils instance = new OKHttpUtils();
    }

    public static OKHttpUtils getInstance(){
        return OKHttpHolder.instance;
    }

    public void post(String url, Map<String, Object> params, Callback callback) {
        FormBody.Builder formBody = ZenveVioRequestParamsUtils.initFormBody();
        // Entries are appended after whatever initFormBody already put in the builder; null or
        // empty params send only those. Values are turned into text with "" + value, so the number
        // 3 is sent as "3" and a null value as the text "null".
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, Object> stringObjectEntry : params.entrySet()) {
                formBody.add(stringObjectEntry.getKey(), "" + stringObjectEntry.getValue());
            }
        }
        post(url, formBody.build(), callback);
    }

    public void postRequestBody(String url, Map<String, Object> params, Callback callback) {
        post(url, ZenveVioRequestParamsUtils.initRequestBody(params), callback);
    }

    /**
     * Any exception while building or enqueuing is printed and passed to the callback's onFailure,
     * with a null Call.
     */
    public void post(String url, RequestBody body, Callback callback) {
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .addHeader("Api-Version", "2.1.2")
                    .addHeader("accessToken",
                            UserInfoStore.loadUserInfo().getAccessToken())
                    .build();
            // enqueue returns at once. The Callback runs later on an OkHttp worker thread, not on
            // the caller's thread.
            OKHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // Exceptions that are not IOExceptions are wrapped so they fit the callback's
                // signature. With a null callback the failure is only printed.
                callback.onFailure(null, e instanceof IOException ? (IOException) e : new IOException(e));
            }
        }
    }

    /**
     * Same headers and failure handling as the RequestBody post, but with no body.
     */
    public void get(String url, Callback callback) {
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .addHeader("Api-Version", "2.1.2")
                    .addHeader("accessToken",
                            UserInfoStore.loadUserInfo().getAccessToken())
                    .build();
            OKHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(null, e instanceof IOException ? (IOException) e : new IOException(e));
            }
        }
    }

    private OkHttpClient getOkHttpClient(){
        return mOkHttpClient;
    }

    public void httpAddMoneyCall(final String feature, long costTime, final String lessonId, final String courseType, final String type, final Callback callback) {
        try {
            String url = ApiConfig.getGatewayUrl() + "/kidsApi/app/fallback";
            Map<String, Object> params = new HashMap<>();
            // costTime is divided by 1000 with integer division, so 65432 becomes 65: the argument
            // is taken as milliseconds and sent as whole seconds.
            params.put("costTime", costTime / 1000);
            params.put("lessonId", lessonId);
            params.put("feature", feature);
            params.put("courseType", courseType);
            params.put("type", type);

            // The wrapping Callback only forwards both outcomes and lets callback be null, in
            // which case the result is dropped.
            OKHttpUtils.getInstance().postRequestBody(url, params, new Callback() {
                @Override public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onFailure(call, e);
                    }
                }

                @Override public void onResponse(Call call, Response response)
                        throws IOException {
                    if (callback != null) {
                        callback.onResponse(call, response);
                    }
                }
            });
        } catch (Exception e) {
            // This catch only sees failures while building the map and URL, because post reports
            // its own failures to the callback. Anything caught here reaches no callback.
            e.printStackTrace();
        }
    }
}
