/*
 * Per-participant display state for a video tile drawn in an Android SurfaceView, extending
 * TypeBean with a type chosen at construction. It stores connection info, uid, display order, a
 * support count, mute, stage, hand, connect and voice flags, and a head icon index. Equality
 * compares the IsConnectBean mobiles of two VideoListBean objects, and compareTo orders by
 * showOrder from high to low.
 */
package com.cyvozo.children.parents.am.modules.video.course.bean;

import androidx.annotation.NonNull;
import android.view.SurfaceView;

import com.cyvozo.children.parents.am.modules.video.course.widget.TypeBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.lib_common.util.IdHashUtils;

public class VideoListBean extends TypeBean implements Comparable<VideoListBean>
{

    public final static String ROLE_SELLER = "seller";

    public final static String ROLE_TEACHER = "teacher";

    public final static String ROLE_IT_SUPPORT = "watcher";

    public final static String ROLE_STUDENT = "student";

    public final static String ROLE_OTHER_STUDENT = "other_student";

    public final static String ROLE_ME = "me";

    public final static int SHOW_ORDER_TEACHER = 9999;

    public final static int SHOW_ORDER_ME = 8888;

    /**
     * Third display order, placed after 9999 and 8888 by compareTo but before the unset default of
     * 0.
     */
    public final static int SHOW_ORDER_OTHER = 7777;

    private IsConnectBean isConnectBean;

    private SurfaceView surfaceView;

    private String agoraUid;

    private int showOrder = 0;

    private int supportNumbers = 0;

    private boolean isMute = false;
    /**
     * Public flags, false by default, set and read directly with no accessors.
     */
    public boolean isOnStage = false;
    public boolean isHand = false;
    public boolean isConnect = false;

    private boolean shouldShowSupportAni = false;

    //该人员是否关闭了声音
    public boolean isCloseVoice;

    //头像资源下标
    public int headIcon;

    /**
     * Passes the list type to TypeBean; the no-argument constructor below uses type 0.
     */
    public VideoListBean(int type) {
        super(type);
    }

    public VideoListBean() {
        this(0);
    }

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

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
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
     * Only VideoListBean arguments, including subclasses, can be equal, so a TencentVideoListBean
     * argument returns false here. If the other bean's IsConnectBean is null the result is false,
     * but this bean's own IsConnectBean must be set before the mobiles are compared.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VideoListBean)) {
            return false;
        }
        VideoListBean videoListBean = (VideoListBean)o;
        if(videoListBean.getIsConnectBean() != null){
            if (videoListBean.getIsConnectBean().getMobile().equals(isConnectBean.getMobile())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts high showOrder first: an argument at 8888 against this bean at 7777 gives 1, placing
     * this bean after it.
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
     * Recomputed on each call from the connected mobile through IdHashUtils, separate from the
     * agoraUid set by setAgoraUid.
     */
    public String getAgoraUidByPhoneNumber() {
        return IdHashUtils.hash(isConnectBean.getMobile());
    }

    /**
     * Prints all seven private fields but none of the public fields isOnStage, isHand, isConnect,
     * isCloseVoice and headIcon, nor the TypeBean type.
     */
    @Override
    public String toString() {
        return "VideoListBean isConnectBean=" + isConnectBean +
                ", surfaceView=" + surfaceView +
                ", agoraUid=" + agoraUid +
                ", showOrder=" + showOrder +
                ", supportNumbers=" + supportNumbers +
                ", isMute=" + isMute +
                ", shouldShowSupportAni=" + shouldShowSupportAni;
    }
}
