/*
 * Lazily builds one process-wide open helper, DaoMaster and DaoSession for the database file named
 * by DB_NAME, using the application context. Any static getter can be called first: each one that
 * needs the helper calls getInstance while it is still null. The master and session are each
 * created once, on first use, under a lock on the class.
 */
package com.cyvozo.children.parents.am.database;

import android.database.sqlite.SQLiteDatabase;

import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.db.entity.DaoMaster;
import com.cyvozo.children.parents.am.db.entity.DaoSession;

public class DatabaseManager {
    public static final boolean DEBUG = true;

    private static final String TAG = "b";

    private static final String DB_NAME = "zmlearnapd.db";

    private static DatabaseManager instance;
    private static DaoMaster.OpenHelper helper;
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    private DatabaseManager(){
        // The helper must be assigned before getDaoMaster runs. getDaoMaster calls getInstance
        // while helper is null, and instance is set only after this constructor returns, so the
        // other order would construct again and recurse without end.
        helper = new DbOpenHelper(ZmChildParentsApplication.getAppComponent().getContext(),DB_NAME, null);
        getDaoMaster();
        getDaoSession();
    }

    public static DaoMaster getDaoMaster() {
        if (helper == null) {
            getInstance();
        }
        if(daoMaster == null){
            synchronized (DatabaseManager.class) {
                if (daoMaster == null) {
                    daoMaster = new DaoMaster(getWritableDatabase());
                }
            }
        }
        return daoMaster;
    }

    public static DaoSession getDaoSession(){
        if(daoSession == null){
            synchronized (DatabaseManager.class) {
                if (daoSession == null) {
                    // Once created, this same session object is handed to every caller.
                    daoSession = getDaoMaster().newSession();
                }
            }
        }
        return daoSession;
    }


    /**
     * 取得源数据库管理对象.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }

        return instance;
    }

    /**
     * 取得只读型数据库对象.
     */
    public static SQLiteDatabase getReadableDatabase() {
        if (helper == null) {
            getInstance();
        }

        // The open helper decides whether this opens or creates the database file.
        return helper.getReadableDatabase();
    }

    /**
     * 取得可读写数据库对象.
     */
    public static SQLiteDatabase getWritableDatabase() {
        if (helper == null) {
            getInstance();
        }

        return helper.getWritableDatabase();
    }

}
