package com.cyvozo.children.parents.am.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.lib_common.util.FileUtils2;
import com.cyvozo.lib_common.util.SpUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Setters only persist to SpUtils. The in-memory fields that isSkinActive and the getters use
 * change only when loadSkinPrefs runs.
 */
public class SkinResourceManager {
    public static final String HOME_BACKGROUND_AVATAR_KEY = "homeBackgroundAvatar";//首页顶部背景图
    public static final String BOTTOM_BACKGROUND_TAB_KEY = "bottomBackgroundTab"; // 首页与我的的底栏背景图

    private static SkinResourceManager mSkinResourceManager;
    private static final String RES_DOWNLOAD_ID_KEY = "skin_res_download_id";//皮肤的唯一标识
    private static final String RES_START_TIME_KEY = "skin_res_start_time";//开始时间戳
    private static final String RES_END_TIME_KEY = "skin_res_end_time";//结束时间戳

    private  static final  String  TAB_TEXT_COLOR_KEY_PREFIX = "skin_res_tab_text_color_";

    public static final String TAB_ICON_HOME_NORMAL_KEY = "key_tab_icon_home_normal"; // 首页底部图标未选中
    public static final String TAB_ICON_HOME_SELECT_KEY = "key_tab_icon_home_select";//首页底部图标选中

    public static final String TAB_ICON_ACCOMPANY_NORMAL_KEY = "key_tab_icon_accompany_normal";//"陪伴"底部图标未选中
    public static final String TAB_ICON_ACCOMPANY_SELECT_KEY = "key_tab_icon_accompany_select";//"陪伴"底部图标选中

    public static final String TAB_ICON_LESSON_NORMAL_KEY = "key_tab_icon_lesson_normal";//"培优"底部图标未选中
    public static final String TAB_ICON_LESSON_SELECT_KEY = "key_tab_icon_lesson_select";//"培优"底部图标选中

    public static final String TAB_ICON_ME_NORMAL_KEY = "key_tab_icon_me_normal";
    public static final String TAB_ICON_ME_SELECT_KEY = "key_tab_icon_me_select";

    private String[][] tabIconPairs;
    public static final String GIF_HOME_GET_KEY = "gif_home_get";//首页中间动画
    public static final String GIF_HOME_FRIEND_KEY = "gif_home_friend";//首页陪伴功能动画
    public static final String ICON_HOME_TIMETABLE_KEY = "icon_home_timetable";//首页课程表功能icon
    public static final String ICON_HOME_COMPASS_KEY = "icon_home_compass";//培优/陪伴指南针icon
    public static final String ICON_HOME_AI_COURSE_KEY = "icon_home_ai_course";//培优/Ai课程icon

    public static final String HOME_NAME_NORMAL_FONT_COLOR_KEY = "homeNameNormalFontColor";//首页昵称字体配色
    public static final String NAVIGATION_BAR_TASK_ICON_KEY = "navigationBarTaskIcon";//任务宝箱图标
    public static final String NAVIGATION_BAR_MESSAGE_ICON_KEY = "navigationBarMessageIcon";//消息按钮
    public static final String HOME_BACKGROUND_NAVIGATION_KEY = "homeBackgroundNavigation";//首页导航栏背景
    public static final String HOME_BACKGROUND_LAYER_KEY = "homeBackgroundLayer";//首页课程表蒙层
    private long[] resTimeRange;
    private String resDir;//解压文件夹路径
    private String resDirName = "skin_res";//文件夹名称
    private int[] tabTextColors;
    private Context context;
    private String downloadId;//每期主题的唯一标识
    private HashMap<String, String> resCache;//资源名称及文件路径


    /**
     * Lazily created. The constructor needs the application component's context to be available.
     */
    public static SkinResourceManager getInstance() {
        if (mSkinResourceManager == null) {
            synchronized (SkinResourceManager.class) {
                if (mSkinResourceManager == null) {
                    mSkinResourceManager = new SkinResourceManager();
                }
            }
        }
        return mSkinResourceManager;
    }

    private SkinResourceManager() {
        context = ZmChildParentsApplication.getAppComponent().getContext();
        // Unpacked skin files live under filesDir/skin_res.
        resDir = new File(context.getFilesDir().getAbsoluteFile(), resDirName).getAbsolutePath();
        resCache = new HashMap<>(10);
    }

    public void setResEndTime(long time) {
        SpUtils.getInstance().put(RES_END_TIME_KEY, time);
    }

