package com.cyvozo.media.base;

/**
 * Told when a processor adds or removes a video view (the event-bus form of onChangeOfSurfaceList).
 */
public interface ZMMediaSurfaceChangeListener {
    void onViewAdd(ViewAddEvent event);

    void onViewRemove(ViewRemoveEvent event);
}
