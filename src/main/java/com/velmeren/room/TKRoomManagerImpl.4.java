package com.velmeren.room;
import android.text.TextUtils;

import com.velmeren.media.FrameCallback;
import com.velmeren.media.TKMediaEngine;
import com.velmeren.media.entity.TKIceCandidate;
import com.velmeren.signaling.RoomListener;
import com.velmeren.utils.AppRTCUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import sdk.log.core.SdkLogger;
import org.json.JSONException;
import org.json.JSONObject;
import org.tkwebrtc.SessionDescription;

/**
 * Listens to the room signaling channel and turns its events (messages, stream add and remove,
 * property changes, SDP and ICE exchange, kick-out) into media engine calls, _cbk callbacks and,
 * when tk_hasWhiteboard is set, TKNotificationCenter posts.
 */
public class TKRoomManagerImpl implements TKMediaEngine.Observer, FrameCallback, NetBroadcastReceiver.NetEvevt, RoomListener {

    static String TAG = TKRoomManagerImpl.class.getSimpleName();
    static RoomUser _myself = new RoomUser();

    static boolean tk_hasWhiteboard = true;
    int audiobitrate;
    private String localStreamId;
    private String mediaStreamId;
    private TKMediaEngine _media = null;
    private TKRoomManagerObserver _cbk = null;

    private String _room_ip = null;  //ip address of room
    int _room_video_maxbps = 256;

    private ConcurrentHashMap<String, RoomUser> _users = new ConcurrentHashMap<>();

    public long currentMediaStreamFileId = -1;//当前媒体流对应文件的id，-1表示无

    private List<Stream> remoteStreams = Collections.synchronizedList(new ArrayList<Stream>());
    private List<String> remoteUnSubStreams = Collections.synchronizedList(new ArrayList<String>());
    private boolean isPublishFinish = true;//上一个流的媒体协商是否完成
    private boolean isControlMedia = false;//当前课件库多媒体文件，播放状态，是否支持播放控制 true:支持

    private int publishCount = 0;//发布视频次数，在发布视频成功（isPublishFinish）后，重置为0
    private int isAudioOnlyRoom = 0;//是否是纯音频房间 0:未设置 1：是 2：不是
    private boolean isBigRoom = false;
    private HashSet<String> audioPlaySet = new HashSet<>();//有音频的用户（本地使用）

