/*
 * Maps LessonInfoBean objects to rows of one SQLite table through greenDAO, and back again.
 * Properties fixes each field's ordinal, and every other method leans on that order. createTable
 * declares the columns in the same sequence. Both bindValues overloads write the field with
 * ordinal n to statement slot n + 1. Both readEntity methods read ordinal n from cursor column
 * offset + n. Three converter instances turn the file-URL list, the teacher object and the
 * course-doc list into TEXT on write and parse them back on read. The autoincrement id comes back
 * from SQLite through updateKeyAfterInsert.
 */
package com.cyvozo.children.parents.am.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyvozo.children.parents.am.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.database.CourseDocConverter;
import com.cyvozo.children.parents.am.database.FileUrlConverter;
import com.cyvozo.children.parents.am.database.TeacherConverter;

import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LESSON_INFO_BEAN".
 */
public class LessonInfoBeanDao extends AbstractDao<LessonInfoBean, Long> {

    /**
     * Table name shared with greenDAO's generic SQL; it must stay identical to the quoted name
     * hard-coded in createTable, dropTable and the index statement.
     */
    public static final String TABLENAME = "LESSON_INFO_BEAN";

    /**
     * Properties of entity LessonInfoBean.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) stored in "_id". It is a boxed Long so that
         * null can mean the entity has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        /**
         * A primitive float property, so it is always written and the column is declared REAL NOT
         * NULL. There is no null state to preserve.
         */
        public final static Property Progress = new Property(2, float.class, "progress", false, "PROGRESS");
        public final static Property State = new Property(3, int.class, "state", false, "STATE");
        public final static Property JsonPicState = new Property(4, int.class, "jsonPicState", false, "JSON_PIC_STATE");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property JsonUrl = new Property(6, String.class, "jsonUrl", false, "JSON_URL");
        /**
         * INDEX is an SQL keyword, which is why createTable wraps every column name in double
         * quotes; an unquoted INDEX column would not parse.
         */
        public final static Property Index = new Property(7, int.class, "index", false, "INDEX");
        public final static Property TotalSize = new Property(8, String.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property UserId = new Property(9, String.class, "userId", false, "USER_ID");
        /**
         * Booleans have no SQLite type; this and the other boolean properties are stored as
         * INTEGER 1 or 0 and decoded with != 0.
         */
        public final static Property NotNeedMp3 = new Property(10, boolean.class, "notNeedMp3", false, "NOT_NEED_MP3");
        public final static Property NotNeedJson = new Property(11, boolean.class, "notNeedJson", false, "NOT_NEED_JSON");
        public final static Property Subject = new Property(12, String.class, "subject", false, "SUBJECT");
        public final static Property Type = new Property(13, String.class, "type", false, "TYPE");
        public final static Property LessonId = new Property(14, String.class, "lessonId", false, "LESSON_ID");
        public final static Property LessonType = new Property(15, String.class, "lessonType", false, "LESSON_TYPE");
        public final static Property CourseId = new Property(16, String.class, "courseId", false, "COURSE_ID");
        public final static Property CourseName = new Property(17, String.class, "courseName", false, "COURSE_NAME");
        public final static Property ClientState = new Property(18, String.class, "clientState", false, "CLIENT_STATE");
        public final static Property SlideHash = new Property(19, String.class, "slideHash", false, "SLIDE_HASH");
        public final static Property KeyPoint = new Property(20, String.class, "keyPoint", false, "KEY_POINT");
        public final static Property SubjectText = new Property(21, String.class, "subjectText", false, "SUBJECT_TEXT");
        public final static Property SubjectColor = new Property(22, String.class, "subjectColor", false, "SUBJECT_COLOR");
        public final static Property ClassType = new Property(23, int.class, "classType", false, "CLASS_TYPE");
        public final static Property Duration = new Property(24, int.class, "duration", false, "DURATION");
        public final static Property FileType = new Property(25, int.class, "fileType", false, "FILE_TYPE");
        public final static Property Year = new Property(26, String.class, "year", false, "YEAR");
        public final static Property Month = new Property(27, String.class, "month", false, "MONTH");
        public final static Property EndTime = new Property(28, long.class, "endTime", false, "END_TIME");
        public final static Property StartTime = new Property(29, long.class, "startTime", false, "START_TIME");
        public final static Property StartLoadTime = new Property(30, long.class, "startLoadTime", false, "START_LOAD_TIME");
        /**
         * The last boolean column; like the others it is NOT NULL because bindValues always binds
         * 1 or 0 for it.
         */
        public final static Property IsRegularLesson = new Property(31, boolean.class, "isRegularLesson", false, "IS_REGULAR_LESSON");
        public final static Property KnowledgeName = new Property(32, String.class, "knowledgeName", false, "KNOWLEDGE_NAME");
        /**
         * Declared as String because the column holds the converter's text form. The entity side
         * is an ArrayList of strings handled by fileUrlConverter.
         */
        public final static Property FileUrl = new Property(33, String.class, "fileUrl", false, "FILE_URL");
        /**
         * Column text for a TeacherBean, produced and parsed by teacherConverter rather than
         * stored field by field.
         */
        public final static Property Teacher = new Property(34, String.class, "teacher", false, "TEACHER");
        /**
         * Column text for a list of CourseBackPlayBean.CourseDocBean, handled by
         * courseDocConverter.
         */
        public final static Property CourseDoc = new Property(35, String.class, "courseDoc", false, "COURSE_DOC");
        /**
         * Highest ordinal, 36, so rows have 37 columns in total and the last statement slot bound
         * is 37.
         */
        public final static Property TrueId = new Property(36, String.class, "trueId", false, "TRUE_ID");
    }

