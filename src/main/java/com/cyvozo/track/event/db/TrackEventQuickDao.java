package com.cyvozo.track.event.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.cyvozo.track.event.TrackEventQuick;

import java.util.List;

/**
 * Queries over the TrackEventQuick table; TrackDatabase hands out its implementation.
 */
@Dao
public interface TrackEventQuickDao {
    @Insert
    void insertEvent(TrackEventQuick event);

    @Insert
    void insertMultiEvents(List<TrackEventQuick> events);

    @Query("SELECT COUNT(*) FROM TrackEventQuick")
    long fetchDBRowNumber();

    @Query("SELECT * FROM TrackEventQuick ORDER BY id")
    List<TrackEventQuick> fetchEventsFromDB();

    @Query("DELETE FROM TrackEventQuick")
    void deleteAll();

    @Query("DELETE FROM TrackEventQuick WHERE id IN (:ids)")
    void deleteTrackEventsByIds(List<Long> ids);
}
