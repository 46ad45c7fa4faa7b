/*
 * Reads and writes downloaded lesson records for the logged-in user through the shared greenDAO
 * session. A cached userId scopes most queries: getDao calls ensureUserId, which copies the id
 * from UserInfoStore while the cache is empty. Because getDao is evaluated before the where
 * arguments of each chained query, the filter sees the filled id. The id stays cached until
 * clearUserId empties it, so a user switch needs that call or the old user's rows come back. Two
 * methods build raw SQL to list distinct year-month pairs and subjects, and queryLessons turns
 * such selections back into greenDAO conditions.
 */
package com.cyvozo.children.parents.am.database;

import android.database.Cursor;
import android.text.TextUtils;

import com.cyvozo.children.parents.am.db.entity.LessonInfoBean;
import com.cyvozo.children.parents.am.db.entity.LessonInfoBeanDao;
import com.cyvozo.children.parents.am.db.entity.TimeListBean;
import com.cyvozo.children.parents.am.modules.video.playback.dl.DownLoadConstanst;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.lib_common.util.CollectionUtils;
import com.cyvozo.lib_common.util.FileUtils2;
import com.cyvozo.lib_common.util.StringUtils2;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LessonInfoBeanDbUtil {
    /**
     * An empty value means no stored user; rows saved then carry an empty user id, and the filters
     * match those rows.
     */
    private static String userId = "";
    //删除课程源数据
    public static void deleteLesson(LessonInfoBean lessonInfoBean) {
        if(lessonInfoBean != null) {

            // Counts rows with this uid across all users, not only the current one. The file at
            // url is deleted only when this is the sole row, so if two users hold the lesson (size
            // 2) the file is kept.
            List<LessonInfoBean> lessonInfoBeans = getDao().queryBuilder()
                    .where(LessonInfoBeanDao.Properties.Uid.eq(lessonInfoBean.uid))
                    .list();

            if(null != lessonInfoBeans && lessonInfoBeans.size() == 1) {
                FileUtils2.deleteFile(lessonInfoBean.url);  //删除本地源文件
            }

            // The record is deleted whether or not its file was.
            getDao().delete(lessonInfoBean); //删除数据库LessonInfoBean记录
        }
    }

    //插入一个课程源数据
    public static void saveLesson(LessonInfoBean lessonInfoBean) {
        if(lessonInfoBean != null){
            ensureUserId();
            // Stamps the current user so the user-filtered queries find this row; insertOrReplace
            // overwrites any row with the same key.
            lessonInfoBean.userId = userId;
            getDao().insertOrReplace(lessonInfoBean);
        }
    }
    public static List<LessonInfoBean> getDownloadedLessons() {
        // Selects this user's lessons in any state except COMPLETE, earliest StartLoadTime first;
        // resetLessonStates works on this set.
        return getDao().queryBuilder().where(LessonInfoBeanDao.Properties.State.notEq(DownLoadConstanst.COMPLETE))
                .where(LessonInfoBeanDao.Properties.UserId.eq(userId))
                .orderAsc(LessonInfoBeanDao.Properties.StartLoadTime).list();
    }

    public static List<LessonInfoBean> getDownloadedLessonsFiltered(String subjectSelection) {
        QueryBuilder<LessonInfoBean> queryBuilder = getDao().queryBuilder()
                .where(LessonInfoBeanDao.Properties.State.eq(DownLoadConstanst.COMPLETE))
                .where(LessonInfoBeanDao.Properties.UserId.eq(userId));

        // A null subject leaves subjects unfiltered; where adds to the same builder, so its return
        // value need not be kept.
        if (subjectSelection != null) {
            queryBuilder.where(LessonInfoBeanDao.Properties.Subject.eq(subjectSelection));
        }
        return queryBuilder.list();
    }


    public static boolean isDownloaded(String uid) {
        boolean downloaded = false;
        if (!TextUtils.isEmpty(uid)) {
            // unique() expects at most one completed row per uid and user; an empty uid skips the
            // query and yields false.
            downloaded = getDao().queryBuilder()
                    .where(LessonInfoBeanDao.Properties.State.eq(DownLoadConstanst.COMPLETE))
                    .where(LessonInfoBeanDao.Properties.UserId.eq(userId))
                    .where(LessonInfoBeanDao.Properties.Uid.eq(uid))
                    .unique() != null;
        }
        return downloaded;
    }

    public static void resetLessonStates() {
        List<LessonInfoBean> downloadedLessons = getDownloadedLessons();
        if (!CollectionUtils.isEmpty(downloadedLessons)) {
            for (LessonInfoBean lesson : downloadedLessons) {
                // Rows in ERROR keep their state and every other row in the set becomes PAUSE; the
                // whole list is written back in one transaction, and an empty list writes nothing.
                if (lesson.state != DownLoadConstanst.ERROR) {
                    lesson.state = DownLoadConstanst.PAUSE;
                }
            }
            getDao().insertOrReplaceInTx(downloadedLessons);
        }
    }

    private static void ensureUserId() {
        // The stored user is read only while the cache is empty; once set, a newly logged-in user
        // is not seen until clearUserId runs.
        if (TextUtils.isEmpty(userId)) {
            if(UserInfoStore.loadUserInfo()!=null){
                userId = String.valueOf(UserInfoStore.loadUserInfo().getUserId());
            }
        }
        //如果本地存储的用户信息为空
        if(TextUtils.isEmpty(userId)){
            userId = "";
        }
    }
    public static boolean hasInterruptedLessons() {
        // True when this user has at least one row in LOADING state.
        List<LessonInfoBean> lessons = getDao().queryBuilder()
                .where(LessonInfoBeanDao.Properties.State.eq(DownLoadConstanst.LOADING))
                .where(LessonInfoBeanDao.Properties.UserId.eq(userId)).list();
        return !CollectionUtils.isEmpty(lessons);
    }

    /**
     * 清理userId
     */
    public static void clearUserId() {
        userId = "";
    }


    /**
     * 通过Uid获取LessonInfoBean
     */
    public static LessonInfoBean getLessonByUid(String Uid) {
        LessonInfoBean lessonInfoBean = null;

        if (!TextUtils.isEmpty(Uid)) {
            // Matching on both uid and current user keeps another user's record with the same uid
            // out; an empty uid gives null.
            lessonInfoBean = getDao().queryBuilder()
                    .where(LessonInfoBeanDao.Properties.Uid.eq(Uid))
                    .where(LessonInfoBeanDao.Properties.UserId.eq(userId)).unique();
        }
        return lessonInfoBean;
    }

    public static List<LessonInfoBean> getDownloadedLessonsBySubject(String subject) {
        return getDao().queryBuilder()
                .where(LessonInfoBeanDao.Properties.State.eq(DownLoadConstanst.COMPLETE))
                .where(LessonInfoBeanDao.Properties.UserId.eq(userId))
                .where(LessonInfoBeanDao.Properties.Subject.eq(subject)).list();
    }

    public static void deleteLessonByUid(String Uid) {
        if (!TextUtils.isEmpty(Uid)) {
            // Bulk delete by uid and current user; unlike deleteLesson it leaves the local file in
            // place, and already loaded entity objects are not detached from the session.
            getDao().queryBuilder()
                    .where(LessonInfoBeanDao.Properties.Uid.eq(Uid))
                    .where(LessonInfoBeanDao.Properties.UserId.eq(userId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public static LessonInfoBeanDao getDao() {
        ensureUserId();
        return DatabaseManager.getDaoSession().getLessonInfoBeanDao();
    }


    public static List<TimeListBean> getDownloadedTimeList() {
        List<TimeListBean> timeList = new ArrayList<>();
        ensureUserId();
        StringBuilder builder = new StringBuilder();
        //字段:Year      Month    Subject  - LESSON_INFO_BEAN
        builder.append("SELECT ");
        // Joining the columns into one 'year,month' value makes DISTINCT drop duplicate pairs, not
        // duplicate years or months alone.
        builder.append("DISTINCT " + LessonInfoBeanDao.Properties.Year.columnName + "||','||" + LessonInfoBeanDao.Properties.Month.columnName);
        builder.append(" FROM LESSON_INFO_BEAN WHERE 1=1 ");

        builder.append(" AND " + LessonInfoBeanDao.Properties.UserId.columnName + "=?");

        // The state is matched against the literal 64; only userId is bound, filling the single ?
        // placeholder.
        builder.append(" AND " + LessonInfoBeanDao.Properties.State.columnName + "=64");

        builder.append(" ORDER BY " + LessonInfoBeanDao.Properties.StartLoadTime.columnName + " DESC");//按开始下载时间降序

        Database db = getDao().getDatabase();
        Cursor cursor = db.rawQuery(builder.toString(), new String[]{userId});
        //每行为"年,月"，按年归并月份
        Map<String, ArrayList<String>> yearMap = null;
        try {
            if (cursor.moveToFirst()) {
                do {
                    String yearMonth = cursor.getString(0);
                    if (!StringUtils2.isEmpty(yearMonth)) {
                        String[] ym = yearMonth.split(",");
                        // An empty value, or one without a comma, yields no pair and is skipped.
                        if (ym != null && ym.length >= 2) {
                            if (yearMap == null) {
                                // LinkedHashMap keeps years in first-seen order, which follows the
                                // descending sort: rows 2019,3 then 2019,1 then 2018,12 give 2019
                                // with [3, 1], then 2018 with [12].
                                yearMap = new LinkedHashMap<>();
                            }
                            ArrayList<String> valset = yearMap.get(ym[0]);
                            if (valset == null) {
                                valset = new ArrayList<>();
                                yearMap.put(ym[0], valset);
                            }
                            valset.add(ym[1]);
                        }
                    }
                }
                while (cursor.moveToNext());
            }

        } finally {
            cursor.close();

            // The result list is built after the cursor closes; with no matching rows yearMap
            // stays null and an empty list is returned.
            if (yearMap != null && yearMap.size() > 0) {
                Set<String> years = yearMap.keySet();
                for (String y : years) {
                    TimeListBean listBean = new TimeListBean();
                    listBean.setYear(y);
                    listBean.setMonthList(yearMap.get(y));
                    timeList.add(listBean);
                }
            }
        }
        return timeList;
    }

    public static List<LessonInfoBean> getAllLessons(){
        return getDao().queryBuilder().where(LessonInfoBeanDao.Properties.UserId.eq(userId)).list();
    }

    public static void deleteAllLessons(){
        // Removes every row of the current user whatever its state, leaving the files on disk.
        getDao().queryBuilder().where(LessonInfoBeanDao.Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }


    public static List<String> getSubjects(String year, String month) {
        List<String> subjects = new ArrayList<>();
        ensureUserId();

        StringBuilder builder = new StringBuilder();
        List<String> args = new ArrayList<>();
        builder.append("SELECT DISTINCT ");
        builder.append(LessonInfoBeanDao.Properties.Subject.columnName);
        builder.append(" FROM LESSON_INFO_BEAN WHERE 1=1 ");

        builder.append(" AND " + LessonInfoBeanDao.Properties.UserId.columnName + "=?");
        args.add(userId);
        builder.append(" AND " + LessonInfoBeanDao.Properties.State.columnName + "=64");

        if (!StringUtils2.isEmpty(year)) {
            builder.append(" AND " + LessonInfoBeanDao.Properties.Year.columnName + "=?");
            args.add(year);
        }
        if (!StringUtils2.isEmpty(month)) {
            builder.append(" AND " + LessonInfoBeanDao.Properties.Month.columnName + "=?");
            args.add(month);
        }

        Database db = getDao().getDatabase();
        // args grows in the same order as the ? placeholders: userId first, then year and month
        // only when given.
        Cursor cursor = db.rawQuery(builder.toString(), args.toArray(new String[0]));
        try {
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(0);
                    subjects.add(name);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        // The label 全部 goes first only when there are two or more subjects, so [A, B] becomes [全部,
        // A, B] while one subject or none is returned as is.
        if(subjects.size() > 1) {
            subjects.add(0, "全部");
        }
        return subjects;
    }

    public static List<LessonInfoBean> queryLessons(String subjectQuery, List<TimeListBean> timeListBeens) {
        // Completed lessons of this user, newest StartTime first; a null subjectQuery matches
        // every subject.
        QueryBuilder<LessonInfoBean> queryBuilder = getDao().queryBuilder()
                .where(LessonInfoBeanDao.Properties.State.eq(DownLoadConstanst.COMPLETE))
                .where(LessonInfoBeanDao.Properties.UserId.eq(userId))
                .orderDesc(LessonInfoBeanDao.Properties.StartTime);

        if (subjectQuery != null) {
            queryBuilder.where(LessonInfoBeanDao.Properties.Subject.eq(subjectQuery));
        }

        if (!CollectionUtils.isEmpty(timeListBeens)) {
            List<WhereCondition> wherelst = new ArrayList<>();
            for (int i = 0; i < timeListBeens.size(); i++) {
                TimeListBean timeListBean = timeListBeens.get(i);
                List<String> months = timeListBean.getMonthList();
                if (CollectionUtils.isEmpty(months)) {
                    // A year with no months selected matches each month of that year except the
                    // value "0".
                    wherelst.add(queryBuilder.and(LessonInfoBeanDao.Properties.Year.eq(timeListBean.getYear()), LessonInfoBeanDao.Properties.Month.notEq("0")));
                    continue;
                }

                for (int j = 0; j < months.size(); j++) {
                    wherelst.add(queryBuilder.and(LessonInfoBeanDao.Properties.Year.eq(timeListBean.getYear()),LessonInfoBeanDao.Properties.Month.eq(months.get(j))));
                }
            }
            // 多个年月条件之间以"或"连接
            if (wherelst.size() == 1) {
                queryBuilder.where(wherelst.get(0));

            } else if (wherelst.size() > 1) {
                // greenDAO's or takes two conditions plus optional extras, so the first two are
                // removed and passed alone and the rest go in the array. For
                // [{2019,[3,4]},{2018,[]}] the filter is (2019,3) OR (2019,4) OR (2018, month not
                // "0").
                WhereCondition wh0 = wherelst.remove(0);
                WhereCondition wh1 = wherelst.remove(0);
                WhereCondition[] eqs = new WhereCondition[wherelst.size()];
                if(wherelst.size() > 0) {
                    queryBuilder.where(queryBuilder.or(wh0, wh1, wherelst.toArray(eqs)));
                }else{
                    // With exactly two conditions nothing is left for the extra array.
                    queryBuilder.where(queryBuilder.or(wh0, wh1));
                }
            }
        }

        return queryBuilder.list();
    }
}
