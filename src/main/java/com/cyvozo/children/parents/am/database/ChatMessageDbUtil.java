/*
 * Static helpers that store, list and clear lesson chat messages through the shared greenDAO
 * session from DatabaseManager. Each call fetches that session itself, so nothing here needs
 * setting up first. Failures come back as false or null rather than as exceptions.
 */
package com.cyvozo.children.parents.am.database;

import com.cyvozo.children.parents.am.db.entity.LessonChatMessage;
import com.cyvozo.children.parents.am.db.entity.LessonChatMessageDao;

import java.util.List;

public class ChatMessageDbUtil {
    private static final String TAG = "d";

    /**
     * Returns true only when the insert completes; a failure is printed and reported as false.
     */
    public static boolean insertChatMessage(LessonChatMessage chatNewsInfo) {
        boolean succeed = false;

        try {
            DatabaseManager.getDaoSession().insert(chatNewsInfo);
            succeed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return succeed;
    }

    /**
     * Lists the messages of one lesson uid in ascending id order; it returns null, not an empty
     * list, when the query throws IllegalArgumentException.
     */
    public static List<LessonChatMessage> queryChatMessages(String lessonUid) {
        List<LessonChatMessage> chatNews = null;
        try {
            chatNews = DatabaseManager.getDaoSession().getLessonChatMessageDao().queryBuilder()
                    .where(LessonChatMessageDao.Properties.LessonUid.eq(lessonUid))
                    .orderAsc(LessonChatMessageDao.Properties.Id).list();
        } catch (IllegalArgumentException e) {
        }

        return chatNews;
    }

    public static boolean deleteAllChatMessages() {
        boolean succeed = false;

        try {
            // Clears the whole message table, not just one lesson's messages.
            DatabaseManager.getDaoSession().deleteAll(LessonChatMessage.class);
            succeed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return succeed;
    }
}
