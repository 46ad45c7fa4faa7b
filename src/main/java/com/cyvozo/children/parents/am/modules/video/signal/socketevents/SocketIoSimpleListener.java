/*
 * Implements every SocketIoListener callback as a no-op. A subclass overrides only the events it
 * cares about. Any event it does not override is accepted and ignored, with no logging and no
 * error.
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
 * 简化listener接口，所有回调均为空实现
 */

public class SocketIoSimpleListener implements SocketIoListener {
    /**
     * All three arguments, the config map, the room list and self, are dropped unless a subclass
     * overrides this.
     */
    @Override
    public void onJoinRoom(HashMap<String, UserConfigBean> roomUserConfig, List<UserJoinedBean> room, UserJoinedBean self) {

    }

    @Override
    public void onUserJoinedRoom(IsJoinRoomBean b) {

    }

    @Override
    public void onUserLeavedRoom(IsJoinRoomBean b) {

    }

    @Override
    public void onUserConnect(IsConnectBean b) {

    }

    @Override
    public void onVirtualStudent(IsConnectBean b) {

    }

    @Override
    public void onUserDisconnect(IsConnectBean b) {

    }

    @Override
    public void onUserJudge(ChannelBean b) {

    }

    @Override
    public void onRefreshChannel(String b) {

    }

    @Override
    public void onOperationNotify(String m) {

    }

    /**
     * Left as is, a kick produces no reaction at all.
     */
    @Override
    public void onUserKicked() {

    }

    /**
     * Despite its name this returns nothing. An override receives the ControlState as an argument.
     */
    @Override
    public void getState(IsConnectBean.ControlState b) {
    }

    @Override
    public void onlessonStart(String b) {
    }

    @Override
    public void onlessonEnd(String b) {

    }

    @Override
    public void onGetUserUpStair(UserUpStairBean b) {

    }

    @Override
    public void onSocketConnect() {

    }

    @Override
    public void onSocketDisconnect() {

    }

    @Override
    public void onSocketReconnect() {

    }

    @Override
    public void onSocketConnectTimeOut() {

    }

    /**
     * The error text is discarded here. Override this to see why a connection failed.
     */
    @Override
    public void onSocketConnectError(String b) {

    }

    /**
     * The list is raw-typed, matching the interface, so an override must cast its elements itself.
     */
    @Override
    public void onClientGraphAbility(ArrayList b) {

    }

    @Override
    public void onAutoclose(String b) {

    }

    @Override
    public void onGetUserPosition(UserPositionBean b) {

    }
}
