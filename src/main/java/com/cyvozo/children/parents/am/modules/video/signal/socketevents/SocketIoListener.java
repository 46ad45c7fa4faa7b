/*
 * Receives room, user, lesson and socket-connection events, each as a parsed bean or plain string.
 * SocketIoSimpleListener implements every method with an empty body, so a handler can extend it
 * and override only the events it needs.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserPositionBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UserUpStairBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.channel.ChannelBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsJoinRoomBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.webrtc.UserConfigBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.webrtc.UserJoinedBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A class that implements this and WhiteBoardSocketListener supplies one method for
 * onOperationNotify and one for onClientGraphAbility, because both interfaces declare them with
 * the same signatures.
 */
public interface SocketIoListener {
    /**
     * 房间当前学生列表信息
     */
    void onJoinRoom(HashMap<String, UserConfigBean> roomUserConfig, List<UserJoinedBean> room, UserJoinedBean self);

    /**
     * 有学生加入房间
     */
    void onUserJoinedRoom(IsJoinRoomBean b);

    /**
     * 有学生离开房间
     */
    void onUserLeavedRoom(IsJoinRoomBean b);

    /**
     * 有用户连接状态变化
     */
    void onUserConnect(IsConnectBean b);

    /**
     * 有虚拟用户带回
     */
    void onVirtualStudent(IsConnectBean b);

    /**
     * 有用户断线
     */
    void onUserDisconnect(IsConnectBean b);

    /**
     * 判断教师是否退出
     */
    void onUserJudge(ChannelBean b);

    /**
     * 刷新频道
     */
    void onRefreshChannel(String b);

    /**
     * 操作通知
     */
    void onOperationNotify(String m);

    /**
     * 被踢下线
     */
    void onUserKicked();

    /**
     * 获取相应的状态
     */
    void getState(IsConnectBean.ControlState b);

    /**
     * 开始上课
     */
    void onlessonStart(String b);

    /**
     * 下课
     */
    void onlessonEnd(String b);


    /**
     * 获取用户举手上台信息
     */
    void onGetUserUpStair(UserUpStairBean b);


    /**
     * 用户成功连接
     */
    void onSocketConnect();

    /**
     * 用户断开连接
     */
    void onSocketDisconnect();

    /**
     * 用户重连
     */
    void onSocketReconnect();

    /**
     * 连接超时
     */
    void onSocketConnectTimeOut();


    /**
     * 连接错误
     */
    void onSocketConnectError(String b);

    /**
     * 获取功能限制
     */
    void onClientGraphAbility(ArrayList b);

    /**
     * 强制下课
     */
    void onAutoclose(String b);

    /**
     * Passes a UserPositionBean as it arrives and returns nothing.
     */
    void onGetUserPosition(UserPositionBean b);

}
