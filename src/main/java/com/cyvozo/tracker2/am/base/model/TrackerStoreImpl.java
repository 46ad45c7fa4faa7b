/*
 * Persistent event queue: events are stored in a greenDAO table and posted in batches of up to 20
 * as a JSON array. An upload starts after an insert once more than 10 rows are stored, after every
 * insert in debug mode, and every 15 seconds from an RxJava interval. While a batch is in flight,
 * the uploading flag sends new events to an in-memory list, which is written to the table when the
 * flag is cleared. Rows are deleted only after a 200 response, so failed batches are resent on
 * later triggers.
 */
package com.cyvozo.tracker2.am.base.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyvozo.tracker2.am.base.ZMTracker;
import com.cyvozo.tracker2.am.base.dao.DaoMaster;
import com.cyvozo.tracker2.am.base.dao.TrackerEventDao;
import com.cyvozo.tracker2.am.base.helper.NetworkHelper;
import com.cyvozo.tracker2.am.base.helper.ZMTrackerLog;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.database.Database;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackerStoreImpl implements TrackerStore {

    /**
     * Changing this name opens a different file, so rows already queued in the old file would not
     * be sent.
     */
    private static final String DATABASE_NAME = "zm_tracker3.db";

    /**
     * Seconds between timed uploads; the first tick comes this long after construction.
     */
    private static final int BUFFER_TIME = 15;
    /**
     * Compared with a strict greater-than, so the 11th stored row is the first to trigger an
     * upload from insert.
     */
    private static final int BUFFER_SIZE = 10;
    /**
     * The limit for each batch. With 45 rows stored, one upload sends 20 and the rest wait for
     * later triggers.
     */
    private static final int BUFFER_UPLOAD_MAX_SIZE = 20;

    private static volatile TrackerStore instance;

    private TrackerEventDao itemDao;
    private CompositeDisposable mCompositeDisposable;
    private Disposable disposable;

    /**
     * If opening the database throws, the catch leaves itemDao null and no timer running.
     */
    private TrackerStoreImpl(Context context) {
        try {
            Database database = new DaoMaster.DevOpenHelper(context, DATABASE_NAME).getWritableDb();
            itemDao = new DaoMaster(database).newSession().getTrackerEventDao();
            // The subscription lasts until dispose() is called.
            Observable.interval(BUFFER_TIME, TimeUnit.SECONDS)
                    .observeOn(Schedulers.io())//请将每次缓存的数据发送在非主线程中执行
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onComplete() {
                            if (disposable != null) {
                                disposable.dispose();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (disposable != null) {
                                disposable.dispose();
                            }
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Kept both in the composite, so that dispose() stops the timer, and
                            // in the disposable field, used by the terminal callbacks.
                            addDisposable(d);
                            disposable = d;
                        }

                        @Override
                        public void onNext(@NonNull Long items) {
                            timeReadyUpload();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds events that arrive while uploading is true. insert appends to it and clearCacheList
     * drains it.
     */
    private List<TrackerEvent> list = new LinkedList<>();
    /**
     * Volatile because the network callback thread clears it while insert and the timer thread
     * read it.
     */
    private volatile boolean uploading = false;

    /**
     * Writes buffered events in one transaction. The buffer is cleared whether or not the write
     * succeeded.
     */
    private void clearCacheList() {
        if (list.size() > 0) {
            try {
                itemDao.insertInTx(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
            list.clear();
        }
    }

    private void countReadyUpload() {
        // For example, 10 stored rows do not upload outside debug mode, while 11 do.
        if (getItemCount() > BUFFER_SIZE) {
            try {
                upload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ZMTracker.getInstance().isDebug()) {
            try {
                upload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void flushReadyUpload() {
        try {
            upload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void timeReadyUpload() {
        try {
            upload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts every row in the table, including rows already part of an in-flight batch.
     */
    private Long getItemCount() {
        return itemDao.queryBuilder().buildCount().count();
    }

    public static TrackerStore init(Context context) {
        if (instance == null) {
            synchronized (TrackerStoreImpl.class) {
                if (instance == null) {
                    instance = new TrackerStoreImpl(context);
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the composite when it is null or disposed. Without this, adding to a disposed
     * composite would dispose d at once.
     */
    public void addDisposable(Disposable d) {
        if (null == mCompositeDisposable || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    public void dispose() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void insert(TrackerEvent item) {
        // While a batch is in flight, new events are buffered in memory instead of written to the
        // table.
        if (uploading) {
            list.add(item);
        } else {
            ///////真正插入
            try {
                itemDao.insert(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Drains any events still buffered from the last upload, then checks whether the count
            // now calls for an upload.
            clearCacheList();
            countReadyUpload();
        }
    }

    public void setUploading(boolean uploading) {
        // Buffered events are written before the flag drops. From then on, inserts that see false
        // go straight to the table after them.
        if (!uploading) {
            clearCacheList();
        }
        this.uploading = uploading;
    }

    private Gson gson = new Gson();

    /**
     * 上传sdkdb缓存的数据
     */
    @Override
    public void upload() {
        //没有网络或没有缓存数据时不作处理
        if (!NetworkHelper.isNetworkConnected()) {
            return;
        }
        // Prevents overlapping batches. Rows are deleted only once a response arrives, so a second
        // upload could send the same rows twice.
        if (uploading) {
            return;
        }
        // Takes at most 20 rows, in the order the unordered query returns them.
        final List<TrackerEvent> result = itemDao.queryBuilder().limit(BUFFER_UPLOAD_MAX_SIZE).build().list();
        if (result.size() == 0) {
            return;
        }
        String array = gson.toJson(result);
        // Set before enqueueing, so that inserts made during the request are buffered.
        setUploading(true);
        TrackerRetrofitApiWrapper.track(array).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Rows are deleted only when response.code() is 200. Any other result leaves them
                // stored to be sent again.
                if (response.code() == 200) {
                    try {
                        // Deletes exactly the rows that were sent, by entity, so rows inserted
                        // since the query stay in place.
                        itemDao.deleteInTx(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ZMTrackerLog.e("store upload error - code!=200");
                }
                // Clearing the flag writes buffered events to the table. The next batch waits for
                // another insert or timer tick.
                setUploading(false);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                t.printStackTrace();
                ZMTrackerLog.e("store upload error->" + t.getMessage());
                // A network failure keeps the rows stored and reopens inserts to the table, just
                // as a non-200 response does.
                setUploading(false);
            }
        });
    }
}
