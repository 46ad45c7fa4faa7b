/*
 * DownloadCallback for LessonInfoBean in which every event method is empty, so an extending class
 * overrides only the events it needs. isRefresh lets a handler check whether an event belongs to a
 * given lesson uid.
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl;

import com.zaldetec.download.DownloadCallback;
import com.zaldetec.download.DownloadParams;
import com.cyvozo.children.parents.am.db.entity.LessonInfoBean;

public class ZMDownLoadCallBack implements DownloadCallback<LessonInfoBean> {

    @Override
    public void ready(LessonInfoBean lessonInfoBean, DownloadParams params,String msg) {
    }

    @Override
    public void onProgress(LessonInfoBean lessonInfoBean, float progress, String valueText, String totalText, String downLoadText) {
    }

    /**
     * A null id always gives false. Otherwise the result is true only when id equals the bean's
     * uid, and the bean must not be null.
     */
    public boolean isRefresh(String id, LessonInfoBean bean) {
        if (id!=null) {
            return id.equals(bean.getUid());
        }
        return false;
    }

    @Override
    public void onError(LessonInfoBean lessonInfoBean, Throwable throwable, String msg) {
    }

    @Override
    public void onPause(LessonInfoBean lessonInfoBean, String msg) {

    }

    @Override
    public void onCompleted(LessonInfoBean lessonInfoBean, String msg) {
    }




}
