package com.cyvozo.track.event.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvozo.track.event.TrackEvent;
import com.cyvozo.track.event.TrackEventQuick;
import com.cyvozo.track.event.ZMTrackerConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The tracker's Room database (tables TrackEvent and TrackEventQuick), written by hand in place of
 * Room's generated code: one column per entity field, "id" the auto-generated key.
 */
public class TrackDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "zm_track.db";
    private static final List<Field> FIELDS = new ArrayList<>();

    static {
        for (Field f : TrackEventQuick.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                FIELDS.add(f);
            }
        }
    }

    private static volatile TrackDatabase instance;
    private final TrackEventDao trackEventDao = new TrackEventDaoImpl();
    private final TrackEventQuickDao trackEventQuickDao = new TrackEventQuickDaoImpl();

    private TrackDatabase(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static TrackDatabase getInstance() {
        if (instance == null) {
            synchronized (TrackDatabase.class) {
                if (instance == null) {
                    instance = new TrackDatabase(ZMTrackerConfig.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    public TrackEventDao getTrackEventDao() {
        return trackEventDao;
    }

    public TrackEventQuickDao getTrackEventQuickDao() {
        return trackEventQuickDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{"TrackEvent", "TrackEventQuick"}) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `" + table + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : FIELDS) {
                if (!f.getName().equals("id")) {
                    sql.append(", `").append(f.getName()).append(f.getType() == String.class ? "` TEXT" : "` INTEGER NOT NULL");
                }
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The queries of one table, for the entity type T stored in it. */
    static class TableDao<T extends TrackEventQuick> {
        private final String table;
        private final Class<T> type;

        TableDao(String table, Class<T> type) {
            this.table = table;
            this.type = type;
        }

        private SQLiteDatabase db() {
            return instance.getWritableDatabase();
        }

        public void insertEvent(T event) {
            ContentValues values = new ContentValues();
            try {
                for (Field f : FIELDS) {
                    Object v = f.get(event);
                    if (f.getName().equals("id") && v == null) {
                        continue;
                    }
                    if (v instanceof Boolean) {
                        values.put(f.getName(), (Boolean) v ? 1 : 0);
                    } else if (v instanceof Number) {
                        values.put(f.getName(), ((Number) v).longValue());
                    } else {
                        values.put(f.getName(), (String) v);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            event.setId(db().insertOrThrow(table, null, values));
        }

        public void insertMultiEvents(List<T> events) {
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                for (T event : events) {
                    insertEvent(event);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        public long fetchDBRowNumber() {
            try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM `" + table + "`", null)) {
                return c.moveToFirst() ? c.getLong(0) : 0;
            }
        }

        public List<T> fetchEventsFromDB() {
            List<T> events = new ArrayList<>();
            try (Cursor c = db().rawQuery("SELECT * FROM `" + table + "` ORDER BY id", null)) {
                while (c.moveToNext()) {
                    T event = type.newInstance();
                    for (Field f : FIELDS) {
                        int i = c.getColumnIndexOrThrow(f.getName());
                        Class<?> t = f.getType();
                        if (t == String.class) {
                            f.set(event, c.getString(i));
                        } else if (t == int.class) {
                            f.setInt(event, c.getInt(i));
                        } else if (t == boolean.class) {
                            f.setBoolean(event, c.getInt(i) != 0);
                        } else {
                            f.set(event, c.getLong(i));
                        }
                    }
                    events.add(event);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return events;
        }

        public void deleteAll() {
            db().delete(table, null, null);
        }

        public void deleteTrackEventsByIds(List<Long> ids) {
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                for (Long id : ids) {
                    db.delete(table, "id = ?", new String[]{String.valueOf(id)});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    static class TrackEventDaoImpl extends TableDao<TrackEvent> implements TrackEventDao {
        TrackEventDaoImpl() {
            super("TrackEvent", TrackEvent.class);
        }
    }

    static class TrackEventQuickDaoImpl extends TableDao<TrackEventQuick> implements TrackEventQuickDao {
        TrackEventQuickDaoImpl() {
            super("TrackEventQuick", TrackEventQuick.class);
        }
    }
}