    public String findResourcePath(String name) {
        // The download id is appended so one resource name maps to a separate entry per theme,
        // e.g. "gif_home_get" with id "12" gives "gif_home_get12".
        String key = name + getDownloadId();
        String path = resCache.get(key);

        // A rescan happens only on a miss while a skin is active. Entries are added or
        // overwritten, never removed.
        if (isSkinActive() && resCache != null && TextUtils.isEmpty(path)) {
            //未找到，则重新构建缓存
            File dir = new File(resDir);
            if (!TextUtils.isEmpty(key) && dir.exists()) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        resCache.put(FileUtils.getFileNameNoExtension(file), file.getAbsolutePath());
                    }
                }
            }

            //判断，重新获取
            path =  resCache.get(key);
        }

        // Null when no skin is active or no file matches.
        return path;
    }

    public boolean isSvgaFile(String name) {
        return !TextUtils.isEmpty(name) && name.toLowerCase().endsWith(".svga");
    }

    public void setDownloadId(String downloadId) {
        // Null is stored as "", which isSkinActive treats as no skin.
        SpUtils.getInstance().put(RES_DOWNLOAD_ID_KEY, TextUtils.isEmpty(downloadId) ? "" : downloadId);
    }

    public String[][] getTabIconPairs() {
        // Built once. Each row is a normal/selected pair, in the order home, accompany, lesson,
        // me.
        if (tabIconPairs == null) {
            tabIconPairs = new String[][]{{TAB_ICON_HOME_NORMAL_KEY, TAB_ICON_HOME_SELECT_KEY},
                    {TAB_ICON_ACCOMPANY_NORMAL_KEY, TAB_ICON_ACCOMPANY_SELECT_KEY},
                    {TAB_ICON_LESSON_NORMAL_KEY, TAB_ICON_LESSON_SELECT_KEY},
                    {TAB_ICON_ME_NORMAL_KEY, TAB_ICON_ME_SELECT_KEY}};
        }
        return tabIconPairs;
    }

    public long getResStartTime() {
        // Zero before loadSkinPrefs runs and after clearIfExpired.
        return resTimeRange != null && resTimeRange.length == 2 ? resTimeRange[0] : 0;
    }

    public int[] getTabTextColors() {
        return tabTextColors;
    }

    public void loadSkinPrefs() {
        downloadId = SpUtils.getInstance().get(RES_DOWNLOAD_ID_KEY, "");
        resTimeRange = new long[2];
        resTimeRange[0] = SpUtils.getInstance().get(RES_START_TIME_KEY, 0L);
        resTimeRange[1] = SpUtils.getInstance().get(RES_END_TIME_KEY, 0L);

        String colors = SpUtils.getInstance().get(TAB_TEXT_COLOR_KEY_PREFIX, null);
        if (!TextUtils.isEmpty(colors)) {
            // Stored as "start__end" and needs exactly two parts. If the format or parsing fails,
            // tabTextColors keeps its earlier value.
            String[] colorsArray = colors.split("__");
            if (colorsArray != null && colorsArray.length == 2) {
                try {
                    tabTextColors = new int[]{Color.parseColor(colorsArray[0]), Color.parseColor(colorsArray[1])};
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public boolean isSkinActive() {
        long now = System.currentTimeMillis();
        // Both bounds are strict, so start < now < end. With the default end time of 0 the skin is
        // never active.
        return !TextUtils.isEmpty(getDownloadId()) && getInstance().getResStartTime() < now && now < getInstance().getResEndTime();
    }

    public void setTabTextColors(String startColor, String endColor) {
        if (TextUtils.isEmpty(startColor) || TextUtils.isEmpty(endColor)) {
            // An empty string makes loadSkinPrefs skip parsing.
            SpUtils.getInstance().put(TAB_TEXT_COLOR_KEY_PREFIX, "");
        } else {
            // "#FFFFFF" and "#000000" are stored as "#FFFFFF__#000000".
            SpUtils.getInstance().put(TAB_TEXT_COLOR_KEY_PREFIX, String.format("%s__%s", startColor, endColor));
        }
    }

    public long getResEndTime() {
        return resTimeRange != null && resTimeRange.length == 2 ? resTimeRange[1] : 0;
    }

    public String getResDir() {
        return resDir;
    }

    public void setHomeNameFontColor(String homeNameFontColor) {
        // An empty value is ignored, so the previously stored color stays.
        if (TextUtils.isEmpty(homeNameFontColor)) {
            return;
        }
        SpUtils.getInstance().put(HOME_NAME_NORMAL_FONT_COLOR_KEY, homeNameFontColor);
    }

    public String getHomeNameFontColor(String defaultValue) {
        return SpUtils.getInstance().get(HOME_NAME_NORMAL_FONT_COLOR_KEY, defaultValue);
    }


    /**
     * Files, cache and times are wiped only when the in-memory id is empty. The persisted id is
     * cleared in every case, which takes effect at the next loadSkinPrefs.
     */
    public void clearIfExpired() {
        if (TextUtils.isEmpty(getDownloadId())) {
            if (resCache != null) {
                resCache.clear();
            }
            FileUtils2.deleteDir(SkinResourceManager.getInstance().getResDir());
            SkinResourceManager.getInstance().setResStartTime(0);
            SkinResourceManager.getInstance().setResEndTime(0);
            SkinResourceManager.getInstance().setTabTextColors(null, null);
            tabTextColors = null;
            resTimeRange = null;
        }
        SkinResourceManager.getInstance().setDownloadId("");
    }

    public void setResStartTime(long time) {
        SpUtils.getInstance().put(RES_START_TIME_KEY, time);
    }

    public String getDownloadId() {
        return downloadId == null ? "" : downloadId;
    }
}
