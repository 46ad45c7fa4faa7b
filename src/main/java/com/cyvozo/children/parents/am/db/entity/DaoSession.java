package com.cyvozo.children.parents.am.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig lessonChatMessageDaoConfig;
    private final DaoConfig lessonInfoDaoConfig;
    private final DaoConfig lessonInfoBeanDaoConfig;
    private final DaoConfig reviewLessonDaoConfig;
    private final DaoConfig downloadPicAddressDaoConfig;

    private final LessonChatMessageDao lessonChatMessageDao;
    private final LessonInfoDao lessonInfoDao;
    private final LessonInfoBeanDao lessonInfoBeanDao;
    private final ReviewLessonDao reviewLessonDao;
    private final DownloadPicAddressDao downloadPicAddressDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        lessonChatMessageDaoConfig = daoConfigMap.get(LessonChatMessageDao.class).clone();
        lessonChatMessageDaoConfig.initIdentityScope(type);

        lessonInfoDaoConfig = daoConfigMap.get(LessonInfoDao.class).clone();
        lessonInfoDaoConfig.initIdentityScope(type);

        lessonInfoBeanDaoConfig = daoConfigMap.get(LessonInfoBeanDao.class).clone();
        lessonInfoBeanDaoConfig.initIdentityScope(type);

        reviewLessonDaoConfig = daoConfigMap.get(ReviewLessonDao.class).clone();
        reviewLessonDaoConfig.initIdentityScope(type);

        downloadPicAddressDaoConfig = daoConfigMap.get(DownloadPicAddressDao.class).clone();
        downloadPicAddressDaoConfig.initIdentityScope(type);

        lessonChatMessageDao = new LessonChatMessageDao(lessonChatMessageDaoConfig, this);
        lessonInfoDao = new LessonInfoDao(lessonInfoDaoConfig, this);
        lessonInfoBeanDao = new LessonInfoBeanDao(lessonInfoBeanDaoConfig, this);
        reviewLessonDao = new ReviewLessonDao(reviewLessonDaoConfig, this);
        downloadPicAddressDao = new DownloadPicAddressDao(downloadPicAddressDaoConfig, this);

        registerDao(LessonChatMessage.class, lessonChatMessageDao);
        registerDao(LessonInfo.class, lessonInfoDao);
        registerDao(LessonInfoBean.class, lessonInfoBeanDao);
        registerDao(ReviewLesson.class, reviewLessonDao);
        registerDao(DownloadPicAddress.class, downloadPicAddressDao);
    }
    
    public void clear() {
        lessonChatMessageDaoConfig.clearIdentityScope();
        lessonInfoDaoConfig.clearIdentityScope();
        lessonInfoBeanDaoConfig.clearIdentityScope();
        reviewLessonDaoConfig.clearIdentityScope();
        downloadPicAddressDaoConfig.clearIdentityScope();
    }

    public LessonChatMessageDao getLessonChatMessageDao() {
        return lessonChatMessageDao;
    }

    public LessonInfoDao getLessonInfoDao() {
        return lessonInfoDao;
    }

    public LessonInfoBeanDao getLessonInfoBeanDao() {
        return lessonInfoBeanDao;
    }

    public ReviewLessonDao getReviewLessonDao() {
        return reviewLessonDao;
    }

    public DownloadPicAddressDao getDownloadPicAddressDao() {
        return downloadPicAddressDao;
    }

}
