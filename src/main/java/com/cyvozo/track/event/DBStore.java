/*
 * Queues tracking events in a local database and uploads them in batches, in two parallel lanes:
 * normal events and quick events. Each lane has its own single-thread executor for database
 * writes, an uploading flag, a holding list for events that arrive during an upload, and the list
 * of ids in the batch being sent. init starts a 100 ms interval, and each tick checks both lanes
 * on the normal lane's executor. A normal upload is also started once the table holds at least 15
 * rows after an insert. When an upload ends, on success or failure, its flag is cleared and held
 * events are written to the database; on success the sent rows are deleted by id.
 */
package com.cyvozo.track.event;

import android.util.Log;

import androidx.annotation.NonNull;

import com.cyvozo.track.event.db.TrackDatabase;
import com.cyvozo.track.event.net.SendObserver;
import com.cyvozo.track.event.net.TrackerRetrofitManager;
import com.cyvozo.track.event.utils.NetworkHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 数据分发与存储
 */
public class DBStore {

    /**
     * Counted in interval ticks: 70 ticks of 100 ms gives a normal upload attempt every 7 seconds,
     * at ticks 0, 70, 140 and so on.
     */
    private static final int BUFFER_TIME = 70;
    /**
     * Row count at or above which an insert of normal events starts an upload without waiting for
     * the timer.
     */
    private static final int BUFFER_SIZE = 15;
    /**
     * Interval tick period, and also the divisor that turns the quick-upload period in
     * milliseconds into ticks.
     */
    private static final int MIN_TIME_DIFF = 100; // 100ms
    /**
     * A fetch returning more rows than this empties the whole table instead of sending it, so 2001
     * pending rows are dropped.
     */
    private static final int ERROR_MAX_COUNT = 2000;

    private Disposable disposable;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Volatile because upload callbacks set these flags while insert callers read them on other
     * threads; while a flag is true, inserts for that lane go to memory instead of the database.
     */
    private volatile boolean uploading = false;
    private volatile boolean uploadingQuick = false;
    /**
     * Events held during an upload, written to the database by clearCacheList once the upload
     * ends; every access synchronizes on the list itself.
     */
    private ArrayList<TrackEvent> tempSaveForUploading = new ArrayList<TrackEvent>();
    private ArrayList<TrackEventQuick> tempSaveForUploadingQuick = new ArrayList<TrackEventQuick>();

    /**
     * Ids of the batch in flight; only these rows are deleted on success, so rows inserted during
     * the upload are kept.
     */
    private ArrayList<Long> tempUploadingEventIds = new ArrayList<Long>();
    private ArrayList<Long> tempUploadingEventIdsQuick = new ArrayList<>();

    /**
     * Each executor runs one task at a time, so writes within a lane never overlap; the normal
     * lane's executor also runs every timer tick's upload checks.
     */
    private final Executor mDiskIOForDB = Executors
            .newSingleThreadExecutor();
    private final Executor mDiskIOForDBQuick = Executors
            .newSingleThreadExecutor();

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialization guarantees that happens once.
     */
    private static class DBStoreInstance {
        public static DBStore instance = new DBStore();
    }