    /**
     * Per-DAO converter instances shared by both bindValues overloads and both readEntity methods.
     * Replacing one changes how existing stored text is parsed.
     */
    private final FileUrlConverter fileUrlConverter = new FileUrlConverter();
    private final TeacherConverter teacherConverter = new TeacherConverter();
    private final CourseDocConverter courseDocConverter = new CourseDocConverter();

    /**
     * Constructor for use without a session; the DaoConfig supplies the database and the statement
     * cache.
     */
    public LessonInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware constructor; the session is passed up to AbstractDao.
     */
    public LessonInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix feeds both the CREATE TABLE and the CREATE UNIQUE INDEX statement. With
        // ifNotExists true, the whole method can run on a database that already has the table
        // without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because reads and writes address
        // columns by position. Primitive fields get NOT NULL since bindValues always binds them.
        // Reference fields allow NULL. The unique index created next rejects a second row with the
        // same UID and USER_ID pair; SQLite treats NULLs as distinct there, so rows with a null
        // UID or USER_ID do not collide.
        db.execSQL("CREATE TABLE " + constraint + "\"LESSON_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"PROGRESS\" REAL NOT NULL ," + // 2: progress
                "\"STATE\" INTEGER NOT NULL ," + // 3: state
                "\"JSON_PIC_STATE\" INTEGER NOT NULL ," + // 4: jsonPicState
                "\"URL\" TEXT," + // 5: url
                "\"JSON_URL\" TEXT," + // 6: jsonUrl
                "\"INDEX\" INTEGER NOT NULL ," + // 7: index
                "\"TOTAL_SIZE\" TEXT," + // 8: totalSize
                "\"USER_ID\" TEXT," + // 9: userId
                "\"NOT_NEED_MP3\" INTEGER NOT NULL ," + // 10: notNeedMp3
                "\"NOT_NEED_JSON\" INTEGER NOT NULL ," + // 11: notNeedJson
                "\"SUBJECT\" TEXT," + // 12: subject
                "\"TYPE\" TEXT," + // 13: type
                "\"LESSON_ID\" TEXT," + // 14: lessonId
                "\"LESSON_TYPE\" TEXT," + // 15: lessonType
                "\"COURSE_ID\" TEXT," + // 16: courseId
                "\"COURSE_NAME\" TEXT," + // 17: courseName
                "\"CLIENT_STATE\" TEXT," + // 18: clientState
                "\"SLIDE_HASH\" TEXT," + // 19: slideHash
                "\"KEY_POINT\" TEXT," + // 20: keyPoint
                "\"SUBJECT_TEXT\" TEXT," + // 21: subjectText
                "\"SUBJECT_COLOR\" TEXT," + // 22: subjectColor
                "\"CLASS_TYPE\" INTEGER NOT NULL ," + // 23: classType
                "\"DURATION\" INTEGER NOT NULL ," + // 24: duration
                "\"FILE_TYPE\" INTEGER NOT NULL ," + // 25: fileType
                "\"YEAR\" TEXT," + // 26: year
                "\"MONTH\" TEXT," + // 27: month
                "\"END_TIME\" INTEGER NOT NULL ," + // 28: endTime
                "\"START_TIME\" INTEGER NOT NULL ," + // 29: startTime
                "\"START_LOAD_TIME\" INTEGER NOT NULL ," + // 30: startLoadTime
                "\"IS_REGULAR_LESSON\" INTEGER NOT NULL ," + // 31: isRegularLesson
                "\"KNOWLEDGE_NAME\" TEXT," + // 32: knowledgeName
                "\"FILE_URL\" TEXT," + // 33: fileUrl
                "\"TEACHER\" TEXT," + // 34: teacher
                "\"COURSE_DOC\" TEXT," + // 35: courseDoc
                "\"TRUE_ID\" TEXT);"); // 36: trueId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LESSON_INFO_BEAN_UID_USER_ID ON \"LESSON_INFO_BEAN\"" +
                " (\"UID\" ASC,\"USER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw; true makes the
        // call a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LESSON_INFO_BEAN\"";
        // Dropping the table also removes its unique index in SQLite, so no separate DROP INDEX is
        // needed.
        db.execSQL(sql);
    }

    /**
     * Binds one entity to a reusable insert or update statement. Slot numbers are 1-based, so slot
     * = ordinal + 1: uid (ordinal 1) goes to slot 2, trueId (ordinal 36) to slot 37.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LessonInfoBean entity) {
        // Statements are reused between entities, and null fields are skipped rather than bound.
        // Without clearing, a null field would silently inherit the previous entity's value;
        // cleared slots are NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, which makes SQLite pick the next autoincrement value
        // for the INTEGER PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        // Primitive getters cannot return null, so these slots are bound unconditionally, matching
        // the NOT NULL columns.
        stmt.bindDouble(3, entity.getProgress());
        stmt.bindLong(4, entity.getState());
        stmt.bindLong(5, entity.getJsonPicState());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String jsonUrl = entity.getJsonUrl();
        if (jsonUrl != null) {
            stmt.bindString(7, jsonUrl);
        }
        stmt.bindLong(8, entity.getIndex());
 
        String totalSize = entity.getTotalSize();
        if (totalSize != null) {
            stmt.bindString(9, totalSize);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(10, userId);
        }
        // true becomes 1 and false becomes 0; readEntity reverses this with getShort(...) != 0.
        stmt.bindLong(11, entity.getNotNeedMp3() ? 1L: 0L);
        stmt.bindLong(12, entity.getNotNeedJson() ? 1L: 0L);
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(13, subject);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(14, type);
        }
 
        String lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindString(15, lessonId);
        }
 
        String lessonType = entity.getLessonType();
        if (lessonType != null) {
            stmt.bindString(16, lessonType);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(17, courseId);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(18, courseName);
        }
 
        String clientState = entity.getClientState();
        if (clientState != null) {
            stmt.bindString(19, clientState);
        }
 
        String slideHash = entity.getSlideHash();
        if (slideHash != null) {
            stmt.bindString(20, slideHash);
        }
 
        String keyPoint = entity.getKeyPoint();
        if (keyPoint != null) {
            stmt.bindString(21, keyPoint);
        }
 
        String subjectText = entity.getSubjectText();
        if (subjectText != null) {
            stmt.bindString(22, subjectText);
        }
 
        String subjectColor = entity.getSubjectColor();
        if (subjectColor != null) {
            stmt.bindString(23, subjectColor);
        }
        // Three ints bound as longs; SQLite stores all integers as up to 64-bit, so no range is
        // lost.
        stmt.bindLong(24, entity.getClassType());
        stmt.bindLong(25, entity.getDuration());
        stmt.bindLong(26, entity.getFileType());
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(27, year);
        }
 
        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(28, month);
        }
        // Time values are bound as raw longs; nothing here interprets their unit.
        stmt.bindLong(29, entity.getEndTime());
        stmt.bindLong(30, entity.getStartTime());
        stmt.bindLong(31, entity.getStartLoadTime());
        stmt.bindLong(32, entity.getIsRegularLesson() ? 1L: 0L);
 
        String knowledgeName = entity.getKnowledgeName();
        if (knowledgeName != null) {
            stmt.bindString(33, knowledgeName);
        }
 
        // The whole list is stored as one string from fileUrlConverter. A null list leaves the
        // column NULL and is read back as null, not as an empty list.
        ArrayList<String> fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(34, fileUrlConverter.convertToDatabaseValue(fileUrl));
        }
 
        // A null teacher is never passed to the converter; only non-null values are serialized.
        TeacherBean teacher = entity.getTeacher();
        if (teacher != null) {
            stmt.bindString(35, teacherConverter.convertToDatabaseValue(teacher));
        }
 
        // Same null rule as the other converted fields: the converter runs only for a non-null
        // list.
        ArrayList<CourseBackPlayBean.CourseDocBean> courseDoc = entity.getCourseDoc();
        if (courseDoc != null) {
            stmt.bindString(36, courseDocConverter.convertToDatabaseValue(courseDoc));
        }
 
        // Last slot, 37. Adding a property means adding a slot here and in the other overload,
        // plus a column in createTable and in both readEntity methods, all at the same position.
        String trueId = entity.getTrueId();
        if (trueId != null) {
            stmt.bindString(37, trueId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the raw Android statement type; the two
     * must be kept line-for-line identical or the two paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LessonInfoBean entity) {
        // Clearing matters here for the same reason: skipped null fields must end up NULL, not
        // carry over from a previous bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        stmt.bindDouble(3, entity.getProgress());
        stmt.bindLong(4, entity.getState());
        stmt.bindLong(5, entity.getJsonPicState());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String jsonUrl = entity.getJsonUrl();
        if (jsonUrl != null) {
            stmt.bindString(7, jsonUrl);
        }
        stmt.bindLong(8, entity.getIndex());
 
        String totalSize = entity.getTotalSize();
        if (totalSize != null) {
            stmt.bindString(9, totalSize);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(10, userId);
        }
        stmt.bindLong(11, entity.getNotNeedMp3() ? 1L: 0L);
        stmt.bindLong(12, entity.getNotNeedJson() ? 1L: 0L);
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(13, subject);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(14, type);
        }
 
        String lessonId = entity.getLessonId();
        if (lessonId != null) {
            stmt.bindString(15, lessonId);
        }
 
        String lessonType = entity.getLessonType();
        if (lessonType != null) {
            stmt.bindString(16, lessonType);
        }
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(17, courseId);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(18, courseName);
        }
 
        String clientState = entity.getClientState();
        if (clientState != null) {
            stmt.bindString(19, clientState);
        }
 
        String slideHash = entity.getSlideHash();
        if (slideHash != null) {
            stmt.bindString(20, slideHash);
        }
 
        String keyPoint = entity.getKeyPoint();
        if (keyPoint != null) {
            stmt.bindString(21, keyPoint);
        }
 
        String subjectText = entity.getSubjectText();
        if (subjectText != null) {
            stmt.bindString(22, subjectText);
        }
 
        String subjectColor = entity.getSubjectColor();
        if (subjectColor != null) {
            stmt.bindString(23, subjectColor);
        }
        stmt.bindLong(24, entity.getClassType());
        stmt.bindLong(25, entity.getDuration());
        stmt.bindLong(26, entity.getFileType());
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(27, year);
        }
 
        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(28, month);
        }
        stmt.bindLong(29, entity.getEndTime());
        stmt.bindLong(30, entity.getStartTime());
        stmt.bindLong(31, entity.getStartLoadTime());
        stmt.bindLong(32, entity.getIsRegularLesson() ? 1L: 0L);
 
        String knowledgeName = entity.getKnowledgeName();
        if (knowledgeName != null) {
            stmt.bindString(33, knowledgeName);
        }
 
        // Uses the same converter instance as the other overload, so both paths produce the same
        // stored text.
        ArrayList<String> fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(34, fileUrlConverter.convertToDatabaseValue(fileUrl));
        }
 
        TeacherBean teacher = entity.getTeacher();
        if (teacher != null) {
            stmt.bindString(35, teacherConverter.convertToDatabaseValue(teacher));
        }
 
        ArrayList<CourseBackPlayBean.CourseDocBean> courseDoc = entity.getCourseDoc();
        if (courseDoc != null) {
            stmt.bindString(36, courseDocConverter.convertToDatabaseValue(courseDoc));
        }
 
        String trueId = entity.getTrueId();
        if (trueId != null) {
            stmt.bindString(37, trueId);
        }
    }

    /**
     * Reads only the key column. offset is where this entity's columns start in the cursor row, so
     * a row holding other columns first still resolves _id at offset + 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id returns null rather than 0 from getLong, keeping "no key" distinct from id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row, passing constructor arguments in ordinal order.
     * With offset 0, uid comes from column 1 and trueId from column 36.
     */
    @Override
    public LessonInfoBean readEntity(Cursor cursor, int offset) {
        // Primitive columns are read without an isNull check; they are NOT NULL in the schema.
        // Reference columns are checked first so that NULL becomes null instead of a parsed or
        // empty value.
        LessonInfoBean entity = new LessonInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.getFloat(offset + 2), // progress
            cursor.getInt(offset + 3), // state
            cursor.getInt(offset + 4), // jsonPicState
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // jsonUrl
            cursor.getInt(offset + 7), // index
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // totalSize
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userId
            cursor.getShort(offset + 10) != 0, // notNeedMp3
            cursor.getShort(offset + 11) != 0, // notNeedJson
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // subject
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // lessonId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // lessonType
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // courseId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // courseName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // clientState
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // slideHash
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // keyPoint
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // subjectText
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // subjectColor
            cursor.getInt(offset + 23), // classType
            cursor.getInt(offset + 24), // duration
            cursor.getInt(offset + 25), // fileType
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // year
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // month
            cursor.getLong(offset + 28), // endTime
            cursor.getLong(offset + 29), // startTime
            cursor.getLong(offset + 30), // startLoadTime
            cursor.getShort(offset + 31) != 0, // isRegularLesson
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // knowledgeName
            cursor.isNull(offset + 33) ? null : fileUrlConverter.convertToEntityProperty(cursor.getString(offset + 33)), // fileUrl
            cursor.isNull(offset + 34) ? null : teacherConverter.convertToEntityProperty(cursor.getString(offset + 34)), // teacher
            cursor.isNull(offset + 35) ? null : courseDocConverter.convertToEntityProperty(cursor.getString(offset + 35)), // courseDoc
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36) // trueId
        );
        // The returned entity carries its id, if any, so later updates and deletes can find its
        // row.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from a cursor row, using the same column
     * mapping as the constructor path. Any mapping change must be made in both methods.
     */
    @Override
    public void readEntity(Cursor cursor, LessonInfoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProgress(cursor.getFloat(offset + 2));
        entity.setState(cursor.getInt(offset + 3));
        entity.setJsonPicState(cursor.getInt(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJsonUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIndex(cursor.getInt(offset + 7));
        entity.setTotalSize(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNotNeedMp3(cursor.getShort(offset + 10) != 0);
        entity.setNotNeedJson(cursor.getShort(offset + 11) != 0);
        entity.setSubject(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLessonId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLessonType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCourseId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCourseName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setClientState(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSlideHash(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setKeyPoint(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSubjectText(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSubjectColor(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setClassType(cursor.getInt(offset + 23));
        entity.setDuration(cursor.getInt(offset + 24));
        entity.setFileType(cursor.getInt(offset + 25));
        entity.setYear(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setMonth(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setEndTime(cursor.getLong(offset + 28));
        entity.setStartTime(cursor.getLong(offset + 29));
        entity.setStartLoadTime(cursor.getLong(offset + 30));
        entity.setIsRegularLesson(cursor.getShort(offset + 31) != 0);
        entity.setKnowledgeName(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        // Converters run only for non-null column text, so a stored NULL leaves the list property
        // null here as well.
        entity.setFileUrl(cursor.isNull(offset + 33) ? null : fileUrlConverter.convertToEntityProperty(cursor.getString(offset + 33)));
        entity.setTeacher(cursor.isNull(offset + 34) ? null : teacherConverter.convertToEntityProperty(cursor.getString(offset + 34)));
        entity.setCourseDoc(cursor.isNull(offset + 35) ? null : courseDocConverter.convertToEntityProperty(cursor.getString(offset + 35)));
        // Last column, offset + 36, matching ordinal 36 and statement slot 37 in bindValues.
        entity.setTrueId(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
     }
    
    /**
     * Receives the rowid SQLite returned for the insert. Because _id is an INTEGER PRIMARY KEY it
     * is the rowid itself: an insert with a null id that gets rowId 12 sets the entity's id to 12.
     */
    @Override
    protected final Long updateKeyAfterInsert(LessonInfoBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Tolerates a null entity and returns null for it; otherwise returns the id, which is null
     * until the entity has been inserted or loaded.
     */
    @Override
    public Long getKey(LessonInfoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, since it calls getId directly. A false result means the entity
     * has no row id yet.
     */
    @Override
    public boolean hasKey(LessonInfoBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true marks this entity type as updateable, so greenDAO lets existing entities be
     * updated and refreshed in place through this DAO.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
