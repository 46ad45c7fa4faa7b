/*
 * Holds one ZMMediaTrackerEventDao bound to a database and an identity scope, built from the
 * config map a DaoMaster passes in.
 */
package com.cyvozo.media.base.tracker.dao;

import com.cyvozo.media.base.tracker.model.ZMMediaTrackerEvent;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding the DAO instances of this schema.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig zMMediaTrackerEventDaoConfig;

    private final ZMMediaTrackerEventDao zMMediaTrackerEventDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity cache, so sessions from one
        // master never share cached entities; if the DAO class was never registered, get returns
        // null and clone throws a NullPointerException.
        zMMediaTrackerEventDaoConfig = daoConfigMap.get(ZMMediaTrackerEventDao.class).clone();
        zMMediaTrackerEventDaoConfig.initIdentityScope(type);

        zMMediaTrackerEventDao = new ZMMediaTrackerEventDao(zMMediaTrackerEventDaoConfig, this);

        registerDao(ZMMediaTrackerEvent.class, zMMediaTrackerEventDao);
    }
    
    public void clear() {
        // Empties only this session's entity cache; rows in the database are untouched, and later
        // loads build objects afresh from the cursor.
        zMMediaTrackerEventDaoConfig.clearIdentityScope();
    }

    public ZMMediaTrackerEventDao getZMMediaTrackerEventDao() {
        return zMMediaTrackerEventDao;
    }

}
