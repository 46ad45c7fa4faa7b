package com.cyvozo.tracker2.am.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyvozo.tracker2.am.base.model.TrackerEvent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRACKER_EVENT", in the form greenDAO generates.
 */
public class TrackerEventDao extends AbstractDao<TrackerEvent, Long> {

    public static final String TABLENAME = "TRACKER_EVENT";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TrackerType = new Property(1, int.class, "trackerType", false, "TRACKER_TYPE");
        public final static Property AppId = new Property(2, String.class, "appId", false, "APP_ID");
        public final static Property AppVersion = new Property(3, String.class, "appVersion", false, "APP_VERSION");
        public final static Property ChannelId = new Property(4, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property DeviceId = new Property(5, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property DeviceManufacturer = new Property(6, String.class, "deviceManufacturer", false, "DEVICE_MANUFACTURER");
        public final static Property DeviceModel = new Property(7, String.class, "deviceModel", false, "DEVICE_MODEL");
        public final static Property Duration = new Property(8, String.class, "duration", false, "DURATION");
        public final static Property EventId = new Property(9, String.class, "eventId", false, "EVENT_ID");
        public final static Property EventPara = new Property(10, String.class, "eventPara", false, "EVENT_PARA");
        public final static Property EventTimeStart = new Property(11, String.class, "eventTimeStart", false, "EVENT_TIME_START");
        public final static Property EventType = new Property(12, String.class, "eventType", false, "EVENT_TYPE");
        public final static Property EventValue = new Property(13, String.class, "eventValue", false, "EVENT_VALUE");
        public final static Property NetworkIP = new Property(14, String.class, "networkIP", false, "NETWORK_IP");
        public final static Property NetworkType = new Property(15, String.class, "networkType", false, "NETWORK_TYPE");
        public final static Property Os = new Property(16, String.class, "os", false, "OS");
        public final static Property OsLanguage = new Property(17, String.class, "osLanguage", false, "OS_LANGUAGE");
        public final static Property OsVersion = new Property(18, String.class, "osVersion", false, "OS_VERSION");
        public final static Property PageId = new Property(19, String.class, "pageId", false, "PAGE_ID");
        public final static Property PageName = new Property(20, String.class, "pageName", false, "PAGE_NAME");
        public final static Property Platform = new Property(21, String.class, "platform", false, "PLATFORM");
        public final static Property ReferPageId = new Property(22, String.class, "referPageId", false, "REFER_PAGE_ID");
        public final static Property ReferPageName = new Property(23, String.class, "referPageName", false, "REFER_PAGE_NAME");
        public final static Property ScreenHeight = new Property(24, String.class, "screenHeight", false, "SCREEN_HEIGHT");
        public final static Property ScreenName = new Property(25, String.class, "screenName", false, "SCREEN_NAME");
        public final static Property ScreenWidth = new Property(26, String.class, "screenWidth", false, "SCREEN_WIDTH");
        public final static Property SdkVersion = new Property(27, String.class, "sdkVersion", false, "SDK_VERSION");
        public final static Property SessionId = new Property(28, String.class, "sessionId", false, "SESSION_ID");
        public final static Property TimeEnd = new Property(29, String.class, "timeEnd", false, "TIME_END");
        public final static Property TimeStart = new Property(30, String.class, "timeStart", false, "TIME_START");
        public final static Property UserId = new Property(31, String.class, "userId", false, "USER_ID");
    }

    public TrackerEventDao(DaoConfig config) {
        super(config);
    }

    public TrackerEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRACKER_EVENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"TRACKER_TYPE\" INTEGER NOT NULL," +
                "\"APP_ID\" TEXT," +
                "\"APP_VERSION\" TEXT," +
                "\"CHANNEL_ID\" TEXT," +
                "\"DEVICE_ID\" TEXT," +
                "\"DEVICE_MANUFACTURER\" TEXT," +
                "\"DEVICE_MODEL\" TEXT," +
                "\"DURATION\" TEXT," +
                "\"EVENT_ID\" TEXT," +
                "\"EVENT_PARA\" TEXT," +
                "\"EVENT_TIME_START\" TEXT," +
                "\"EVENT_TYPE\" TEXT," +
                "\"EVENT_VALUE\" TEXT," +
                "\"NETWORK_IP\" TEXT," +
                "\"NETWORK_TYPE\" TEXT," +
                "\"OS\" TEXT," +
                "\"OS_LANGUAGE\" TEXT," +
                "\"OS_VERSION\" TEXT," +
                "\"PAGE_ID\" TEXT," +
                "\"PAGE_NAME\" TEXT," +
                "\"PLATFORM\" TEXT," +
                "\"REFER_PAGE_ID\" TEXT," +
                "\"REFER_PAGE_NAME\" TEXT," +
                "\"SCREEN_HEIGHT\" TEXT," +
                "\"SCREEN_NAME\" TEXT," +
                "\"SCREEN_WIDTH\" TEXT," +
                "\"SDK_VERSION\" TEXT," +
                "\"SESSION_ID\" TEXT," +
                "\"TIME_END\" TEXT," +
                "\"TIME_START\" TEXT," +
                "\"USER_ID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACKER_EVENT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrackerEvent entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTrackerType());
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(3, appId);
        }
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(4, appVersion);
        }
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(5, channelId);
        }
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(6, deviceId);
        }
        String deviceManufacturer = entity.getDeviceManufacturer();
        if (deviceManufacturer != null) {
            stmt.bindString(7, deviceManufacturer);
        }
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(8, deviceModel);
        }
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(9, duration);
        }
        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(10, eventId);
        }
        String eventPara = entity.getEventPara();
        if (eventPara != null) {
            stmt.bindString(11, eventPara);
        }
        String eventTimeStart = entity.getEventTimeStart();
        if (eventTimeStart != null) {
            stmt.bindString(12, eventTimeStart);
        }
        String eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindString(13, eventType);
        }
        String eventValue = entity.getEventValue();
        if (eventValue != null) {
            stmt.bindString(14, eventValue);
        }
        String networkIP = entity.getNetworkIP();
        if (networkIP != null) {
            stmt.bindString(15, networkIP);
        }
        String networkType = entity.getNetworkType();
        if (networkType != null) {
            stmt.bindString(16, networkType);
        }
        String os = entity.getOs();
        if (os != null) {
            stmt.bindString(17, os);
        }
        String osLanguage = entity.getOsLanguage();
        if (osLanguage != null) {
            stmt.bindString(18, osLanguage);
        }
        String osVersion = entity.getOsVersion();
        if (osVersion != null) {
            stmt.bindString(19, osVersion);
        }
        String pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindString(20, pageId);
        }
        String pageName = entity.getPageName();
        if (pageName != null) {
            stmt.bindString(21, pageName);
        }
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(22, platform);
        }
        String referPageId = entity.getReferPageId();
        if (referPageId != null) {
            stmt.bindString(23, referPageId);
        }
        String referPageName = entity.getReferPageName();
        if (referPageName != null) {
            stmt.bindString(24, referPageName);
        }
        String screenHeight = entity.getScreenHeight();
        if (screenHeight != null) {
            stmt.bindString(25, screenHeight);
        }
        String screenName = entity.getScreenName();
        if (screenName != null) {
            stmt.bindString(26, screenName);
        }
        String screenWidth = entity.getScreenWidth();
        if (screenWidth != null) {
            stmt.bindString(27, screenWidth);
        }
        String sdkVersion = entity.getSdkVersion();
        if (sdkVersion != null) {
            stmt.bindString(28, sdkVersion);
        }
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(29, sessionId);
        }
        String timeEnd = entity.getTimeEnd();
        if (timeEnd != null) {
            stmt.bindString(30, timeEnd);
        }
        String timeStart = entity.getTimeStart();
        if (timeStart != null) {
            stmt.bindString(31, timeStart);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(32, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrackerEvent entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTrackerType());
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(3, appId);
        }
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(4, appVersion);
        }
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(5, channelId);
        }
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(6, deviceId);
        }
        String deviceManufacturer = entity.getDeviceManufacturer();
        if (deviceManufacturer != null) {
            stmt.bindString(7, deviceManufacturer);
        }
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(8, deviceModel);
        }
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(9, duration);
        }
        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(10, eventId);
        }
        String eventPara = entity.getEventPara();
        if (eventPara != null) {
            stmt.bindString(11, eventPara);
        }
        String eventTimeStart = entity.getEventTimeStart();
        if (eventTimeStart != null) {
            stmt.bindString(12, eventTimeStart);
        }
        String eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindString(13, eventType);
        }
        String eventValue = entity.getEventValue();
        if (eventValue != null) {
            stmt.bindString(14, eventValue);
        }
        String networkIP = entity.getNetworkIP();
        if (networkIP != null) {
            stmt.bindString(15, networkIP);
        }
        String networkType = entity.getNetworkType();
        if (networkType != null) {
            stmt.bindString(16, networkType);
        }
        String os = entity.getOs();
        if (os != null) {
            stmt.bindString(17, os);
        }
        String osLanguage = entity.getOsLanguage();
        if (osLanguage != null) {
            stmt.bindString(18, osLanguage);
        }
        String osVersion = entity.getOsVersion();
        if (osVersion != null) {
            stmt.bindString(19, osVersion);
        }
        String pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindString(20, pageId);
        }
        String pageName = entity.getPageName();
        if (pageName != null) {
            stmt.bindString(21, pageName);
        }
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(22, platform);
        }
        String referPageId = entity.getReferPageId();
        if (referPageId != null) {
            stmt.bindString(23, referPageId);
        }
        String referPageName = entity.getReferPageName();
        if (referPageName != null) {
            stmt.bindString(24, referPageName);
        }
        String screenHeight = entity.getScreenHeight();
        if (screenHeight != null) {
            stmt.bindString(25, screenHeight);
        }
        String screenName = entity.getScreenName();
        if (screenName != null) {
            stmt.bindString(26, screenName);
        }
        String screenWidth = entity.getScreenWidth();
        if (screenWidth != null) {
            stmt.bindString(27, screenWidth);
        }
        String sdkVersion = entity.getSdkVersion();
        if (sdkVersion != null) {
            stmt.bindString(28, sdkVersion);
        }
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(29, sessionId);
        }
        String timeEnd = entity.getTimeEnd();
        if (timeEnd != null) {
            stmt.bindString(30, timeEnd);
        }
        String timeStart = entity.getTimeStart();
        if (timeStart != null) {
            stmt.bindString(31, timeStart);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(32, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TrackerEvent readEntity(Cursor cursor, int offset) {
        TrackerEvent entity = new TrackerEvent();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TrackerEvent entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrackerType(cursor.getInt(offset + 1));
        entity.setAppId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChannelId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceManufacturer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceModel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDuration(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEventId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEventPara(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEventTimeStart(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEventType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEventValue(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNetworkIP(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNetworkType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOs(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOsLanguage(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOsVersion(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPageId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPageName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPlatform(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setReferPageId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setReferPageName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setScreenHeight(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setScreenName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setScreenWidth(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setSdkVersion(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setSessionId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setTimeEnd(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setTimeStart(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setUserId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
    }

    @Override
    protected final Long updateKeyAfterInsert(TrackerEvent entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TrackerEvent entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TrackerEvent entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
