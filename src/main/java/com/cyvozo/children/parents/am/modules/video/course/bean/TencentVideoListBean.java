/*
 * Per-participant display state for a video tile rendered in an ILiveRootView: connection info,
 * uid, display order, support count, and mute and animation flags. Two beans are equal when the
 * mobiles of their IsConnectBean match, whether the other bean is this type or a VideoListBean.
 * compareTo sorts by showOrder from high to low.
 */
package com.cyvozo.children.parents.am.modules.video.course.bean;

import androidx.annotation.NonNull;

import com.tencent.ilivesdk.view.ILiveRootView;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.lib_common.util.IdHashUtils;

/**
 * Ordering takes VideoListBean arguments, not this class; equality accepts either.
 */
public class TencentVideoListBean implements Comparable<VideoListBean>
{

    public final static String ROLE_SELLER = "seller";

    public final static String ROLE_TEACHER = "teacher";

    public final static String ROLE_IT_SUPPORT = "watcher";

    public final static String ROLE_STUDENT = "student";

    public final static String ROLE_ME = "me";

    public final static int SHOW_ORDER_TEACHER = 9999;

    public final static int SHOW_ORDER_ME = 8888;

    private IsConnectBean isConnectBean;

    private ILiveRootView surfaceView;

    private String agoraUid;

    /**
     * Defaults to 0, below both SHOW_ORDER constants, so beans never given an order sort after
     * those holding 9999 or 8888.
     */
    private int showOrder = 0;

    /**
     * Only replaced through the setter; nothing here increments it.
     */
    private int supportNumbers = 0;

    private boolean isMute = false;

    private boolean shouldShowSupportAni = false;

    public boolean isShouldShowSupportAni() {
        return shouldShowSupportAni;
    }

    public void setShouldShowSupportAni(boolean shouldShowSupportAni) {
        this.shouldShowSupportAni = shouldShowSupportAni;
    }

    public IsConnectBean getIsConnectBean() {
        return isConnectBean;
    }

    public void setIsConnectBean(IsConnectBean isConnectBean) {
        this.isConnectBean = isConnectBean;
    }

    public ILiveRootView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(ILiveRootView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public int getSupportNumbers() {
        return supportNumbers;
    }

    public void setSupportNumbers(int supportNumbers) {
        this.supportNumbers = supportNumbers;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public String getAgoraUid() {
        return agoraUid;
    }

    public void setAgoraUid(String agoraUid) {
        this.agoraUid = agoraUid;
    }

    public int getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }

    /**
     * Both beans need an IsConnectBean with a mobile set. The identity check comes first, so
     * comparing a bean with itself returns true without reading that bean. Null and other types
     * fall through to false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TencentVideoListBean) {
            return ((TencentVideoListBean) o).getIsConnectBean().getMobile().equals(isConnectBean.getMobile());
        }
        if (!(o instanceof VideoListBean)) {
            return false;
        }

        if (((VideoListBean) o).getIsConnectBean().getMobile().equals(isConnectBean.getMobile())) {
            return true;
        }
        return false;
    }

    /**
     * Higher showOrder comes first: with this bean at 9999 and the argument at 8888, the second
     * branch returns -1, so this bean sorts ahead; equal orders return 0.
     */
    @Override
    public int compareTo(@NonNull VideoListBean videoListBean) {
        if (videoListBean.getShowOrder() > showOrder) {
            return 1;
        } else if(videoListBean.getShowOrder() < showOrder){
            return -1;
        }
        return 0;
    }

    /**
     * Computed on every call by hashing the connected mobile through IdHashUtils, independent of
     * the stored agoraUid field, so it needs isConnectBean set.
     */
    public String getAgoraUidByPhoneNumber() {
        return IdHashUtils.hash(isConnectBean.getMobile());
    }
}
