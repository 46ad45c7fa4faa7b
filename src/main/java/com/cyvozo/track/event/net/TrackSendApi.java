/*
 * Retrofit endpoints for uploading tracker events: a POST for a single event, and a batch POST to
 * "recordBatch", each taking a prebuilt body.
 */
package com.cyvozo.track.event.net;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TrackSendApi {

    @POST("record")
    Observable<ResponseBody> sendEvent(@Body RequestBody requestBody);

    @POST("recordBatch")
    Observable<ResponseBody> sendMultiEvent(@Body RequestBody requestBody);
}
