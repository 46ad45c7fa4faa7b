/*
 * Base class for classroom media fragments: it forwards fragment start, resume, pause and stop to
 * the media engine singleton, maps classType and lessonType to mode strings, and attaches render
 * surfaces to student entries according to currentChannel. onViewCreated renames TAG to the
 * concrete subclass and sets isViewCreated. Subclasses set classType, lessonType and
 * currentChannel, which the mapping and surface methods read.
 */
package com.cyvozo.children.parents.am.modules.video.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassType;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.StudentBean;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.base.ZMMediaHelper;
import com.cyvozo.media.base.ZMSurfaceView;

import com.orhanobut.logger.Logger;

public abstract class BaseClassMediaFragment extends BaseFragment {

    /**
     * Starts as the base class name and becomes the subclass name in onViewCreated, so logs
     * written earlier carry the base name.
     */
    public String TAG = BaseClassMediaFragment.class.getSimpleName();

    protected boolean isViewCreated = false;

    protected int lessonType;

    protected String currentChannel = "";

    public int classType;

    /**
     * Logs the type it finds and returns its mode; a classType matching none of the three gives an
     * empty string.
     */
    protected String getClassInfo() {
        String mode = "";
        if (classType == ClassType.ONE_TO_ONE) {
            log("1对1课程");
            mode = "1v1";
        } else if (classType == ClassType.SMALL_GROUP_LESSON) {
            log("小组课");
            mode = "image";
        } else if (classType == ClassType.SMALL_LESSON) {
            log("小班课");
            mode = "1vn";
        }
        return mode;
    }

    /**
     * 课程类型
     * test=测评课
     * regular=正式课
     * debug=调试课
     */
    protected String getLessonInfo() {
        String mode = "";
        // Any value other than 2 or 1, including the default 0, falls to "debug".
        if (lessonType == 2) {
            log("正式课");
            mode = "regular";
        } else if (lessonType == 1) {
            log("测评课");
            mode = "test";
        } else {
            log("调试课");
            mode = "debug";
        }
        return mode;
    }

    /**
     * Logged at error level, with TAG placed directly before the message and no separator.
     */
    protected void log(String log) {
        Logger.e(TAG + log);
    }

    /**
     * Each lifecycle override calls super first and then the engine, so the engine is told after
     * the fragment's own handling.
     */
    @Override
    public void onPause() {
        super.onPause();
        //暂停
        ZMMediaEngine.getInstance().onLifecyclePause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //恢复
        ZMMediaEngine.getInstance().onLifecycleResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始
        ZMMediaEngine.getInstance().onLifecycleStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止
        ZMMediaEngine.getInstance().onLifecycleStop();
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TAG = getClass().getSimpleName();
        isViewCreated = true;
    }

    /**
     * Converts edge coordinates into FrameLayout params, so the view's parent must be a
     * FrameLayout; e.g. (10, 20, 110, 80) gives a 100 by 60 view, anchored top-left with margins
     * 10 and 20.
     */
    protected void setFrameViewLocation(View viewLocal, int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(right - left, bottom - top);
        lParams.gravity = Gravity.TOP | Gravity.LEFT;
        lParams.setMargins(left, top, 0, 0);
        viewLocal.setLayoutParams(lParams);
    }

    protected boolean isRectOverlap(Rect a, Rect b) {
        // Edges are inclusive, so rectangles that only touch count as overlapping: a.right = 100
        // and b.left = 100 returns true.
        return b.bottom >= a.top && b.left <= a.right && b.top <= a.bottom && b.right >= a.left;
    }

    protected boolean isAgora() {
        // isAgora, isVelmeren and isTencent call equals on currentChannel, so it must not be
        // null. isZego tolerates null. Tencent matches "tencent1" exactly.
        return currentChannel.equals("agora");
    }

    protected boolean isVelmeren() {
        return currentChannel.equals("velmeren");
    }

    protected boolean isTencent() {
        return currentChannel.equals("tencent1");
    }

    protected boolean isZego() {
        return "zego".equals(currentChannel);
    }

    /**
     * 设置SurfaceView
     */
    public void setSurfaceView(ZMSurfaceView zmSurfaceView, StudentBean videoBean, String localMobile) {

        // videoBean must be non-null, because it is read before the surface check.
        LogUtils.logDefault("setSurfaceView videoBean:" + videoBean.getMobile() + " zmSurfaceView: " + zmSurfaceView);
        if (zmSurfaceView == null || zmSurfaceView.getSurfaceView() == null) {
            return;
        }
        String uid = ZMMediaHelper.getUidByPhoneNumberStr(videoBean.getMobile());
        if (isAgora()) {
            // For this channel the surface is assigned only when the uid matches the surface's
            // uid, or in one-to-one class when the uid is "1" and the entry is not the local user.
            if (uid.equals(zmSurfaceView.getUid()) || (uid.equals("1") && classType == ClassType.ONE_TO_ONE && !localMobile.equals(videoBean.getMobile()))) {
                videoBean.setSurfaceView(zmSurfaceView.getSurfaceView());
            }
        } else if (isTencent() || isVelmeren() || isZego()) {
            videoBean.setSurfaceView(zmSurfaceView.getSurfaceView());
        }
    }
}
