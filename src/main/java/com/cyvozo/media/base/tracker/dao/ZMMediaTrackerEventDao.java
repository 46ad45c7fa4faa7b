/*
 * Maps ZMMediaTrackerEvent objects to rows of the ZMMEDIA_TRACKER_EVENT table: one INTEGER key
 * column plus 21 TEXT columns. createTable and dropTable manage the table, the two bindValues
 * overloads write an entity into a prepared statement, and readKey and the readEntity methods
 * rebuild data from a cursor row. The column order is fixed in four places that must agree: the
 * Properties ordinals, the CREATE TABLE list, the 1-based bind positions and the 0-based cursor
 * offsets. AbstractDao drives these hooks for insert, update, load and query, and calls
 * updateKeyAfterInsert to copy each new row id back into the entity.
 */
package com.cyvozo.media.base.tracker.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyvozo.media.base.tracker.model.ZMMediaTrackerEvent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ZMMEDIA_TRACKER_EVENT".
*/
public class ZMMediaTrackerEventDao extends AbstractDao<ZMMediaTrackerEvent, Long> {

    /**
     * Names the same table that createTable and dropTable quote literally; their SQL strings do
     * not use this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "ZMMEDIA_TRACKER_EVENT";

    /**
     * Properties of entity ZMMediaTrackerEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which is the cursor offset used by
         * readEntity and one less than the bind position in bindValues; Id is the only property
         * flagged as primary key, and it maps to the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every remaining property is a String stored as TEXT, including timeStart and duration,
         * so ordering or comparing them in queries is textual: "9" sorts after "10".
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property AppId = new Property(3, String.class, "appId", false, "APP_ID");
        public final static Property EventId = new Property(4, String.class, "eventId", false, "EVENT_ID");
        public final static Property Platform = new Property(5, String.class, "platform", false, "PLATFORM");
        public final static Property TimeStart = new Property(6, String.class, "timeStart", false, "TIME_START");
        public final static Property OsVersion = new Property(7, String.class, "osVersion", false, "OS_VERSION");
        public final static Property NetworkType = new Property(8, String.class, "networkType", false, "NETWORK_TYPE");
        public final static Property NetworkIP = new Property(9, String.class, "networkIP", false, "NETWORK_IP");
        public final static Property AppVersion = new Property(10, String.class, "appVersion", false, "APP_VERSION");
        public final static Property DeviceManufacturer = new Property(11, String.class, "deviceManufacturer", false, "DEVICE_MANUFACTURER");
        public final static Property DeviceModel = new Property(12, String.class, "deviceModel", false, "DEVICE_MODEL");
        public final static Property SdkVersion = new Property(13, String.class, "sdkVersion", false, "SDK_VERSION");
        public final static Property LessonUid = new Property(14, String.class, "lessonUid", false, "LESSON_UID");
        public final static Property RoomId = new Property(15, String.class, "roomId", false, "ROOM_ID");
        public final static Property ChannelName = new Property(16, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property Uid = new Property(17, String.class, "uid", false, "UID");
        public final static Property ExtParam = new Property(18, String.class, "extParam", false, "EXT_PARAM");
        public final static Property Role = new Property(19, String.class, "role", false, "ROLE");
        public final static Property Tag = new Property(20, String.class, "tag", false, "TAG");
        /**
         * The last column, ordinal 21, is bound at position 22 and read at offset + 21.
         */
        public final static Property Duration = new Property(21, String.class, "duration", false, "DURATION");
    };


    public ZMMediaTrackerEventDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this form, passing itself as the owning session.
     */
    public ZMMediaTrackerEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is, even if its columns differ
        // from the list below.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns increasing ids that are
        // not reused after deletes; all other columns are nullable TEXT with no default.
        db.execSQL("CREATE TABLE " + constraint + "\"ZMMEDIA_TRACKER_EVENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DEVICE_ID\" TEXT," + // 2: deviceId
                "\"APP_ID\" TEXT," + // 3: appId
                "\"EVENT_ID\" TEXT," + // 4: eventId
                "\"PLATFORM\" TEXT," + // 5: platform
                "\"TIME_START\" TEXT," + // 6: timeStart
                "\"OS_VERSION\" TEXT," + // 7: osVersion
                "\"NETWORK_TYPE\" TEXT," + // 8: networkType
                "\"NETWORK_IP\" TEXT," + // 9: networkIP
                "\"APP_VERSION\" TEXT," + // 10: appVersion
                "\"DEVICE_MANUFACTURER\" TEXT," + // 11: deviceManufacturer
                "\"DEVICE_MODEL\" TEXT," + // 12: deviceModel
                "\"SDK_VERSION\" TEXT," + // 13: sdkVersion
                "\"LESSON_UID\" TEXT," + // 14: lessonUid
                "\"ROOM_ID\" TEXT," + // 15: roomId
                "\"CHANNEL_NAME\" TEXT," + // 16: channelName
                "\"UID\" TEXT," + // 17: uid
                "\"EXT_PARAM\" TEXT," + // 18: extParam
                "\"ROLE\" TEXT," + // 19: role
                "\"TAG\" TEXT," + // 20: tag
                "\"DURATION\" TEXT);"); // 21: duration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail with an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZMMEDIA_TRACKER_EVENT\"";
        db.execSQL(sql);
    }

    /**
     * AbstractDao calls this for inserts and updates; for an update it binds the key after these
     * 22 values, at position 23, so the column positions here must stay 1 to 22.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ZMMediaTrackerEvent entity) {
        // The statement is reused across entities, and a null field is simply skipped; without the
        // clear, a skipped parameter would keep the previous entity's value instead of being NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bind positions are 1-based and run one ahead of the Property ordinal: userId, ordinal 1,
        // goes to parameter 2.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(4, appId);
        }
 
        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(5, eventId);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(6, platform);
        }
 
        String timeStart = entity.getTimeStart();
        if (timeStart != null) {
            stmt.bindString(7, timeStart);
        }
 
        String osVersion = entity.getOsVersion();
        if (osVersion != null) {
            stmt.bindString(8, osVersion);
        }
 
        String networkType = entity.getNetworkType();
        if (networkType != null) {
            stmt.bindString(9, networkType);
        }
 
        String networkIP = entity.getNetworkIP();
        if (networkIP != null) {
            stmt.bindString(10, networkIP);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(11, appVersion);
        }
 
        String deviceManufacturer = entity.getDeviceManufacturer();
        if (deviceManufacturer != null) {
            stmt.bindString(12, deviceManufacturer);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(13, deviceModel);
        }
 
        String sdkVersion = entity.getSdkVersion();
        if (sdkVersion != null) {
            stmt.bindString(14, sdkVersion);
        }
 
        String lessonUid = entity.getLessonUid();
        if (lessonUid != null) {
            stmt.bindString(15, lessonUid);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(16, roomId);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(17, channelName);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(18, uid);
        }
 
        String extParam = entity.getExtParam();
        if (extParam != null) {
            stmt.bindString(19, extParam);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(20, role);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(21, tag);
        }
 
        // duration fills parameter 22, the last one, matching the 22 columns in Properties order.
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(22, duration);
        }
    }

    /**
     * This overload takes the raw Android statement type and binds exactly the same values; a
     * column change has to be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ZMMediaTrackerEvent entity) {
        // Cleared for the same reason as in the other overload: a null field skips its bind and
        // must end up as NULL, not as a leftover value.
        stmt.clearBindings();
 
        // Positions here must match the DatabaseStatement overload one for one, from id at 1
        // through duration at 22.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(4, appId);
        }
 
        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(5, eventId);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(6, platform);
        }
 
        String timeStart = entity.getTimeStart();
        if (timeStart != null) {
            stmt.bindString(7, timeStart);
        }
 
        String osVersion = entity.getOsVersion();
        if (osVersion != null) {
            stmt.bindString(8, osVersion);
        }
 
        String networkType = entity.getNetworkType();
        if (networkType != null) {
            stmt.bindString(9, networkType);
        }
 
        String networkIP = entity.getNetworkIP();
        if (networkIP != null) {
            stmt.bindString(10, networkIP);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(11, appVersion);
        }
 
        String deviceManufacturer = entity.getDeviceManufacturer();
        if (deviceManufacturer != null) {
            stmt.bindString(12, deviceManufacturer);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(13, deviceModel);
        }
 
        String sdkVersion = entity.getSdkVersion();
        if (sdkVersion != null) {
            stmt.bindString(14, sdkVersion);
        }
 
        String lessonUid = entity.getLessonUid();
        if (lessonUid != null) {
            stmt.bindString(15, lessonUid);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(16, roomId);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(17, channelName);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(18, uid);
        }
 
        String extParam = entity.getExtParam();
        if (extParam != null) {
            stmt.bindString(19, extParam);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(20, role);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(21, tag);
        }
 
        // Like the other overload, duration is bound last at position 22.
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(22, duration);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so a query with extra
        // leading columns can still read it. The key is column offset + 0, and the isNull check
        // returns null for a NULL key, where getLong would give 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ZMMediaTrackerEvent readEntity(Cursor cursor, int offset) {
        // The all-fields constructor receives the values in column order, so its parameter order
        // must match Properties. With offset 3, for example, id comes from cursor column 3 and
        // duration from column 24.
        ZMMediaTrackerEvent entity = new ZMMediaTrackerEvent(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // eventId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // platform
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // timeStart
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // osVersion
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // networkType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // networkIP
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // appVersion
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // deviceManufacturer
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // deviceModel
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sdkVersion
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // lessonUid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // roomId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // channelName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // uid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // extParam
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // role
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // tag
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // duration
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ZMMediaTrackerEvent entity, int offset) {
        // Refills an existing object in place, as when a cached entity is refreshed. Every field
        // is overwritten, so a NULL column clears a value the object held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEventId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlatform(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimeStart(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOsVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNetworkType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNetworkIP(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAppVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeviceManufacturer(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeviceModel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSdkVersion(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLessonUid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRoomId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setChannelName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExtParam(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRole(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTag(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // duration, the last column, is read from offset + 21.
        entity.setDuration(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ZMMediaTrackerEvent entity, long rowId) {
        // rowId is the id SQLite reports for the inserted row, which for an INTEGER PRIMARY KEY
        // table is the new _id. Storing it on the entity lets later updates and deletes by key
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ZMMediaTrackerEvent entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ZMMediaTrackerEvent entity) {
        // Needs a non-null entity. AbstractDao's save uses this check to choose an update for
        // entities that have an id and an insert for those that do not.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
