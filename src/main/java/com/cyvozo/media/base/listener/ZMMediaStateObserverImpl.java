/*
 * Observer that forwards each published event to ZMMediaTrackerAPI.track, passing the event's time
 * string as the duration argument.
 */
package com.cyvozo.media.base.listener;

import com.cyvozo.media.base.tracker.ZMMediaTrackerAPI;

/**
 *
 * @description 达到埋点条件的事件订阅实现类
 */
public class ZMMediaStateObserverImpl implements ZMMediaStateObserver {

    @Override
    public void update(ZMMediaStateEvent event) {

        ZMMediaTrackerAPI.track(event.eventId, event.ext, event.uid, event.time);

    }
}
