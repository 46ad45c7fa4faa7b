package com.cyvozo.track.event.net;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths are relative to the Retrofit base URL and are appended after its last '/'.
 */
public interface TrackSendApi {

    @POST("record")
    Observable sendEvent(@Body RequestBody requestBody);

    @POST("recordBatch")
    Observable sendMultiEvent(@Body RequestBody requestBody);
}
