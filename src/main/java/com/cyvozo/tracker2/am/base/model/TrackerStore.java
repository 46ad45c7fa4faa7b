package com.cyvozo.tracker2.am.base.model;

/**
 * Local store of tracked events and their upload; TrackerStoreImpl is the one in use.
 */
public interface TrackerStore {
    void insert(TrackerEvent item);

    void upload();
}