    private void clearCacheList() {
        if (tempSaveForUploading.size() > 0) {
            mDiskIOForDB.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Writing the batch and clearing the list under one lock means a
                        // concurrent add waits, so it is not cleared away without having been
                        // written.
                        synchronized (tempSaveForUploading) {
                            TrackDatabase.getInstance()
                                    .getTrackEventDao()
                                    .insertMultiEvents(tempSaveForUploading);
                            tempSaveForUploading.clear();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Same flush as clearCacheList, for the quick lane and its own executor.
     */
    private void clearCacheListQuick() {
        if (tempSaveForUploadingQuick.size() > 0) {
            mDiskIOForDBQuick.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (tempSaveForUploadingQuick) {
                            TrackDatabase.getInstance()
                                    .getTrackEventQuickDao()
                                    .insertMultiEvents(tempSaveForUploadingQuick);
                            tempSaveForUploadingQuick.clear();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        }
    }

    // 外部获取
    public static DBStore getInstance() {
        return DBStoreInstance.instance;
    }

    /**
     * Runs on the normal executor right after an insert: with 14 rows nothing happens, the insert
     * that makes 15 starts an upload. Failures are logged and swallowed.
     */
    private void countReadyUpload() {
            long count = 0;
            try {
                count = TrackDatabase.getInstance()
                        .getTrackEventDao()
                        .fetchDBRowNumber();
                if (count >= BUFFER_SIZE) {
                    uploadEvents();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Turning the flag off first schedules the flush of held events and then clears the flag;
     * turning it on only sets the flag.
     */
    private void setUploading(boolean uploading) {
        if (!uploading) {
            clearCacheList();
        }
        this.uploading = uploading;
    }

    private void setUploadingQuick(boolean uploadingQuick) {
        if (!uploadingQuick) {
            clearCacheListQuick();
        }
        this.uploadingQuick = uploadingQuick;
    }


    /**
     * initialize
     */
    protected void init() {
        // Must be called before any timed upload happens. The interval emits 0, 1, 2 and so on
        // every 100 ms on the main thread, and each tick's work is moved to the normal executor.
        try {
            Observable.interval(MIN_TIME_DIFF, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(@NonNull final Long number) {
                            mDiskIOForDB.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // With an immediate time of 1000 ms the quick lane is checked
                                    // every 10 ticks; at tick 0 both checks are true, so the first
                                    // tick tries both uploads.
                                    boolean quickUpload = (number % (ZMTrackerConfig
                                            .getImmediateTime()
                                            / MIN_TIME_DIFF) == 0);
                                    boolean doUpload = (number
                                            % BUFFER_TIME == 0);

                                    if (quickUpload) {
                                        timeReadyUploadQuick();
                                    }

                                    if (doUpload) {
                                        timeReadyUpload();
                                    }
                                }
                            });

                        }

                        // After an error or completion the subscription is disposed and no more
                        // ticks arrive; nothing here restarts the interval.
                        @Override
                        public void onError(@NonNull Throwable e) {
                            e.printStackTrace();
                            Log.e("zmtrack",
                                    "interval onError " + e.getLocalizedMessage());
                            if (null != disposable) {
                                disposable.dispose();
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (null != disposable) {
                                disposable.dispose();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("zmtrack", "interval error  " + e.getLocalizedMessage());
        }
    }


    private void timeReadyUpload() {
            try {
                uploadEvents();
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    private void timeReadyUploadQuick() {
        try {
            uploadEventsQuick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Insert a payload to database
     *
     * @param event TrackEvent
     */
    public void insert(final TrackEvent event) {
        // While a normal upload is in flight the event is kept only in memory; otherwise it is
        // written on the normal executor and the row count is checked.
        if (uploading) {
            synchronized (tempSaveForUploading) {
                tempSaveForUploading.add(event);
            }
            return;
        }
        mDiskIOForDB.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    TrackDatabase.getInstance().getTrackEventDao()
                            .insertEvent(event);
                    countReadyUpload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Insert a quick event to database
     *
     * @param eventQuick TrackEventQuick
     */
    public void insertQuick(final TrackEventQuick eventQuick) {
        // Unlike insert, no row-count check follows, so quick events are sent only by the timer.
        if (uploadingQuick) {
            synchronized (tempSaveForUploadingQuick) {
                tempSaveForUploadingQuick.add(eventQuick);
            }
            return;
        }
        mDiskIOForDBQuick.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    TrackDatabase.getInstance().getTrackEventQuickDao()
                            .insertEvent(eventQuick);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Upload captured events to server
     */
    protected void uploadEvents() {
        // Returns without doing anything when there is no network, when an upload is already in
        // flight, or when the table is empty.
        if (!NetworkHelper.isNetworkConnected()) {
            Log.e("zmtrack", "db store upload - net error");
            return;
        }

        if (uploading) {
            return;
        }

       List<TrackEvent> events = TrackDatabase.getInstance().getTrackEventDao()
                .fetchEventsFromDB();
        int realSize = events.size();
        if (realSize == 0) {
            return;
        }

        // Over the cap the table is wiped and nothing is sent; the flag is never set on this path.
        if (realSize > ERROR_MAX_COUNT) {
            TrackDatabase.getInstance().getTrackEventDao().deleteAll();
            return;
        }

        // The flag is set before the request goes out, so from here new inserts go to the holding
        // list rather than the table.
        setUploading(true);
        tempUploadingEventIds.clear();
        for (TrackEvent event : events) {
            tempUploadingEventIds.add(event.getId());
        }

        Log.i("zmtrack", "upload slow " + tempUploadingEventIds.size());
        // The request body is built from the fetched events; the callbacks below end the upload
        // either way.
        TrackerRetrofitManager.getInstance()
                .fetchSendApi()
                .sendMultiEvent(TrackerRetrofitManager.getInstance().createReqBody(events))
                .subscribe(new SendObserver() {

                    // Failure leaves the rows in the table, so they are sent again on a later
                    // timer tick or insert.
                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        Log.e("zmtrack", "uploadEvents onError " + t.getLocalizedMessage());
                        setUploading(false);
                    }

                    // If the delete fails the flag is still cleared, and the undeleted rows are
                    // sent again next time.
                    @Override
                    public void onComplete() {
                        try {
                            TrackDatabase.getInstance().getTrackEventDao().deleteTrackEventsByIds(tempUploadingEventIds);
                        } catch (Exception e) {
                            Log.e("zmtrack", "uploadEvents onError " + e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                        setUploading(false);
                    }

                });
    }

    /**
     * Upload captured quick events to server
     */
    protected void uploadEventsQuick() {
        // Mirrors uploadEvents for the quick table, with the quick DAO, its own flag and id list,
        // and a quick request body.
        if (!NetworkHelper.isNetworkConnected()) {
            Log.e("zmtrack", "db store upload - net error");
            return;
        }

        if (uploadingQuick) {
            return;
        }

        List<TrackEventQuick> events = TrackDatabase.getInstance()
                .getTrackEventQuickDao().fetchEventsFromDB();
        int realSize = events.size();
        if (realSize == 0) {
            return;
        }

        if (realSize > ERROR_MAX_COUNT) {
            TrackDatabase.getInstance().getTrackEventQuickDao().deleteAll();
            return;
        }

        setUploadingQuick(true);

        tempUploadingEventIdsQuick.clear();

        // Ids are collected in fetch order so the later delete removes exactly the sent rows.
        for (int i = 0; i < realSize; i++) {
            tempUploadingEventIdsQuick.add(events.get(i).getId());
        }

        Log.i("zmtrack", "upload quick " + tempUploadingEventIdsQuick.size());

        TrackerRetrofitManager.getInstance()
                .fetchSendApi()
                .sendMultiEvent(TrackerRetrofitManager.getInstance().createReqBodyQuick(events))
                .subscribe(new SendObserver() {
                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        Log.e("zmtrack", "uploadEventsQuick onError " + t.getLocalizedMessage());
                        // Failure keeps the quick rows in the table and releases held quick events
                        // to the database.
                        setUploadingQuick(false);
                    }

                    @Override
                    public void onComplete() {
                        try {
                            TrackDatabase.getInstance().getTrackEventQuickDao().deleteTrackEventsByIds(tempUploadingEventIdsQuick);
                        } catch (Exception e) {
                            Log.e("zmtrack", "uploadEventsQuick deleteTrackEventsByIds " + e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                        setUploadingQuick(false);
                    }

                });

    }


    /**
     * Batch form of insert: the whole list is held in memory during an upload, or written in one
     * call followed by the row-count check.
     */
    protected void insert(final ArrayList<TrackEvent> events) {
        if (uploading) {
            synchronized (tempSaveForUploading) {
                tempSaveForUploading.addAll(events);
            }
            return;
        }

        mDiskIOForDB.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    TrackDatabase.getInstance().getTrackEventDao()
                            .insertMultiEvents(events);
                    countReadyUpload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Batch form of insertQuick; as with single quick inserts, no row-count check runs afterwards.
     */
    protected void insertQuick(final ArrayList<TrackEventQuick> events) {
        if (uploadingQuick) {
            synchronized (tempSaveForUploadingQuick) {
                tempSaveForUploadingQuick.addAll(events);
            }
            return;
        }

        mDiskIOForDBQuick.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    TrackDatabase.getInstance().getTrackEventQuickDao()
                            .insertMultiEvents(events);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
