package com.cyvozo.track.event.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.cyvozo.track.event.TrackEvent;

import java.util.List;

/**
 * Queries over the TrackEvent table; TrackDatabase hands out its implementation.
 */
@Dao
public interface TrackEventDao {
    @Insert
    void insertEvent(TrackEvent event);

    @Insert
    void insertMultiEvents(List<TrackEvent> events);

    @Query("SELECT COUNT(*) FROM TrackEvent")
    long fetchDBRowNumber();

    @Query("SELECT * FROM TrackEvent ORDER BY id")
    List<TrackEvent> fetchEventsFromDB();

    @Query("DELETE FROM TrackEvent")
    void deleteAll();

    @Query("DELETE FROM TrackEvent WHERE id IN (:ids)")
    void deleteTrackEventsByIds(List<Long> ids);
}
