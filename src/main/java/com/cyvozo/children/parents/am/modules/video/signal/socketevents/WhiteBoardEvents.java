/*
 * Connects the classroom Socket.IO connection to the whiteboard screen. init(classType) takes the
 * shared socket from SocketToos and registers one Emitter.Listener per server event; group, AI and
 * other lesson types each get a different set. Most incoming payloads are parsed with
 * DealSocketUtil or Gson. The result is handed to the single WhiteBoardSocketListener on the main
 * thread, or posted on the EventBus. The public send methods build payloads and emit them on the
 * same socket, and sendOpenPPTDoc chains further emits from acknowledgements. destroy() detaches
 * every registered event name, drops the listener and clears DealSocketUtil's data; until init has
 * run, every emit is dropped.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.BatchGiveGoddBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GetStarsBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GiveGoodBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ShareScreenBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassType;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ScreenShotBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ShowLoadingEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.UploadPicEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.WhiteBoardEventBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.AnswerAskBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.ChatMessageBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceAllBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany.MuteVoiceBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt.SwitchSlideOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VideoFileBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.voice.VoiceFileBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zmg.ZmgActionBean;
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.lib_common.util.CollectionUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.MainThreadHelper;

import com.orhanobut.logger.Logger;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhiteBoardEvents {
    private static final String TAG = "WhiteBoardEvents";
    /**
     * Receives every parsed event; each dispatch checks it for null, so callbacks that arrive
     * after destroy() or before a listener is set are silently skipped.
     */
    private WhiteBoardSocketListener mlistener;
    /**
     * Set by init from SocketToos.getSocket(); stays null until then, and emit() and on() both
     * check it before use.
     */
    private Socket msocket;
    /**
     * 白板教室类型
     */
    private int classType;

    /**
     * Static, so the last announced audio URL is shared by all instances; onAudioplay reads it
     * because the play event carries no URL of its own.
     */
    private static String voiceUrl;
    private static String videoUrl;

    /**
     * One instance is reused for every whiteboard dispatch, and every write to it happens inside a
     * main-thread runnable. A listener that keeps the reference sees its type and data overwritten
     * by the next message, so it must copy what it needs.
     */
    private SocketMsgBean sockMessagebean = new SocketMsgBean();
    /**
     * Names passed to on(), kept so destroy() can call off() for each; a name is recorded even
     * when the socket was null at registration.
     */
    private List<String> addEventWhiteBoardList = new CopyOnWriteArrayList<>();


    /**
     * Logs the numeric client id the server assigns; nothing else reads it.
     */
    private Emitter.Listener OnClientId = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("client id", args);
            if (args != null && args.length > 0) {
                // The first argument must be an Integer; any other type throws ClassCastException
                // on the socket thread.
                int clientId = (Integer) args[0];
                Logger.i(TAG + "clientId:" + clientId);
            }
        }

    };
    /**
     * Parses a live whiteboard action on the main thread and forwards it as "whiteboard data". A
     * slide switch also requests that page's stored drawings, at most once per document and page.
     */
    private Emitter.Listener OnWhiteBoardData = new Emitter.Listener() {//白板数据

        @Override
        public void call(Object... args) {

            if (args != null && args.length > 0) {
                WhiteBoardEvents.this.log("白板事件", args);
                MainThreadHelper.runOnMainThread(() -> {
                    //处理白板事件
                    final WhiteBoardEventBean bean = DealSocketUtil.dealWhiteBoardFromServer((JSONArray) args[0]);
                    // A payload that DealSocketUtil cannot turn into a bean is dropped without
                    // reaching the listener.
                    if (bean != null) {
                        //白板动作名称
                        if ("!switch-slide".equals(bean.getActionName())) {
                            // Reads the document id and page left in DealSocketUtil's static
                            // fields after the parse above. Both must be non-empty, or no page
                            // request is made.
                            if (!TextUtils.isEmpty(DealSocketUtil.switchPPTDocID) && !TextUtils.isEmpty(DealSocketUtil.switchPPTPage)) {
                                List<String> switchPageList = DealSocketUtil.switchPageList.get(DealSocketUtil.switchPPTDocID);
                                // switchPageList maps document id to the pages already requested.
                                // For doc "d1" page "3", the first switch creates ["3"] and emits
                                // "whiteboard page"; a later switch back to page 3 finds "3" in
                                // the list and emits nothing.
                                if (switchPageList == null) {
                                    switchPageList = new ArrayList<>();
                                    switchPageList.add(DealSocketUtil.switchPPTPage);
                                    DealSocketUtil.switchPageList.put(DealSocketUtil.switchPPTDocID, switchPageList);
                                    sendWhiteboardPage(DealSocketUtil.switchPPTPage, DealSocketUtil.switchPPTDocID);
                                } else {
                                    if (!switchPageList.contains(DealSocketUtil.switchPPTPage)) {
                                        switchPageList.add(DealSocketUtil.switchPPTPage);
                                        DealSocketUtil.switchPageList.put(DealSocketUtil.switchPPTDocID, switchPageList);
                                        sendWhiteboardPage(DealSocketUtil.switchPPTPage, DealSocketUtil.switchPPTDocID);
                                    }
                                }
                            }
                        }

                        // The type string tells the listener this is a single live action, in
                        // contrast to the "whiteboard catch up data" lists sent by the page
                        // handlers.
                        sockMessagebean.setMsgType("whiteboard data");
                        sockMessagebean.setMsgData(bean);

                        if (mlistener != null) {

                            mlistener.onWhiteBordData(sockMessagebean);
                        }


                    }
                });
            }
        }

    };
    /**
     * Handles the full snapshot sent on joining: it records the current courseware, asks for the
     * current page's drawings and forwards any cached actions. A loading indicator is shown while
     * this runs.
     */
    private Emitter.Listener OnWhiteboardCurrentData = new Emitter.Listener() {//当前页面白板数据

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("当前页面的白板数据", args);
            // Posted before any parsing so the screen shows loading; the matching false is posted
            // at the end of this call and again inside the runnable.
            EventBusUtils.post(new ShowLoadingEvent(true));
            if (args != null && args.length > 0) {
                if (args[0] instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) args[0];
                    // Both stay empty if their keys are missing or parsing fails, and are still
                    // passed to sendWhiteboardPage below.
                    String currentLoad = "";
                    String pageNum = "";
                    try {
                        if (!jsonObject.isNull("currentLoad")) {
                            currentLoad = jsonObject.getString("currentLoad");
                        }
                        if (!jsonObject.isNull("sliderCurrentPage")) {//第一次连接获取当前页码
                            JSONObject object = jsonObject.getJSONObject("sliderCurrentPage");
                            // sliderCurrentPage is keyed by document id. With currentLoad "doc1"
                            // and sliderCurrentPage {"doc1":"2"}, pageNum becomes "2".
                            if (!object.isNull(currentLoad)) {
                                pageNum = object.getString(currentLoad);
                            }
                        }
                        if (!jsonObject.isNull("ppts")) {
                            JSONArray array = jsonObject.getJSONArray("ppts");
                            // The ppts array is stored in the SaveCoursewareData singleton, so
                            // other code can read the courseware list without going through the
                            // listener.
                            SaveCoursewareData.getInstance().setCoursewareArray(array);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // With the example above this emits "whiteboard page" with "2" and "doc1.2".
                    sendWhiteboardPage(pageNum, currentLoad);
                    // The list comes from the same snapshot object; an empty or null result skips
                    // the dispatch, but loading is still cleared below.
                    final List catchlist = DealSocketUtil.dealWhiteboardCurrentData(jsonObject);
                    if (!CollectionUtils.isEmpty(catchlist)) {
                        MainThreadHelper.runOnMainThread(() -> {
                            sockMessagebean.setMsgData(catchlist);
                            sockMessagebean.setMsgType("whiteboard catch up data");
                            EventBusUtils.post(new ShowLoadingEvent(false));
                            if (mlistener != null) {
                                mlistener.onWhiteBordData(sockMessagebean);
                            }
                        });
                    }
                }
            }
            // Runs on the socket thread whether or not the payload was usable, so the indicator
            // does not stay on when args are missing or the list is empty.
            EventBusUtils.post(new ShowLoadingEvent(false));
        }

    };
    /**
     * Answers a "whiteboard page" request with that page's stored actions and forwards them to the
     * listener as catch-up data.
     */
    private Emitter.Listener OnWhiteboardPage = new Emitter.Listener() {//某页白板数据

        @Override
        public void call(Object... args) {

            if (args != null && args.length > 0) {
                WhiteBoardEvents.this.log("某页白板数据", args);
                // args[0] must be a JSONArray; any other type throws ClassCastException before the
                // main-thread post.
                final List catchlist = DealSocketUtil.dealWhiteboardPage((JSONArray) args[0]);
                if (!CollectionUtils.isEmpty(catchlist)) {
                    MainThreadHelper.runOnMainThread(new Runnable() {

                        @Override
                        public void run() {

                            sockMessagebean.setMsgData(catchlist);
                            sockMessagebean.setMsgType("whiteboard catch up data");
                            if (mlistener != null) {
                                mlistener.onWhiteBordData(sockMessagebean);
                            }
                        }
                    });
                }
            }
        }

    };
    /**
     * Collects the pen colours the server allows, as strings, and passes the list to the listener.
     */
    private Emitter.Listener onClientGraphAbility = new Emitter.Listener() {//可用画笔能量集

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("可用画笔能量集", args);
            if (args != null && args.length > 0) {
                JSONArray jsonArray = (JSONArray) args[0];
                ArrayList<String> colors = new ArrayList<>();
                // An entry whose getString throws is logged and skipped, so the list can be
                // shorter than the array.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        colors.add(jsonArray.getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Unlike most handlers, this calls the listener directly on the socket thread
                // instead of posting to the main thread.
                if (mlistener != null) mlistener.onClientGraphAbility(colors);
            }
        }

    };
    /**
     * Passes the hash of the closed PPT document to the listener on the main thread; args[0] must
     * be a String.
     */
    private Emitter.Listener onClosePPTDoc = new Emitter.Listener() {//删除PPT

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("删除PPT", args);
            if (args != null && args.length > 0) {
                final String closeHash = (String) args[0];
                MainThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mlistener != null) {
                            mlistener.onClosePptDoc(closeHash);
                        }

                    }
                });

            }

        }

    };
    /**
     * Forwards the drawing-permission string for lessons outside the small, group and AI types,
     * the only ones init registers this event for.
     */
    private Emitter.Listener onOperationNotify = new Emitter.Listener() {//一对一课程画笔权限

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("一对一课程画笔权限", args);
            if (args != null && args.length > 0) {
                final String operationNotify = (String) args[0];
                MainThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mlistener != null) {
                            mlistener.onOperationNotify(operationNotify);
                        }

                    }
                });

            }

        }

    };
    /**
     * Parses an incoming room chat message and delivers it to the listener on the main thread.
     */
    private Emitter.Listener onChatMessage = new Emitter.Listener() {//接受聊天数据

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("onChatMessage", args);
            // Tracked before the argument check, so the event is counted even when the payload is
            // empty.
            FullLinkHelper.trackSplitEvent("chat_message");
            if (args != null && args.length > 0) {
                JSONObject jsonObject = (JSONObject) args[0];
                final ChatMessageBean chatMessageBean = DealSocketUtil.dealChatMessage(jsonObject);
                MainThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mlistener != null) {
                            mlistener.onChatMessage(chatMessageBean);
                        }
                    }
                });

            }

        }
    };

    private Emitter.Listener getChatEvents = null;

    {
        getChatEvents = new Emitter.Listener() {//获取上线后的所以历史聊天事件

            @Override
            public void call(Object... args) {

                List msgList;
                try {
                    FullLinkHelper.trackSplitEvent("chat_message_catch_up_events");
                    if (args != null && args.length > 0 && args[0] != null) {
                        JSONArray jsonArray = (JSONArray) args[0];
                        String msgsStr = jsonArray.toString();
                        msgList = GsonUtil.toList(msgsStr, ChatMessageBean.class);

                        CollectionUtils.isEmpty(msgList);

                    }
                } catch (Exception e) {

                }

            }
        };
    }


    /**
     * Announces an audio file. Its URL is stored in the static voiceUrl so later play events can
     * refer to it, and the listener gets an "upload" bean.
     */
    private Emitter.Listener onShowVoiceFile = new Emitter.Listener() {//展示音频文件上传

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("展示音频文件", args);
            // An empty string argument is ignored, so voiceUrl keeps its previous value.
            if (args != null && args.length > 0 && !TextUtils.isEmpty(args[0].toString())) {
                final VoiceFileBean voiceFileBean = new VoiceFileBean();
                voiceUrl = args[0].toString();
                voiceFileBean.setFullUrl(args[0].toString());
                voiceFileBean.setType("upload");
                MainThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mlistener != null) {
                            mlistener.onShowVoiceFile(voiceFileBean);
                        }
                    }
                });

            }


        }
    };
    /**
     * Carries no arguments of its own: the bean is filled from voiceUrl, which is "" after a close
     * and null if no file was ever shown.
     */
    private Emitter.Listener onAudioplay = new Emitter.Listener() {//音频播放

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("音频播放", args);
            final VoiceFileBean voiceFileBean = new VoiceFileBean();
            voiceFileBean.setFullUrl(voiceUrl);
            voiceFileBean.setType("play");
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mlistener != null) {
                        mlistener.onAudioplay(voiceFileBean);
                    }
                }
            });


        }
    };
    /**
     * Pause needs no URL; only the type "pause" is set.
     */
    private Emitter.Listener onAudioPause = new Emitter.Listener() {//音频暂停

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("音频暂停", args);
            final VoiceFileBean voiceFileBean = new VoiceFileBean();
            voiceFileBean.setType("pause");
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mlistener != null) {
                        mlistener.onAudioPause(voiceFileBean);
                    }
                }
            });


        }
    };
    /**
     * Clears the stored URL so a later play without a new show event gets an empty URL.
     */
    private Emitter.Listener onCloseVoiceFile = new Emitter.Listener() {//关闭音频文件

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("关闭音频文件", args);
            final VoiceFileBean voiceFileBean = new VoiceFileBean();
            voiceUrl = "";
            voiceFileBean.setType("close");
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mlistener != null) {
                        mlistener.onCloseVoiceFile(voiceFileBean);
                    }
                }
            });


        }
    };
    /**
     * Converts the first argument with String.valueOf, so a number 12.5 becomes "12.5" and a
     * string passes through unchanged.
     */
    private Emitter.Listener onAudioSeek = new Emitter.Listener() {//音频拖拽进度条

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("音频拖拽进度条", args);
            if (args != null && args.length > 0) {
                final VoiceFileBean voiceFileBean = new VoiceFileBean();
                voiceFileBean.setDragtime(String.valueOf(args[0]));
                voiceFileBean.setType("dragtime");
                MainThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mlistener != null) {
                            mlistener.onAudioSeek(voiceFileBean);
                        }
                    }
                });

            }

        }
    };
    /**
     * Same as the audio show handler, but stores into the static videoUrl and notifies
     * onShowVideoFile.
     */
    private Emitter.Listener onShowVideoFile = new Emitter.Listener() {//展示视频文件

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("展示视频文件", args);
            if (args != null && args.length > 0 && !TextUtils.isEmpty(args[0].toString())) {
                final VideoFileBean videoFileBean = new VideoFileBean();
                videoUrl = args[0].toString();
                videoFileBean.setFullUrl(args[0].toString());
                videoFileBean.setType("upload");
                MainThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mlistener != null) {
                            mlistener.onShowVideoFile(videoFileBean);
                        }
                    }
                });

            }

        }
    };
    /**
     * Resets videoUrl to "" before notifying, matching the audio close handler.
     */
    private Emitter.Listener onCloseVideoFile = new Emitter.Listener() {//关闭视频文件

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("关闭视频文件", args);
            final VideoFileBean videoFileBean = new VideoFileBean();
            videoUrl = "";
            videoFileBean.setType("close");
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mlistener != null) {
                        mlistener.onCloseVideoFile(videoFileBean);
                    }

                }
            });


        }
    };
    /**
     * Filled from videoUrl, so it plays whatever the last show event announced.
     */
    private Emitter.Listener onVideoPlay = new Emitter.Listener() {//视频播放

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("视频播放", args);
            final VideoFileBean videoFileBean = new VideoFileBean();
            videoFileBean.setFullUrl(videoUrl);
            videoFileBean.setType("play");
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mlistener != null) {
                        mlistener.onVideoPlay(videoFileBean);
                    }
                }
            });


        }
    };
    /**
     * Only the type "pause" is set; no URL is needed.
     */
    private Emitter.Listener onVideoPause = new Emitter.Listener() {//视频暂停

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("视频暂停", args);
            final VideoFileBean videoFileBean = new VideoFileBean();
            videoFileBean.setType("pause");
            MainThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mlistener != null) {
                        mlistener.onVideoPause(videoFileBean);
                    }
                }
            });


        }
    };
    /**
     * The seek position is passed as a string, as in the audio seek handler.
     */
    private Emitter.Listener onVideoSeek = new Emitter.Listener() {//视频拖拽进度条

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("视频拖拽进度条", args);
            if (args != null && args.length > 0) {
                final VideoFileBean videoFileBean = new VideoFileBean();
                videoFileBean.setDragtime(String.valueOf(args[0]));
                videoFileBean.setType("dragtime");
                MainThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mlistener != null) {
                            mlistener.onVideoSeek(videoFileBean);
                        }

                    }
                });

            }

        }
    };
    /**
     * Only a JSONObject payload is accepted; it is mapped field by field onto VoiceFileBean by
     * Gson through its string form.
     */
    private Emitter.Listener onReceiveFile = new Emitter.Listener() {//收到音频文件

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("收到音频文件", args);
            if (args != null && args.length > 0 && args[0] instanceof JSONObject) {
                final VoiceFileBean voiceFileBean = GsonUtil.toBean(String.valueOf(args[0]), VoiceFileBean.class);
                MainThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mlistener != null) {
                            mlistener.onVoiceFile(voiceFileBean);
                        }
                    }
                });


            }

        }
    };
    /**
     * Same mapping as the audio receiver, producing a VideoFileBean for onVideoFile.
     */
    private Emitter.Listener onReceiveVideo = new Emitter.Listener() {//收到视频文件

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("收到视频文件", args);
            if (args != null && args.length > 0 && args[0] instanceof JSONObject) {
                final VideoFileBean videobean = GsonUtil.toBean(String.valueOf(args[0]), VideoFileBean.class);
                MainThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mlistener != null) {
                            mlistener.onVideoFile(videobean);
                        }
                    }
                });


            }

        }
    };
    /**
     * Maps the payload's string form onto MuteVoiceBean and hands it to the listener on the main
     * thread.
     */
    private Emitter.Listener onMuteVoice = new Emitter.Listener() {//禁言单个学生

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("禁言单个学生", args);
            if (args != null && args.length > 0) {

                final MuteVoiceBean muteVoiceBean = GsonUtil.toBean(String.valueOf(args[0]), MuteVoiceBean.class);

                MainThreadHelper.runOnMainThread(() -> {
                    if (mlistener != null) {
                        mlistener.onMuteVoice(muteVoiceBean);
                    }
                });


            }

        }
    };
    /**
     * Same as the single-student handler, using MuteVoiceAllBean and onMuteVoiceAll.
     */
    private Emitter.Listener onMuteVoiceAll = new Emitter.Listener() {//禁言所有学生

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("禁言所有学生", args);
            if (args != null && args.length > 0) {

                final MuteVoiceAllBean muteVoiceAllBean = GsonUtil.toBean(String.valueOf(args[0]), MuteVoiceAllBean.class);
                MainThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mlistener != null) {
                            mlistener.onMuteVoiceAll(muteVoiceAllBean);
                        }
                    }
                });
            }

        }
    };
    /**
     * Converts a JSON object of id to star count into a HashMap and posts it on the EventBus
     * instead of the listener.
     */
    private Emitter.Listener onGetStars = new Emitter.Listener() {//点赞集合

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("点赞集合", args);
            if (args != null && args.length > 0 && args[0] instanceof JSONObject) {
                String json = String.valueOf(args[0]);
                // The TypeToken keeps the generic types at runtime, so {"u1":3} becomes a map from
                // "u1" to Integer 3 rather than Gson's default Double values.
                Type type = new TypeToken<HashMap<String, Integer>>() {
                }.getType();
                Gson converter = new Gson();
                HashMap<String, Integer> map = converter.fromJson(json, type);
                EventBusUtils.post(new GetStarsBean(map));
            }
        }
    };
    /**
     * Posts a single star award on the EventBus when it identifies a student and awards at least
     * one star.
     */
    private Emitter.Listener onGiveGood = new Emitter.Listener() {//点赞give good

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("点赞give good", args);
            if (args != null && args.length > 0 && args[0] instanceof JSONObject) {
                GiveGoodBean giveGoodBean = GsonUtil.toBean(String.valueOf(args[0]), GiveGoodBean.class);
                // In AI lessons the student is identified by userId, otherwise by mobile. If that
                // field is empty, or stars is 0 or negative, the award is dropped.
                if (!TextUtils.isEmpty((classType == ClassType.AI_LESSON ? giveGoodBean.getUserId() : giveGoodBean.getMobile())) && giveGoodBean.getStars() > 0) {
                    EventBusUtils.post(giveGoodBean);
                }
            }
        }
    };

    //点赞，批量点赞功能
    private Emitter.Listener getBatchGiveGood = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            log("新版点赞，批量点赞功能", args);
            if (args != null && args.length > 0) {
                // The whole list is posted unfiltered, unlike the single award handler, which
                // checks id and star count.
                List<GiveGoodBean> list = GsonUtil.toList(String.valueOf(args[0]), GiveGoodBean.class);
                EventBusUtils.post(new BatchGiveGoddBean(list));
            }
        }
    };

    //获取学生上台
    private Emitter.Listener getShareScreen = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            log("课件上台", args);
            if (args != null && args.length > 0) {
                ShareScreenBean shareScreenBean = GsonUtil.toBean(String.valueOf(args[0]), ShareScreenBean.class);
                // Posted only when the bean parsed and both mobile and type are non-empty.
                if (shareScreenBean != null && !TextUtils.isEmpty(shareScreenBean.getMobile()) &&
                        !TextUtils.isEmpty(shareScreenBean.getType())) {
                    EventBusUtils.post(shareScreenBean);
                }
            }
        }
    };


    /**
     * Builds the teacher's reply to a raised hand from the optional flag and mobile fields.
     */
    private Emitter.Listener onTeacherAwnserAsk = new Emitter.Listener() {//举手

        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("举手回应", args);
            if (args != null && args.length > 0 && args[0] instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) args[0];
                final AnswerAskBean answerAskBean = new AnswerAskBean();
                try {
                    // Missing fields leave the bean's defaults. A JSONException stops filling
                    // partway, but the partly filled bean is still dispatched.
                    if (!jsonObject.isNull("flag")) {
                        boolean flag = jsonObject.getBoolean("flag");//举手是否成功
                        answerAskBean.setFlag(flag);
                    }
                    if (!jsonObject.isNull("mobile")) {
                        String mobile = jsonObject.getString("mobile");
                        answerAskBean.setMobile(mobile);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MainThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mlistener != null) {
                            mlistener.onTeacherAwnserAsk(answerAskBean);
                        }
                    }
                });


            }


        }
    };
    /**
     * Forwards a live zmg action; parsing happens inside the main-thread runnable, not on the
     * socket thread.
     */
    private Emitter.Listener onZmgListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("onZmgListener", args);
            if (args != null && args.length > 0) {
                MainThreadHelper.runOnMainThread(new Runnable() {

                    @Override
                    public void run() {

                        // Rechecks the captured args before casting; a non-JSONObject payload or a
                        // null parse result is ignored.
                        if (args != null && args[0] instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) args[0];
                            final ZmgActionBean zmgActionBean = DealSocketUtil.dealZmg(jsonObject);


                            if (mlistener != null && zmgActionBean != null) {
                                mlistener.onGameZmg(zmgActionBean);
                            }
                        }
                    }
                });

            }
        }
    };
    /**
     * Replays zmg history to onGameHistory with the same loading on/off pattern as the
     * current-data handler.
     */
    private Emitter.Listener onGetZmgListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("onGetZmgListener", args);
            EventBusUtils.post(new ShowLoadingEvent(true));
            if (args != null && args.length > 0 && args[0] instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) args[0];
                final ZmgActionBean zmgActionBean = DealSocketUtil.dealGetZmg(jsonObject);

                MainThreadHelper.runOnMainThread(() -> {
                    EventBusUtils.post(new ShowLoadingEvent(false));
                    if (mlistener != null && zmgActionBean != null) {
                        mlistener.onGameHistory(zmgActionBean);
                    }
                });

            }
            // Cleared on the socket thread even when the payload is not a JSONObject, so the
            // indicator never waits for a dispatch that will not come.
            EventBusUtils.post(new ShowLoadingEvent(false));
        }
    };


    /**
     * Builds a screenshot request from the payload and hands it to the listener on the main
     * thread.
     */
    private Emitter.Listener onScreenShotListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            WhiteBoardEvents.this.log("屏幕截图", args);
            if (args != null && args.length > 0) {
                if (args[0] instanceof JSONObject) {
                    final JSONObject jsonObject = (JSONObject) args[0];
                    final ScreenShotBean scrennShotBean = new ScreenShotBean();
                    try {
                        // A missing type defaults to 0, and a missing imgName leaves the bean's
                        // default.
                        int type = !jsonObject.isNull("type") ? jsonObject.getInt("type") : 0;
                        scrennShotBean.setType(type);
                        if (!jsonObject.isNull("imgName")) {
                            String imgName = jsonObject.getString("imgName");
                            scrennShotBean.setImgName(imgName);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    MainThreadHelper.runOnMainThread(new Runnable() {

                        @Override
                        public void run() {
                            if (mlistener != null && scrennShotBean != null) {
                                mlistener.onScreenShot(scrennShotBean);
                            }
                        }
                    });

                }
            }

        }
    };


    public void sendLessonStatusSocketUrl() {

    }

    //通知服务端开始上课

    public void startLesson() {
        // Sent without payload or acknowledgement; it is dropped if init has not set the socket.
        emit("lesson start");

    }

    //通知服务端下课

    public void endLesson() {
        // Same as startLesson, with no payload or acknowledgement.
        emit("lesson end");

    }

    /**
     * 通知服务器，腾讯推流成功
     */
    public void tencentPushStream(String streamId) {
        Logger.i(TAG + "tencent push streamId:" + streamId);
        JSONObject jsonObject = new JSONObject();

        try {
            // The server reads the id under the key "streamID"; a put failure is only logged and
            // the object is sent without it.
            jsonObject.put("streamID", streamId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        emit("tencent push stream", jsonObject, new Ack() {
            @Override
            public void call(Object... args) {
                Logger.i(TAG + "tencent push stream！");
            }
        });

    }

    //上传白板事件
    public void sendWhiteData(SocketMsgBean socketMsgBean) {
        // The wire format is built by DealSocketUtil from the bean; the acknowledgement only logs.
        emit("whiteboard data", DealSocketUtil.dealSendWhiteData(socketMsgBean), new Ack() {
            @Override
            public void call(Object... args) {
                Logger.i(TAG + "发送白板数据到服务器！");
            }
        });
    }

    /**
     * Asks the server for one page's stored drawings; the reply arrives through OnWhiteboardPage.
     */
    public void sendWhiteboardPage(String page, String docID) {
        Logger.d(TAG + "sendWhiteboardPage page:" + page + ";;docID:" + docID);
        // The second argument joins document id and page. For docID "doc1" and page "4" it is
        // "doc1.4"; the draft board always uses "draftboard.1" whatever the page.
        emit("whiteboard page", page,
                "draftboard".equals(docID) ? docID + ".1"
                        : docID + "." + page, new Ack() {
                    @Override
                    public void call(Object... args) {
                    }
                });
    }


    //上传图片，打开PPT文档
    public void sendOpenPPTDoc(final UploadPicEvent picEvent) {
        Logger.i(TAG + "sendOpenPPTDoc！");

        // Only the slide hash is sent. The whiteboard actions that load the document start after
        // the server acknowledges it.
        emit("open ppt doc", picEvent.getSlideHash(), new Ack() {

            @Override
            public void call(Object... args) {

                Logger.i(TAG + "发送上传图片事件到服务器！");
                //发送白板数据
                sendOpenPPTDocWhiteBoard("!load-ppt", picEvent);

            }
        });
    }

    /**
     * 发送上传文档
     */
    public void sendOpenPPTDocWhiteBoard(final String mActionName, final UploadPicEvent picEvent) {

        // Sends one step of document opening. On acknowledgement it starts the next step, so
        // "!load-ppt", "!load-slides" and "!switch-slide" reach the server strictly in that order.
        final JSONArray jsonArray = DealSocketUtil.dealSendOpenPPTDoc(mActionName, picEvent);
        emit("whiteboard data", jsonArray, new Ack() {//发送白板数据
            @Override
            public void call(Object... args) {
                Logger.i(TAG + "发送上传图片!load-ppt到服务器！");

                // Each branch sends the next action with the same picEvent; "!switch-slide" has no
                // successor, so the chain ends there.
                if ("!load-ppt".equals(mActionName)) {//上传ppt
                    Logger.i(TAG + "发送上传图片!load-ppt到服务器！");
                    sendOpenPPTDocWhiteBoard("!load-slides", picEvent);
                } else if ("!load-slides".equals(mActionName)) {//PPT加载资源
                    Logger.i(TAG + "发送上传图片!load-slide到服务器！");
                    sendOpenPPTDocWhiteBoard("!switch-slide", picEvent);
                } else if ("!switch-slide".equals(mActionName)) {//PPT第一页 加载后空白板数据
                    Logger.i(TAG + "发送上传图片!switch-slide到服务器！");
                }
                // Every acknowledged step is also parsed from the same array and fed to the local
                // listener, so this client draws the document without waiting for the server to
                // echo it.
                MainThreadHelper.runOnMainThread(new Runnable() {

                    @Override
                    public void run() {

                        if (mlistener != null) {
                            final WhiteBoardEventBean bean = DealSocketUtil.dealWhiteBoardFromServer(jsonArray);
                            if (bean != null) {
                                //白板动作名称
                                if ("!switch-slide".equals(mActionName)) {

                                    // For a slide switch the parsed options must be a
                                    // SwitchSlideOptionsBean; any other type throws
                                    // ClassCastException inside this runnable.
                                    SwitchSlideOptionsBean slideOptionsBean = (SwitchSlideOptionsBean) bean.getActionOptions();
                                    bean.setActionOptions(slideOptionsBean);
                                }

                                sockMessagebean.setMsgType("whiteboard data");
                                sockMessagebean.setMsgData(bean);
                                mlistener.onWhiteBordData(sockMessagebean);

                            }
                        }
                    }
                });
            }
        });
    }

    //加载PPT
    public void sendSlidesMessage() {
        // Replays the cached load and switch arrays, but only in SMALL_LESSON, only while
        // isSwitchWhiteBoard is set and only when both arrays exist.
        if (DealSocketUtil.isSwitchWhiteBoard
                && DealSocketUtil.loadSlidesJsonArray != null && DealSocketUtil.switchSlidesJsonArray != null && classType == ClassType.SMALL_LESSON) {
            // The flag is cleared before sending, so each time it is set causes at most one
            // replay.
            DealSocketUtil.isSwitchWhiteBoard = false;
            // Load goes before switch, the same order as the document-opening chain. The two emits
            // are sent back to back, without waiting for an acknowledgement between them.
            sendSlidesMessage(DealSocketUtil.loadSlidesJsonArray);
            sendSlidesMessage(DealSocketUtil.switchSlidesJsonArray);
        }
    }

    /**
     * Emits a prepared whiteboard array and logs it on acknowledgement; nothing is echoed to the
     * listener.
     */
    private void sendSlidesMessage(final JSONArray jsonArray) {
        emit("whiteboard data", jsonArray, new Ack() {//发送白板数据
            @Override
            public void call(Object... args) {
                Logger.i(TAG + "发送切换课件到服务器！:" + jsonArray.toString());
            }
        });
    }

    //发送房间的聊天事件

    public void sendChatMessage(final String msgText, String sendUserId, String sendUserName) {
        // Defaults the sender type to "student".
        sendChatMessage(msgText, sendUserId, sendUserName, "student");
    }

    //发送房间的聊天事件

    public void sendChatMessage(final String msgText, final String sendUserId, final String sendUserName, String type) {
        // This one JSONObject is both sent and, after acknowledgement, parsed again, so the local
        // echo shows exactly what was sent.
        final JSONObject jsonObject = DealSocketUtil.dealSendChatMessage(msgText, sendUserId, sendUserName, type);
        emit("chat message", jsonObject, new Ack() {

            @Override
            public void call(Object... args) {
                // The ack runs on the socket's thread, so the listener is called on the main
                // thread. The sender's own message reaches the listener only after
                // the server acknowledges it.
                Logger.i(TAG + "发送聊天事件到服务器： " + jsonObject.toString());
                final ChatMessageBean chatMessageBean = DealSocketUtil.dealChatMessage(jsonObject);

                MainThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mlistener != null) {
                            mlistener.onChatMessage(chatMessageBean);
                        }
                    }
                });


            }
        });
    }


    //给服务端发送截图结果

    public void sendScreenShotEnd(String name, String imgType, final int error) {
        Logger.d("发送截图结果到服务器 == " + error);
        // Reported through the generic "emit to mobile" event; the error code is placed in the
        // payload by DealSocketUtil.
        emit("emit to mobile", DealSocketUtil.dealSendScreenShotEnd(name, imgType, error), new Ack() {

            @Override
            public void call(Object... args) {
                Logger.i(TAG + ": " + "发送截图结果到服务器");

            }
        });
    }

    //举手回应
    public void sendEmitToMobile(String mobileid, String eventId, String imgType, final boolean isImmersive) {
        // Immersive mode uses a separate payload builder that also receives the flag; otherwise
        // the standard builder gets only the id, event id and image type.
        JSONObject object = isImmersive ? DealSocketUtil.dealSendDataEmitToMobileImmersive(mobileid, eventId, imgType, isImmersive) : DealSocketUtil.dealSendDataEmitToMobile(mobileid, eventId, imgType);
        emit("emit to mobile", object, new Ack() {

            @Override
            public void call(Object... args) {
                Logger.i(TAG + "发送举手事件到服务器！");
            }
        });
    }


    //将zmg火箭狮子放入服务器

    public void sendZmg(JSONObject jsonObject) {
        Logger.d(TAG + "发送Zmg信息：" + jsonObject.toString());
        // The caller's object is sent as is; the acknowledgement only logs.
        emit("zmg", jsonObject, new Ack() {
            @Override
            public void call(Object... args) {
                Logger.i(TAG + "发送zmg数据到服务器！");
            }
        });
    }


    //获取zmg信息

    public void sendGetZmg(JSONObject jsonObject) {
        Logger.d(TAG + "发送getZmg信息：" + jsonObject.toString());
        // The reply arrives on "get zmg" and is handled by onGetZmgListener.
        emit("get zmg", jsonObject, new Ack() {
            @Override
            public void call(Object... args) {
                Logger.i(TAG + "发送get zmg数据到服务器！");
            }
        });
    }

    /**
     * All sends go through here. When msocket is null, before init or when SocketToos returned
     * none, the event is dropped without notice.
     */
    private void emit(String event, Object... args) {
        if (msocket != null)
            msocket.emit(event, args);

    }


    /**
     * Replaces any earlier listener; only one receives callbacks at a time.
     */
    public void setWhiteBoardlistener(@NonNull WhiteBoardSocketListener listener) {

        this.mlistener = listener;
    }

    /**
     * Must run before any send. classType stored here decides which events are registered and is
     * read later by onGiveGood and sendSlidesMessage.
     */
    public void init(int classType) {
        // 初始化
        this.classType = classType;
        // Each call registers all listeners again, so calling init twice without destroy in
        // between makes each event reach its handler twice.
        msocket = SocketToos.getSocket();
        // Small, small-group and AI lessons get star events; the other types get only the
        // drawing-permission event.
        if (classType == ClassType.SMALL_LESSON || classType == ClassType.SMALL_GROUP_LESSON
                || classType == ClassType.AI_LESSON) {
            on("give good", onGiveGood)//点赞
                    .on("get stars", onGetStars);
            // AI lessons skip batch stars, screen sharing, hand raising and muting.
            if (classType != ClassType.AI_LESSON) {
                on("get batch give good", getBatchGiveGood)//批量点赞
                        .on("get sharing screen", getShareScreen)//学生上台
                        .on("teacher awnser ask", onTeacherAwnserAsk)//举手回应
                        .on("mute voice", onMuteVoice)//禁言单个学生
                        .on("get mute voice", onMuteVoiceAll);//禁言所有学生
            }

        } else {
            on("operation notify", onOperationNotify);//一对一课程画笔权限
        }


        // These events are registered for every lesson type.
        on("whiteboard current data", OnWhiteboardCurrentData)//当前页面的白板数据
                .on("whiteboard page", OnWhiteboardPage)//某页面的白板数据
                .on("client id", OnClientId)//客户端id
                .on("whiteboard data", OnWhiteBoardData)//白板数据 回退 前进 清空等
                .on("client graph ability", onClientGraphAbility)//获取画笔颜色集合
                .on("chat message", onChatMessage)//聊天数据
                .on("close ppt doc", onClosePPTDoc)//删除PPT
                .on("zmg", onZmgListener)//火箭狮子
                .on("get zmg", onGetZmgListener)//历史zmg
                .on("ScreenShot", onScreenShotListener)
                .on("showvoicefile", onShowVoiceFile)//显示音频文件
                .on("audioplay", onAudioplay)//音频播放
                .on("audiopause", onAudioPause)//音频暂停
                .on("closevoicefile", onCloseVoiceFile)//关闭音频文件
                .on("audioseek", onAudioSeek)//音频拖拽进度条
                .on("showvideofile", onShowVideoFile)//显示视频文件
                .on("closevideofile", onCloseVideoFile)//关闭视频文件
                .on("videoplay", onVideoPlay)//视频播放
                .on("videopause", onVideoPause)//视频暂停
                .on("videoseek", onVideoSeek)//视频拖拽进度条
                .on("receive voice file", onReceiveFile)
                .on("receive video file", onReceiveVideo);

    }


    /**
     * Records the name for destroy() and returns this so registrations can be chained.
     */
    private WhiteBoardEvents on(String eventType, Emitter.Listener eventListener) {
        addEventWhiteBoardList.add(eventType);

        // With no socket the listener is not attached; a LessonStatusEvent is posted so this state
        // can be reported elsewhere.
        if (null == msocket) {
            EventBusUtils.post(new LessonStatusEvent("whiteboardEvents mSocket null"));
        } else {
            msocket.on(eventType, eventListener);
        }

        return this;

    }


    /**
     * Detaches events by name and resets the listener and parser state. The finally block runs
     * even if off() throws, so the listener is dropped and DealSocketUtil cleared in every case.
     */
    public void destroy() {
        try {
            if (msocket != null && !addEventWhiteBoardList.isEmpty()) {
                for (String s : addEventWhiteBoardList) {
                    // off(name) removes every listener for that event on the socket, including any
                    // attached by other code under the same name.
                    msocket.off(s);
                }
                addEventWhiteBoardList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mlistener = null;
            DealSocketUtil.clearData();
        }
    }

    /**
     * Joins the args with no separator, so log("x", a, b) logs "WhiteBoardEvents msgs: x args: "
     * followed by a and b run together.
     */
    private void log(String msgs, Object... args) {

        StringBuilder sb = new StringBuilder();
        sb.append(TAG + " msgs: ");
        sb.append(msgs);
        sb.append(" args: ");
        for (Object arg : args) {
            sb.append(arg);

        }
        log(sb.toString());

    }

    private void log(String str) {

        Logger.d(str);
    }

    /**
     * Returns null before a listener is set and after destroy().
     */
    public WhiteBoardSocketListener getMlistener() {
        return mlistener;
    }
}
