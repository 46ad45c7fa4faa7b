package com.cyvozo.tracker2.am.base.model;

import n.b_2;
import n.z.f_2;

public interface TrackerRetrofitIPApi {

    /**
     * Relative path, resolved against the fixed gateway base address in TrackerRetrofitManager.
     */
    @f_2("zmGateway/client/ip")
    b_2<TrackerResponseOfDeviceIP> getDeviceIP();
}
