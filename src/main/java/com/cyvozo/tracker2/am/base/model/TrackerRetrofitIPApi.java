package com.cyvozo.tracker2.am.base.model;

import retrofit2.Call;
import retrofit2.http.GET;

public interface TrackerRetrofitIPApi {

    /**
     * Relative path, resolved against the gateway address (ApiConfig.getGatewayUrl()).
     */
    @GET("zmGateway/client/ip")
    Call<TrackerResponseOfDeviceIP> getDeviceIP();
}
