package com.cyvozo.children.parents.am.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "LESSON_CHAT_MESSAGE".
 */
public class LessonChatMessageDao extends AbstractDao<LessonChatMessage, Long> {

    public static final String TABLENAME = "LESSON_CHAT_MESSAGE";

    /**
     * Properties of entity LessonChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LessonUid = new Property(1, String.class, "lessonUid", false, "LESSON_UID");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property RoleName = new Property(4, String.class, "roleName", false, "ROLE_NAME");
        public final static Property Roule = new Property(5, String.class, "roule", false, "ROULE");
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property ToMobile = new Property(7, String.class, "toMobile", false, "TO_MOBILE");
        public final static Property ToRoleName = new Property(8, String.class, "toRoleName", false, "TO_ROLE_NAME");
        public final static Property Timestamp = new Property(9, long.class, "timestamp", false, "TIMESTAMP");
    }


    public LessonChatMessageDao(DaoConfig config) {
        super(config);
    }
    
    public LessonChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LESSON_CHAT_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LESSON_UID\" TEXT," + // 1: lessonUid
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"ROLE_NAME\" TEXT," + // 4: roleName
                "\"ROULE\" TEXT," + // 5: roule
                "\"TEXT\" TEXT," + // 6: text
                "\"TO_MOBILE\" TEXT," + // 7: toMobile
                "\"TO_ROLE_NAME\" TEXT," + // 8: toRoleName
                "\"TIMESTAMP\" INTEGER NOT NULL);"); // 9: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LESSON_CHAT_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LessonChatMessage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String lessonUid = entity.getLessonUid();
        if (lessonUid != null) {
            stmt.bindString(2, lessonUid);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }

        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(5, roleName);
        }

        String roule = entity.getRoule();
        if (roule != null) {
            stmt.bindString(6, roule);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }

        String toMobile = entity.getToMobile();
        if (toMobile != null) {
            stmt.bindString(8, toMobile);
        }

        String toRoleName = entity.getToRoleName();
        if (toRoleName != null) {
            stmt.bindString(9, toRoleName);
        }
        stmt.bindLong(10, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LessonChatMessage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String lessonUid = entity.getLessonUid();
        if (lessonUid != null) {
            stmt.bindString(2, lessonUid);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }

        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(5, roleName);
        }

        String roule = entity.getRoule();
        if (roule != null) {
            stmt.bindString(6, roule);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }

        String toMobile = entity.getToMobile();
        if (toMobile != null) {
            stmt.bindString(8, toMobile);
        }

        String toRoleName = entity.getToRoleName();
        if (toRoleName != null) {
            stmt.bindString(9, toRoleName);
        }
        stmt.bindLong(10, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LessonChatMessage readEntity(Cursor cursor, int offset) {
        LessonChatMessage entity = new LessonChatMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lessonUid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobile
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // roleName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // roule
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // text
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toMobile
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // toRoleName
            cursor.getLong(offset + 9) // timestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LessonChatMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLessonUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRoleName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRoule(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToMobile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setToRoleName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimestamp(cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LessonChatMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LessonChatMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LessonChatMessage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
