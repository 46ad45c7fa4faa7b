package com.cyvozo.track.event;

import androidx.room.Entity;
import androidx.room.Ignore;

import java.util.List;

/**
 * Room entity stored by DBStore.insert, with the fields of TrackEventQuick in its own table. Rows
 * are built by the plain (non-Quick) methods in TrackAction and by TrackRpcInfo.
 */
@Entity
public class TrackEvent extends TrackEventQuick {

    public TrackEvent() {
    }

    @Ignore
    public TrackEvent(int trackType) {
        super(trackType);
    }

    /**
     * The rpc event keeps the request's encoded path segments as text.
     */
    public void setRequestModel(List<String> requestModel) {
        setRequestModel(requestModel == null ? null : requestModel.toString());
    }
}
