package com.cyvozo.children.parents.am.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "DOWNLOAD_PIC_ADDRESS".
 */
public class DownloadPicAddressDao extends AbstractDao<DownloadPicAddress, Long> {

    public static final String TABLENAME = "DOWNLOAD_PIC_ADDRESS";

    /**
     * Properties of entity DownloadPicAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LessonId = new Property(1, String.class, "lessonId", false, "LESSON_ID");
        public final static Property Local_path = new Property(2, String.class, "local_path", false, "LOCAL_PATH");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Modify_time = new Property(4, long.class, "modify_time", false, "MODIFY_TIME");
    }


    public DownloadPicAddressDao(DaoConfig config) {
        super(config);
    }

    public DownloadPicAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_PIC_ADDRESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LESSON_ID\" TEXT," + // 1: lessonId
                "\"LOCAL_PATH\" TEXT," + // 2: local_path
                "\"URL\" TEXT," + // 3: url
                "\"MODIFY_TIME\" INTEGER NOT NULL );"); // 4: modify_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_PIC_ADDRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadPicAddress entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindString(2, lessonId);
        }
        String local_path = entity.getLocal_path();
        if (local_path != null) {
            stmt.bindString(3, local_path);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        stmt.bindLong(5, entity.getModify_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadPicAddress entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindString(2, lessonId);
        }
        String local_path = entity.getLocal_path();
        if (local_path != null) {
            stmt.bindString(3, local_path);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        stmt.bindLong(5, entity.getModify_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadPicAddress readEntity(Cursor cursor, int offset) {
        DownloadPicAddress entity = new DownloadPicAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lessonId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // local_path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.getLong(offset + 4) // modify_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadPicAddress entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLessonId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocal_path(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModify_time(cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(DownloadPicAddress entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadPicAddress entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadPicAddress entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