    private int publishTime = 1;
    /**
     * Handles one room message being added (isAdd) or deleted. "OnlyAudioRoom" and "BigRoom" also
     * change local room state before the message is passed on.
     */
    private void onRemoteMessage(boolean isAdd, boolean isHistory, Map<String, Object> data, JSONObject jsonObject) {
        SdkLogger.log("msg: " + data, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        String idString = "", nameString = "", sendid = "", associatemsgid = "",
                associateuserid = "";
        long millTime = 0;
        if (data.containsKey("id")) idString = data.get("id").toString();
        if (data.containsKey("name")) nameString = data.get("name").toString();
        // A missing recordts becomes -1, which skips the copy into the payload below.
        long recordTime = toLong(data.containsKey("recordts") ? data.get("recordts") : -1);
        Object pair = data.get("data");
        // recordts is copied into the payload only when the payload is a HashMap. Other payload
        // types pass through unchanged.
        if (recordTime != -1 && pair != null
                && pair instanceof HashMap<?, ?>) {
            ((HashMap) pair).put("recordts", recordTime);
        }
        Number _inVar = 0;
        // ts defaults to 0 when it is absent or not numeric.
        if (data.containsKey("ts") && (data.get("ts") instanceof Number)) {
            _inVar = (Number) data.get("ts");
        }
        if (data.containsKey("fromID")) sendid = data.get("fromID").toString();
        if (data.containsKey("associatedMsgID")) associatemsgid = data.get("associatedMsgID").toString();
        if (data.containsKey("associatedUserID")) associateuserid = data.get("associatedUserID").toString();
        millTime = _inVar.longValue();
        if (nameString.equals("OnlyAudioRoom")) {
            if (isAdd) {
                // A live message always sets the flag to 1. A history replay sets it only while
                // the flag is still unset (0), so it never overrides a live decision.
                isAudioOnlyRoom = isAudioOnlyRoom == 0 || !isHistory ? 1 : isAudioOnlyRoom;
                //正在发布时，修改发布状态并通知应用层
                if (_myself.publishState > 0) {
                    changeUserPublish(_myself.peerId, 1);
                    if (_cbk != null) _cbk.onInfo(1503, "sdk change publishstate");
                }
                //停止分享
                if (!TextUtils.isEmpty(mediaStreamId) && hasStream(remoteStreams, mediaStreamId)
                        && findRemoteStreamByStreamId(mediaStreamId).isVideo()) {
                    stopShareMedia();
                }
            } else {
                // 2 marks the room as explicitly not audio-only, as distinct from 0 (never set).
                isAudioOnlyRoom = 2;
                if (_myself.publishState > 0) {
                    changeUserPublish(_myself.peerId, 3);
                    if (_cbk != null) _cbk.onInfo(1503, "sdk change publishstate");
                }
            }
            if (_cbk != null) _cbk.onAudioRoomSwitch(sendid, isAdd);
        }
        if (nameString.equals("BigRoom")) {
            if (isAdd) isBigRoom = true;
            else isBigRoom = false;
        }
        if (tk_hasWhiteboard) {
            // The notification is posted before the app callback, so whiteboard listeners see the
            // message first.
            TKNotificationCenter.getInstance().postNotificationName(1004, isAdd, idString,
                    nameString, millTime, pair, isHistory, sendid, associatemsgid, associateuserid, jsonObject);
        }
        if (_cbk != null) {
            if (isAdd) {
                _cbk.onRemotePubMsg(idString, nameString, millTime, pair, isHistory,
                        sendid, associatemsgid, associateuserid);
            } else {
                _cbk.onRemoteDelMsg(idString, nameString, millTime, pair, isHistory,
                        sendid, associatemsgid, associateuserid);
            }
        }
    }

    /**
     * Only remote streams are handled. For a local stream, only the media-stream bookkeeping below
     * can apply.
     */
    private void onRemoveStream(Object[] objects) {
        SdkLogger.log("onRemoveStream=" + Arrays.toString(objects),
                TAG,
                Thread.currentThread().getStackTrace()[2].getLineNumber());

        JSONObject object = (JSONObject) objects[0];
        String streamId = object.optString("id");

        //不是本地流
        if (!streamId.equals(localStreamId)) {
            if (hasStream(remoteStreams, streamId)) {
                unsubscribeFromPeer(object);
                Stream remoteStream = findRemoteStreamByStreamId(streamId);

                String extensionId = remoteStream.getExtensionId();
                // Extension ids of the form "peer:suffix" belong to the user named by the part
                // before the first colon.
                if (remoteStream.getExtensionId().indexOf(":") != -1) {
                    extensionId = remoteStream.getExtensionId().substring(0, remoteStream.getExtensionId().indexOf(":"));
                }
                RoomUser stuUser = _users.get(extensionId);
                // The stream object was fetched before this removal because its extension id is
                // still needed below.
                removeRemoteStreamByStreamId(streamId);
                audioPlaySet.remove(remoteStream.getExtensionId());
                // In a big room, a user whose role is neither 0 nor 1 and who is not publishing is
                // dropped once their stream goes. Your own entry is never dropped.
                if (isBigRoom && stuUser != null && stuUser.role != 0 && stuUser.role != 1) {
                    // 角色不是0、1，且不是自己
                    if (!stuUser.peerId.equals(_myself.peerId)) {
                        // 用户没有发布, 从_users里移除
                        if (stuUser.publishState == 0) {
                            _users.remove(remoteStream.getExtensionId());
                        }
                    }
                }
            }

            // This runs even when the stream was not in remoteStreams, so the media id is always
            // cleared.
            if (streamId.equals(mediaStreamId)) {
                mediaStreamId = "";
                currentMediaStreamFileId = -1;
            }
        }
    }

    private void onRoomConnectError(Object[] objects) {
        SdkLogger.log("Error connecting", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    private void onSetProperty(Object[] objects) {
        SdkLogger.log("onSetProperty",
                TAG,
                Thread.currentThread().getStackTrace()[2].getLineNumber());

        JSONObject obj = (JSONObject) objects[0];
        String userid = obj.optString("id");
        String fromId = obj.optString("fromID");

        if (obj.has("properties")) {
            JSONObject _properties = obj.optJSONObject("properties");
            SdkLogger.logDetail("setProperty=" + Arrays.toString(objects),
                    TAG,
                    Thread.currentThread().getStackTrace()[2].getLineNumber());

            RoomUser participant = _users.get(userid);
            // Your own properties update _myself, and publishstate goes through
            // onChangeMyPublishState before the generic handling.
            if (_myself.peerId.equals(userid)) {
                // Viewer own id
                participant = _myself;
                // 连麦状态是自己的状态
                if (_properties.has("publishstate")) {
                    onChangeMyPublishState(_properties.optInt("publishstate"));
                }
            }
            // Property changes for users not in _users are ignored.
            if (participant == null) return;

            if (_properties.has("hasaudio")) {
                //有没有音
                participant.hasAudio = _properties.optBoolean("hasaudio");
            }
            if (_properties.has("hasvideo")) {
                participant.hasVideo = _properties.optBoolean("hasvideo"); // 有没有视频
            }
            if (_properties.has("tk_maincamera")) {
                // 先取旧值，然后再替换为新的
                String tmpOld = (String) participant.properties.get("tk_maincamera");
                String tmpNew = _properties.optString("tk_maincamera");

                if (!TextUtils.isEmpty(tmpNew)) {
                    // The camera stream is looked up by the extension id "peerId:oldCamera".
                    Stream _tmpStr = findRemoteStreamBextensionId(participant.peerId + ":" + tmpOld);
                    if (!_tmpStr.isMuteAudio()) {
                        unPlayAudio(participant.peerId);
                    }
                    participant.properties.put("tk_maincamera", tmpNew);
                    if (!_tmpStr.isMuteAudio()) {
                        playAudio(participant.peerId);
                    }
                }

                // 此处一定要去除, 避免被覆盖
                _properties.remove("tk_maincamera");
            }
            if (_properties.has("candraw")) {
                participant.canDraw = _properties.optBoolean("candraw"); // 禁写权限
            }
            //禁用音频
            if (_properties.has("disableaudio")) {
                participant.disableaudio = _properties.optBoolean("disableaudio", false);
            }
            //禁用视频
            if (_properties.has("disablevideo")) {
                participant.disablevideo = _properties.optBoolean("disablevideo", false);
            }
            // All remaining keys are copied first, so the publishstate handling below reads the
            // new values.
            Iterator<String> iterator = _properties.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                participant.properties.put(next, _properties.opt(next));
            }
            if (_cbk != null) {
                try {
                    Map<String, Object> updateattr = AppRTCUtils.jsonToMap(_properties);
                    if (tk_hasWhiteboard) {
                        TKNotificationCenter.getInstance().postNotificationName(1008, participant, updateattr, fromId, obj);
                    }
                    iterator = _properties.keys();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        // Keys are "publishstate" for the main stream or "publishstate:<classid>".
                        // The class id is everything after the first colon.
                        if (next.startsWith("publishstate")) {
                            String _classid = "";
                            if (next.indexOf(":") != -1) {
                                _classid = next.substring(next.indexOf(":") + 1);
                            }
                            int audioPublished = participant.audioStatus();
                            int videoPublished = participant.videoStatus(_classid);
                            //--之前是否推流
                            String tmpProkey = "videoPublished";
                            if (!TextUtils.isEmpty(_classid)) {
                                tmpProkey = "videoPublished:" + _classid;
                            }
                            int audioPublished2 = participant.audioPublished;
                            // The last reported video state is stored under "videoPublished" or
                            // "videoPublished:<classid>". An absent value counts as 0.
                            int videoPublished2 = participant.properties.get(tmpProkey) == null ? 0 : (int) participant.properties.get(tmpProkey);

                            String extesionid = participant.peerId;
                            if (!TextUtils.isEmpty(_classid)) {
                                extesionid = extesionid + ":" + _classid;
                            } else {
                                //主流状态变化，同步publishState
                                participant.publishState = (int) participant.properties.get("publishstate");
                            }
                            // A stream whose state drops to none has its engine connection closed.
                            if (participant.getpublishstate(_classid) == RoomUser.PUBLISH_STATE_NONE) {
                                if (_media != null) {
                                    _media.closeConnection(extesionid);
                                }
                            }

                            //之前音视频均未发布且没有连接时跳过
                            if ((audioPublished2 == 0 && videoPublished2 == 0) && _media != null && _media.getConnection(extesionid) == null) {
                                continue;
                            }

                            // Video is reported when it is now off, or now on with a live
                            // connection. It must also differ from the stored value, unless the
                            // publish state is 4, which forces a report.
                            if (((_media != null && _media.getConnection(extesionid) != null && videoPublished == 1)
                                    || videoPublished == 0) && ((videoPublished != videoPublished2)
                                    || participant.getPublishState() == 4)) {
                                if (!TextUtils.isEmpty(_classid)) {
                                    _cbk.onUserVideoStatus(participant.peerId, videoPublished, _classid);

                                } else {
                                    _cbk.onUserVideoStatus(participant.peerId, videoPublished);
                                }
                                // The reported value is stored so the next comparison sees it.
                                participant.properties.put(tmpProkey, videoPublished);
                            }
                            // The audio rule matches the video rule, except that publish state 4
                            // also bypasses the connection check.
                            if (((_media != null && _media.getConnection(extesionid) != null && audioPublished == 1) || audioPublished == 0
                                    || participant.getPublishState() == 4)
                                    && (audioPublished != audioPublished2 || participant.getPublishState() == 4)) {
                                _cbk.onUserAudioStatus(participant.peerId, audioPublished);
                                participant.audioPublished = audioPublished;
                            }
                        }
                    }
                    _cbk.onUserPropertyChanged(participant, updateattr, fromId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles "candidate", "answer" and "ready". "started" and messages without a type are
     * ignored.
     */
    private void onSignalingMessage(Object[] objects) {

        JSONObject data = (JSONObject) objects[0];
        if (data.has("mess")) {
            JSONObject mess = data.optJSONObject("mess");
            if (!mess.has("type")) {
                return;
            }
            if (mess.optString("type").equals("candidate")) {
                String ice_str = mess.optString("candidate");
                JSONObject jobj = null;
                try {
                    jobj = new JSONObject(ice_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String candidate = jobj.optString("candidate");

                //过滤掉IPV6地址
                if (Pattern.matches(".+ ([\\da-fA-F]{0,4}:){5,7}[\\da-fA-F]{0,4} .+", candidate)) {
                    return;
                }
                // Any candidate containing "TCP" is dropped.
                if (candidate.indexOf("TCP") >= 0) {
                    return;
                }

                if (_room_ip != null && !TextUtils.isEmpty(_room_ip)) {
                    candidate = candidate.replaceAll("(\\d+\\.){3}\\d+", _room_ip);
                }

                TKIceCandidate iceCandidate =
                        new TKIceCandidate(
                                candidate,
                                jobj.optString("sdpMid"),
                                Integer.parseInt(jobj.optString("sdpMLineIndex"))
                        );

                String streamId = data.optString("streamId", "");
                //可能是candidate转发过来的，带的peerId字段
                if (streamId.isEmpty()) {
                    streamId = data.optString("peerId");
                }
                SdkLogger.log("onSignalingMessage----candidate", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

                String tmpId = "";
                // Engine connections are keyed by extension id, and the local stream's connection
                // is keyed by your own peerId. Other ids are looked up in remoteStreams first,
                // then in the local streams.
                if (streamId.equals(localStreamId)) {
                    tmpId = _myself.peerId;
                } else {
                    Stream remoteStream = null;
                    if (hasStream(remoteStreams, streamId)) {
                        remoteStream = findRemoteStreamByStreamId(streamId);
                    } else {
                        remoteStream = findLocalStreamByStreamId(streamId);
                    }
                    tmpId = remoteStream.getExtensionId();
                }
                _media.addRemoteIceCandidate(iceCandidate, tmpId);
            } else if (mess.optString("type").equals("answer")) {
                SdkLogger.log("Got sub sdp answer", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

                SessionDescription.Type type = SessionDescription.Type.ANSWER;
                String strsdp = mess.optString("sdp");
                strsdp = updateBandwidthRestriction(strsdp, _room_video_maxbps);

                String streamId = data.optString("streamId", "");
                if (streamId.isEmpty()) {
                    //可能是candidate转发过来的，带的peerId字段
                    streamId = data.optString("peerId");
                }
                if (_room_ip != null && !TextUtils.isEmpty(_room_ip)) {
                    // The same IPv4 rewrite is applied to the SDP.
                    strsdp = strsdp.replaceAll("(\\d+\\.){3}\\d+", _room_ip);
                }

                // With configure 91 set, an fmtp line is appended after every opus rtpmap line.
                if (getChairmanConfigure(91)) {
                    String tmpOld = "a=rtpmap:111 opus/48000/2\n" +
                            "a=fmtp:111 minptime=10;useinbandfec=1;maxaveragebitrate=128000;maxplaybackrate=48000;stereo=1";
                    String tmpNew = tmpOld;
                    if (audiobitrate != 0) {
                        // The field itself is scaled, e.g. 64 becomes 64000 and replaces 128000 in
                        // the fmtp line.
                        audiobitrate = audiobitrate * 1000;
                        tmpNew = tmpOld.replace("128000", audiobitrate + "");
                    }
                    strsdp = strsdp.replace("a=rtpmap:111 opus/48000/2", tmpNew);
                }
                SdkLogger.log("onSignalingMessage----answer", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

                String tmpId = "";
                if (streamId.equals(localStreamId)) {
                    tmpId = _myself.peerId;
                } else {
                    Stream remoteStream = null;
                    if (hasStream(remoteStreams, streamId)) {
                        remoteStream = findRemoteStreamByStreamId(streamId);
                    } else {
                        remoteStream = findLocalStreamByStreamId(streamId);
                    }
                    tmpId = remoteStream.getExtensionId();
                }
                _media.processAnswer(new SessionDescription(type, strsdp), tmpId);
            } else if (mess.optString("type").equals("ready")) {
                SdkLogger.log("onSignalingMessage----ready", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

                String streamId = data.optString("streamId");
                //可能是candidate转发过来的，带的peerId字段
                if (streamId.isEmpty()) {
                    streamId = data.optString("peerId");
                }
                Stream remoteStream = null;
                if (streamId.equals(localStreamId)) {
                    remoteStream = findLocalStreamByStreamId(streamId);
                } else {
                    remoteStream = findRemoteStreamByStreamId(streamId);
                }
                if (remoteStream != null) {
                    SdkLogger.log("ready steamId = " + remoteStream.getStreamId() + "time = " + System.currentTimeMillis(),
                            TAG,
                            Thread.currentThread().getStackTrace()[2].getLineNumber());
                    // A ready on your own stream ends publish negotiation. If the publish state
                    // went to 0 in the meantime, the unpublish happens now.
                    if (remoteStream.getExtensionId().equals(_myself.peerId)) {
                        //发布ready
                        isPublishFinish = true;
                        if (_myself.publishState == 0) {
                            unpublishVideo();
                        }
                    }
                    String userId = remoteStream.getExtensionId();
                    if (userId.indexOf(":") != -1) {
                        userId = remoteStream.getExtensionId().substring(0, remoteStream.getExtensionId().indexOf(":"));
                    }
                    RoomUser stuUser = _users.get(userId);
                    if (userId.equals(_myself.peerId)) {
                        // Publish counters reset after a successful publish.
                        publishTime = 1;
                        publishCount = 0;
                    } else {
                        //健康检查统计
                        remoteStream.isConnected = true;
                        remoteStream.subTime = 1;
                    }

                    if (_cbk != null) {
                        if (streamId.equals(localStreamId)) {
                            _cbk.onInfo(1504, "publish secuess connectid = " + remoteStream.getExtensionId());
                        } else {
                            _cbk.onInfo(1505, "subscribe secuess connectid = " + remoteStream.getExtensionId());
                        }
                    }

                    if (remoteStream.getExtensionId().equals(_myself.peerId)) {
                        checkDevice(_myself.publishState);
                    }
                    //连接成功，从未订阅列表中移除
                    remoteUnSubStreams.remove(remoteStream.getStreamId());
                    changeUserProperty(_myself.peerId, "__all", "udpstate", 1);

                    if (_cbk != null) {
                        // The ":media", ":screen" and ":file" suffixes route to share-state
                        // callbacks with state 1. All other suffixes are treated as camera
                        // streams.
                        if (remoteStream.getExtensionId().endsWith(":media")) {
                            _cbk.onShareMediaState(getPeerIdBygetExtensionId(remoteStream.getExtensionId()),
                                    1, remoteStream.attrMap);
                            if (tk_hasWhiteboard) {
                                TKNotificationCenter.getInstance().postNotificationName(1018,
                                        getPeerIdBygetExtensionId(remoteStream.getExtensionId()), 1, remoteStream.attrMap);
                            }

                        } else if (remoteStream.getExtensionId().endsWith(":screen")) {
                            _cbk.onShareScreenState(getPeerIdBygetExtensionId(remoteStream.getExtensionId()),
                                    1);
                        } else if (remoteStream.getExtensionId().endsWith(":file")) {
                            _cbk.onShareFileState(getPeerIdBygetExtensionId(remoteStream.getExtensionId()),
                                    1);
                        } else {
                            // An unknown user ends handling here, with no status callbacks.
                            if (stuUser == null) return;
                            String classId = "";
                            String peerId = stuUser.peerId;
                            if (remoteStream.getExtensionId().indexOf(":") != -1) {
                                // Only the first two segments are used, as peerId and classId.
                                String[] tmpIds = remoteStream.getExtensionId().split(":");
                                //主讲台处理
                                peerId = tmpIds[0];
                                classId = tmpIds[1];
                            }
                            //--以前是否推流
                            String tmpProkey = "videoPublished";
                            if (!TextUtils.isEmpty(classId)) {
                                tmpProkey = "videoPublished:" + classId;
                            }
                            int audioPublished2 = stuUser.audioPublished;
                            int videoPublished2 = stuUser.properties.get(tmpProkey) == null ? 0 : (int) stuUser.properties.get(tmpProkey);
                            //现在是否推流
                            int audioPublished = stuUser.audioStatus();
                            int videoPublished = stuUser.videoStatus(classId);
                            //视频状态变化 回调应用层
                            if (videoPublished2 != videoPublished) {
                                if (!TextUtils.isEmpty(classId)) {
                                    _cbk.onUserVideoStatus(peerId, videoPublished, classId);

                                } else {
                                    _cbk.onUserVideoStatus(peerId, videoPublished);
                                }
                                stuUser.properties.put(tmpProkey, videoPublished);
                            }
                            //音频状态变化 回调应用层
                            if (audioPublished2 != audioPublished) {
                                _cbk.onUserAudioStatus(peerId, audioPublished);
                                stuUser.audioPublished = audioPublished;
                            }
                        }
                    }
                }
            } else if (mess.optString("type").equals("started")) {
            }
        }
    }

    /**
     * Merges updated attributes into the stream's attrMap and reports media-type streams.
     */
    private void onUpdateAttributeStream(Object[] objects) {
        JSONObject obj = (JSONObject) objects[0];
        String streamId = obj.optString("id");
        JSONObject attrs = obj.optJSONObject("attrs");
        //处理课件库流更新属性
        Stream remoteStream = findRemoteStreamByStreamId(streamId);
        if (remoteStream != null) {
            // attrs must be present for any stream in the list.
            Iterator<String> iter = attrs.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = null;
                try {
                    value = attrs.get(key);
                    remoteStream.attrMap.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Every attribute update resets the media-control flag.
            isControlMedia = false;
            if (_cbk != null) {
                Number numseat = (Number) remoteStream.attrMap.get("position");
                // A missing position defaults to 0.
                int seat = numseat != null ? numseat.intValue() : 0;
                try {
                    // Only "media" streams are reported. A missing type ends up in the catch
                    // below.
                    if (remoteStream.attrMap.get("type").equals("media")) {
                        _cbk.onUpdateAttributeStream(getPeerIdBygetExtensionId(remoteStream.getExtensionId()),
                                seat, (boolean) (remoteStream.attrMap.get("pause") == null ? false : remoteStream.attrMap.get("pause")),
                                remoteStream.attrMap);
                        if (tk_hasWhiteboard) {
                            TKNotificationCenter.getInstance().postNotificationName(1019,
                                    getPeerIdBygetExtensionId(remoteStream.getExtensionId()), seat,
                                    (boolean) (remoteStream.attrMap.get("pause") == null ? false : remoteStream.attrMap.get("pause")),
                                    remoteStream.attrMap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*****************************************************************************************
     * 其他用户进入房间
     ****************************************************************************************/
    private void onUserJoin(Object[] objects) {
        JSONObject obj = (JSONObject) objects[0];
        SdkLogger.log("participantJoined",
                TAG,
                Thread.currentThread().getStackTrace()[2].getLineNumber());

        String userid2 = obj.optString("id");
        if (obj.has("properties")) {
            JSONObject newclient_properties = obj.optJSONObject("properties");
            // An existing RoomUser is reused, so references to it held elsewhere see the rejoin.
            // Its properties are replaced, not merged.
            RoomUser userClient = _users.get(userid2);
            if (userClient == null) {
                // New client
                userClient = new RoomUser();
                userClient.peerId = userid2;
            }
            try {
                // If conversion fails, the previous properties are kept.
                userClient.properties = AppRTCUtils.jsonToMap1(newclient_properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            userClient.nickName = newclient_properties.optString("nickname");
            userClient.hasAudio = newclient_properties.optBoolean("hasaudio");
            userClient.hasVideo = newclient_properties.optBoolean("hasvideo");
            userClient.canDraw = newclient_properties.optBoolean("candraw");
            userClient.role = newclient_properties.optInt("role");
            userClient.publishState = newclient_properties.optInt("publishstate");
            _users.put(userClient.peerId, userClient);

            if (_cbk != null) {
                _cbk.onUserJoined(userClient, false);
            }
            if (tk_hasWhiteboard) {
                TKNotificationCenter.getInstance().postNotificationName(1006, userClient, false, obj);
            }
        }
    }


    /*****************************************************************************************
     * 用户被踢出
     ****************************************************************************************/
    private void onUserKickOut(Object[] args) {
        SdkLogger.log("onParticipantEvicted=", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        // Reason stays 0 when no payload is given.
        int reason = 0;
        if (args != null && args.length > 0) {
            JSONObject obj = (JSONObject) args[0];

            reason = obj != null ? obj.optInt("reason") : 0;

            if (tk_hasWhiteboard) {
                TKNotificationCenter.getInstance().postNotificationName(1012, obj);
            }
        }
        if (_cbk != null) {
            _cbk.onKickedout(reason);
        }
        // The app is told about the kick before the room is left.
        leaveRoom();
    }
}
