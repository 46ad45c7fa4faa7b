/*
 * Retrofit interface for posting tracker events: track sends the given body to a full URL passed
 * per call, which takes the place of the client's base URL.
 */
package com.cyvozo.tracker2.am.base.model;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface TrackerRetrofitApi {
    @POST
    Call<Void> track(@Url String url, @Body RequestBody body);
}
