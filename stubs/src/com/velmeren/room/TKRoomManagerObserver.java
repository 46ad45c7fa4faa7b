// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Room callbacks that TKRoomManagerImpl reports to its registered observer. */
public interface TKRoomManagerObserver {
    void onKickedout(int reason);
    void onWarning(int warningCode);
    void onError(int errorCode, String errorMsg);
    void onInfo(int infoCode, String message);
    void onAudioVolume(String peerId, int volume);
    void onNetworkQuality(int quality, long delay);
    void onConnectionLost();
    void onUserPropertyChanged(RoomUser user, Map<String, Object> map, String operaterId);
    void onRoomLeaved();
    void onRoomJoined();
    void onGetRoomUsersBack(int userCount, ArrayList<RoomUser> arrayList);
    void onGetRoomUserNumBack(int result, int userCount);
    void onUserJoined(RoomUser user, boolean inList);
    void onUserLeft(RoomUser user);
    void onFirstAudioFrame(String peerId, int streamType);
    void onFirstVideoFrame(String peerId, int width, int height, int rotation);
    void onFirstVideoFrame(String peerId, int width, int height, int rotation, String connectionId);
    void onUserVideoStatus(String peerId, int state, String connectionId);
    void onUserVideoStatus(String peerId, int state);
    void onUserAudioStatus(String peerId, int state);
    void onAudioRoomSwitch(String peerId, boolean onlyAudio);
    void onShareScreenState(String peerId, int state);
    void onShareFileState(String peerId, int state);
    void onShareMediaState(String peerId, int state, Map<String, Object> attrs);
    void onMessageReceived(RoomUser user, JSONObject message, long ts);
    void onVideoStatsReport(String peerId, TkVideoStatsReport report);
    void onAudioStatsReport(String peerId, TkAudioStatsReport report);
    void onRemotePubMsg(String id, String name, long ts, Object data, boolean inList, String fromId, String associatedUserId, String associatedMsgId);
    void onRemoteDelMsg(String id, String name, long ts, Object data, boolean inList, String fromId, String associatedUserId, String associatedMsgId);
    void onUpdateAttributeStream(String peerId, long position, boolean isPlay, HashMap<String, Object> attrs);
}
