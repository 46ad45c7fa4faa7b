package com.cyvozo.children.parents.am.database;

import com.cyvozo.children.parents.am.AppTest;
import com.cyvozo.children.parents.am.db.entity.LessonChatMessage;
import com.cyvozo.children.parents.am.db.entity.LessonInfoBean;
import com.cyvozo.children.parents.am.db.entity.LessonInfoBeanDao;
import com.cyvozo.children.parents.am.db.entity.TimeListBean;

import org.greenrobot.greendao.database.Database;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The local database "zmlearnapd.db": downloaded playback lessons, chat history and the upgrade that keeps rows. */
public class LessonInfoBeanDbUtilTest extends AppTest {

    @Before
    public void emptyTables() throws Exception {
        // DatabaseManager keeps its session in statics; each test's Application gets a new one.
        for (String name : new String[]{"instance", "helper", "daoMaster", "daoSession"}) {
            Field field = DatabaseManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        LessonInfoBeanDbUtil.clearUserId();
        LessonInfoBeanDbUtil.deleteAllLessons();
        ChatMessageDbUtil.deleteAllChatMessages();
    }

    private static LessonInfoBean lesson(String uid, int state, String subject, String year, String month) {
        LessonInfoBean bean = new LessonInfoBean();
        bean.uid = uid;
        bean.state = state;
        bean.subject = subject;
        bean.year = year;
        bean.month = month;
        bean.fileUrl = new ArrayList<>(Collections.singletonList("http://files.example/" + uid + ".mp3"));
        return bean;
    }

    @Test
    public void downloadedLessonsAreSavedQueriedAndReset() {
        LessonInfoBeanDbUtil.saveLesson(lesson("a", 64, "数学", "2019", "3"));
        LessonInfoBeanDbUtil.saveLesson(lesson("b", 64, "英语", "2019", "5"));
        LessonInfoBeanDbUtil.saveLesson(lesson("c", 64, "数学", "2018", "12"));
        LessonInfoBeanDbUtil.saveLesson(lesson("d", 16, "数学", "2019", "3"));

        assertTrue(LessonInfoBeanDbUtil.isDownloaded("a"));
        assertFalse(LessonInfoBeanDbUtil.isDownloaded("d"));
        assertEquals(2, LessonInfoBeanDbUtil.getDownloadedLessonsBySubject("数学").size());
        assertEquals("http://files.example/a.mp3", LessonInfoBeanDbUtil.getLessonByUid("a").getFileUrl().get(0));
        assertEquals(Arrays.asList("全部", "数学", "英语"), LessonInfoBeanDbUtil.getSubjects("2019", null));

        List<TimeListBean> times = LessonInfoBeanDbUtil.getDownloadedTimeList();
        assertEquals(2, times.size());
        TimeListBean year2019 = "2019".equals(times.get(0).getYear()) ? times.get(0) : times.get(1);
        assertEquals(2, year2019.getMonthList().size());

        TimeListBean march = new TimeListBean();
        march.setYear("2019");
        march.setMonthList(Collections.singletonList("3"));
        TimeListBean december = new TimeListBean();
        december.setYear("2018");
        december.setMonthList(Collections.singletonList("12"));
        List<LessonInfoBean> found = LessonInfoBeanDbUtil.queryLessons("数学", Arrays.asList(march, december));
        assertEquals(2, found.size());

        assertTrue(LessonInfoBeanDbUtil.hasInterruptedLessons());
        LessonInfoBeanDbUtil.resetLessonStates();
        assertFalse(LessonInfoBeanDbUtil.hasInterruptedLessons());
        assertEquals(8, LessonInfoBeanDbUtil.getLessonByUid("d").getState());

        LessonInfoBeanDbUtil.deleteLessonByUid("a");
        assertNull(LessonInfoBeanDbUtil.getLessonByUid("a"));
    }

    @Test
    public void chatMessagesComeBackInOrderForTheirLesson() {
        for (String text : new String[]{"hello", "again"}) {
            LessonChatMessage message = new LessonChatMessage();
            message.setLessonUid("L1");
            message.setText(text);
            assertTrue(ChatMessageDbUtil.insertChatMessage(message));
        }
        LessonChatMessage other = new LessonChatMessage();
        other.setLessonUid("L2");
        ChatMessageDbUtil.insertChatMessage(other);

        List<LessonChatMessage> messages = ChatMessageDbUtil.queryChatMessages("L1");
        assertEquals(2, messages.size());
        assertEquals("hello", messages.get(0).getText());
        assertEquals("again", messages.get(1).getText());
    }

    @Test
    public void upgradeKeepsRowsOfAnOlderTable() {
        Database db = DatabaseManager.getDaoSession().getDatabase();
        LessonInfoBeanDao.dropTable(db, true);
        db.execSQL("CREATE TABLE \"LESSON_INFO_BEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"UID\" TEXT, \"USER_ID\" TEXT, \"STATE\" INTEGER NOT NULL)");
        db.execSQL("INSERT INTO \"LESSON_INFO_BEAN\" (\"UID\", \"USER_ID\", \"STATE\") VALUES (?, ?, ?)", new Object[]{"old", "", 64});

        new DbOpenHelper(org.robolectric.RuntimeEnvironment.getApplication(), "zmlearnapd.db", null).onUpgrade(db, 1, 2);

        List<LessonInfoBean> rows = LessonInfoBeanDbUtil.getDao().loadAll();
        assertEquals(1, rows.size());
        LessonInfoBean kept = rows.get(0);
        assertEquals("old", kept.getUid());
        assertEquals(64, kept.getState());
        assertEquals(0, kept.getDuration());
    }
}
