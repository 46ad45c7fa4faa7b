package com.cyvozo.media.base.tracker.dao;

import com.cyvozo.media.base.tracker.model.ZMMediaTrackerEvent;

import java.util.Map;

import org.greenrobot.a.c_2;
import org.greenrobot.a.e.d_2;
import org.greenrobot.a.f.a_2;

/**
 * Session holding the DAO instances of this schema.
*/
public class DaoSession extends c_2 {

    private final a_2 zMMediaTrackerEventDaoConfig;

    private final ZMMediaTrackerEventDao zMMediaTrackerEventDao;

    public DaoSession(org.greenrobot.a.d.a_2 db, d_2 type,
                      Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // Throws NullPointerException unless the DaoMaster constructor registered
        // ZMMediaTrackerEventDao.class in the map. The type is applied to the config before the
        // DAO is built from it.
        zMMediaTrackerEventDaoConfig = daoConfigMap.get(ZMMediaTrackerEventDao.class).a();
        zMMediaTrackerEventDaoConfig.a(type);

        zMMediaTrackerEventDao = new ZMMediaTrackerEventDao(zMMediaTrackerEventDaoConfig, this);

        registerDao(ZMMediaTrackerEvent.class, zMMediaTrackerEventDao);
    }
    
    public void clear() {
        zMMediaTrackerEventDaoConfig.c();
    }

    public ZMMediaTrackerEventDao getZMMediaTrackerEventDao() {
        return zMMediaTrackerEventDao;
    }

}
