package com.cyvozo.tracker2.am.base.model;

import k.d0;

import n.b_2;
import n.z.a_2;
import n.z.o_2;
import n.z.y;

public interface TrackerRetrofitApi {
    /**
     * The target URL is passed per call; the wrapper supplies ZMTracker.getUrl().
     */
    @o_2
    b_2<Void> track(@y String url, @a_2 d0 body);
}
