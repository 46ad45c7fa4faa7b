package com.cyvozo.children.parents.am.modules.video.signal.statistics;

import android.util.Log;

/**
 * Records the courseware's milestones in a lesson (page load, the page's callbacks, whiteboard
 * signals, lesson start and end) as one log line each, tagged with the lesson and the web view.
 */
public class CourseWareStatistics {
    private static final String TAG = "CourseWareStatistics";
    private static volatile CourseWareStatistics instance;

    private String lessonType;
    private String lessonUid;
    private boolean immersiveMode;
    private String webViewInfo;

    public static CourseWareStatistics getInstance() {
        if (instance == null) {
            synchronized (CourseWareStatistics.class) {
                if (instance == null) {
                    instance = new CourseWareStatistics();
                }
            }
        }
        return instance;
    }

    public CourseWareStatistics setLessonType(String lessonType) {
        this.lessonType = lessonType;
        return this;
    }

    public CourseWareStatistics setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
        return this;
    }

    public CourseWareStatistics setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
        return this;
    }

    public void setWebViewInfo(String webViewInfo) {
        this.webViewInfo = webViewInfo;
    }

    public void go_class() {
        record("go_class", -1, -1, "immersive=" + immersiveMode);
    }

    public void lesson_start(int classType, String info) {
        record("lesson_start", -1, classType, info);
    }

    public void lesson_end(int classType, String info) {
        record("lesson_end", -1, classType, info);
    }

    public void on_is_help(int classType, String desc) {
        record("on_is_help", -1, classType, desc);
    }

    public void webView_load_start(int coursewareType, int classType, String url) {
        record("webView_load_start", coursewareType, classType, url);
    }

    public void webView_callBack_dataReady(int coursewareType, int classType, String data) {
        record("webView_callBack_dataReady", coursewareType, classType, data);
    }

    public void webView_callBack_questionOperation(int coursewareType, int classType, String data) {
        record("webView_callBack_questionOperation", coursewareType, classType, data);
    }

    public void webView_callBack_customHandle(int coursewareType, int classType, Object data) {
        record("webView_callBack_customHandle", coursewareType, classType, String.valueOf(data));
    }

    public void getZmData_net_start(int coursewareType, int classType, String data) {
        record("getZmData_net_start", coursewareType, classType, data);
    }

    public void signal_loadSlides_ppt(int coursewareType, int classType, String data) {
        record("signal_loadSlides_ppt", coursewareType, classType, data);
    }

    public void signal_loadSlides_zm(int coursewareType, int classType, String data) {
        record("signal_loadSlides_zm", coursewareType, classType, data);
    }

    public void signal_scroll_slide(int coursewareType, int classType, String data) {
        record("signal_scroll_slide", coursewareType, classType, data);
    }

    public void signal_switch_slide(int coursewareType, int classType, String data) {
        record("signal_switch_slide", coursewareType, classType, data);
    }

    public void signal_zmlMessage(int coursewareType, int classType, String data) {
        record("signal_zmlMessage", coursewareType, classType, data);
    }

    public void signal_zmldoc(int coursewareType, int classType, String data) {
        record("signal_zmldoc", coursewareType, classType, data);
    }

    private void record(String event, int coursewareType, int classType, String data) {
        Log.i(TAG, event + " lessonUid=" + lessonUid + " lessonType=" + lessonType + " coursewareType=" + coursewareType
                + " classType=" + classType + " webView=" + webViewInfo + " data=" + data);
    }
}
