/*
 * Static helpers for per-lesson records keyed by LessonUid, reached through the shared
 * DatabaseManager session. Most methods catch any exception, print it and report failure as false
 * or null; queryLessonInfos has no such guard and lets exceptions reach the caller. When several
 * rows share a uid, the getters and setters act on the first row the query returns.
 */
package com.cyvozo.children.parents.am.database;

import com.cyvozo.children.parents.am.db.entity.LessonInfo;
import com.cyvozo.children.parents.am.db.entity.LessonInfoDao;
import com.cyvozo.lib_common.util.CollectionUtils;

import java.util.List;

public class LessonInfoDbUtil {

    private static final String TAG = "f";

    /**
     * Returns true only when the insert completes; a failure is printed and reported as false.
     */
    public static boolean insertLessonInfo(LessonInfo chatNewsInfo) {
        boolean succeed = false;

        try {
            DatabaseManager.getDaoSession().insert(chatNewsInfo);
            succeed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return succeed;
    }

    public static boolean updateLessonInfo(LessonInfo info) {
        boolean succeed = false;

        try {
            DatabaseManager.getDaoSession().update(info);
            succeed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return succeed;
    }

    public static List<LessonInfo> queryLessonInfos(String lessionId) {
        List<LessonInfo> chatNews = null;
        // Matches the argument against LessonUid and orders the rows by ascending Id.
        chatNews = DatabaseManager.getDaoSession().getLessonInfoDao().queryBuilder()
                    .where(LessonInfoDao.Properties.LessonUid.eq(lessionId))
                    .orderAsc(LessonInfoDao.Properties.Id).list();
        return chatNews;
    }

    public static boolean setEvaluated(String uid, boolean evaluated) {
        boolean succeed = false;
        try {
            List<LessonInfo> lessonInfos = DatabaseManager.getDaoSession().getLessonInfoDao().queryBuilder()
                    .where(LessonInfoDao.Properties.LessonUid.eq(uid)).list();

            if (!CollectionUtils.isEmpty(lessonInfos)) {
                // Only the first matching row is changed and saved; false means no row matched or
                // the update threw.
                LessonInfo lessonInfo = lessonInfos.get(0);
                lessonInfo.setEvaluated(evaluated);
                DatabaseManager.getDaoSession().update(lessonInfo);
                succeed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return succeed;
    }

    public static boolean isEvaluated(String uid) {
        LessonInfo lessonInfo = null;
        try {
            List<LessonInfo> lessonInfos = DatabaseManager.getDaoSession().getLessonInfoDao().queryBuilder()
                    .where(LessonInfoDao.Properties.LessonUid.eq(uid)).list();

            if (!CollectionUtils.isEmpty(lessonInfos)) {
                lessonInfo = lessonInfos.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // False comes back both for a stored false and when no row exists or the lookup failed, so
        // callers cannot tell these apart.
        if (lessonInfo != null) {
            return lessonInfo.getEvaluated();
        } else {
            return false;
        }
    }

    public static boolean setLeaveTime(String uid, long leaveTime) {
        boolean succeed = false;
        try {
            List<LessonInfo> lessonInfos = DatabaseManager.getDaoSession().getLessonInfoDao().queryBuilder()
                    .where(LessonInfoDao.Properties.LessonUid.eq(uid)).list();

            // As in setEvaluated, only the first row for the uid gets the new leave time, and
            // false means no row or an error.
            if (!CollectionUtils.isEmpty(lessonInfos)) {
                LessonInfo lessonInfo = lessonInfos.get(0);
                lessonInfo.setLeaveTime(leaveTime);
                DatabaseManager.getDaoSession().update(lessonInfo);
                succeed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return succeed;
    }

    public static LessonInfo getLessonInfo(String uid) {
        LessonInfo lessonInfo = null;
        try {
            List<LessonInfo> lessonInfos = DatabaseManager.getDaoSession().getLessonInfoDao().queryBuilder()
                    .where(LessonInfoDao.Properties.LessonUid.eq(uid)).list();
            if (!CollectionUtils.isEmpty(lessonInfos)) {
                lessonInfo = lessonInfos.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when no row matches or the query throws.
        return lessonInfo;
    }

    public static boolean deleteAllLessonInfos() {
        boolean succeed = false;

        try {
            // Removes every LessonInfo row, with no uid filter.
            DatabaseManager.getDaoSession().deleteAll(LessonInfo.class);
            succeed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return succeed;
    }
}
