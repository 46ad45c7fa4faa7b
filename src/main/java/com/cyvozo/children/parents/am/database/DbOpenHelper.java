/*
 * Opens the database through the generated greenDAO helper and sends each schema version upgrade
 * to DbMigrationHelper.
 */
package com.cyvozo.children.parents.am.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyvozo.children.parents.am.db.entity.DaoMaster;
import com.cyvozo.children.parents.am.db.entity.LessonInfoBeanDao;
import com.cyvozo.children.parents.am.db.entity.ReviewLessonDao;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends DaoMaster.OpenHelper {
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);

    }
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The callbacks create or drop every generated table through DaoMaster, honouring the
        // ifNotExists and ifExists flags the migration passes. Only the two DAO classes listed at
        // the end are handed to the migration.
        DbMigrationHelper.migrate(db, new DbMigrationHelper.MigrationCallback() {
            @Override
            public void createAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void dropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, ReviewLessonDao.class, LessonInfoBeanDao.class);
    }
}
