package com.cyvozo.track.event.model;

import java.util.List;

/**
 * One failed request seen by RpcInfoInterceptor, handed to TrackRpcInfo as a trackType 6 event.
 */
public class ZMTrackerRpc {
    public long startTime;
    public long execTime;
    public boolean exception;
    public String message;
    public String code;
    public String protocol;
    public String invokeId;
    public String query;
    public List<String> requestModel;
    public String responseModel;
}
