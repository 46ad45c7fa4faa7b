/*
 * Connects the shared socket.io socket to one AiClassSocketListener. init takes the socket from
 * SocketToos and registers handlers for seven server events. Each handler logs the event, parses a
 * JSON payload with Gson where the event carries one, and posts the matching callback to the main
 * thread. The send methods emit client events with an Ack that only logs, except the resource
 * request, whose ack calls preparePlay. destroy unregisters every recorded event name, drops the
 * listener and calls DealSocketUtil.clearData. Callbacks run only while a listener is set, because
 * each one checks mlistener for null first.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import app.net.params.UrlParams;
import com.cyvozo.children.parents.am.db.entity.GiveGood;
import com.cyvozo.children.parents.am.db.entity.LessonWillStartDto;
import com.cyvozo.children.parents.am.db.entity.PlayRecorder;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.MainThreadHelper;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AiClassSocketEvents {
  private static final String TAG = "AiClassSocketEvents";

  /**
   * Names passed to on(), kept so destroy can call off for each one; a name is added even when the
   * socket was null and nothing was registered.
   */
  private List<String> addEventWhiteBoardList = new CopyOnWriteArrayList<>();
  /**
   * Assigned only in init; while it is null, emit drops every message and on posts a
   * LessonStatusEvent instead of registering.
   */
  private Socket msocket; //连接通道
  private Emitter.Listener OnPlayBaseResource = new Emitter.Listener() {
    @Override
    public void call(Object... args) {
      log("OnPlayBaseResource",args);
      LogUtils.logDefault("play base resource");
      // Events with no payload are ignored; the first argument is cast to JSONObject, so any other
      // payload type throws on the socket thread.
      if (args != null && args.length > 0 && args[0] != null) {
        //这里拿到的是完整的数据内容
        JSONObject data = (JSONObject)args[0];
        //将json串转化为一个bean类
        RecordBaseInfo lessonBaseInfo = new Gson().fromJson(data.toString(),RecordBaseInfo.class);
        //接受到消息：将数据发送出去(使用主线程)
        MainThreadHelper.runOnMain(() -> {
          if (mlistener != null) mlistener.onGetRecordBaseInfo(lessonBaseInfo);
        });
      }
    }
  };

  /**
   * 播放资源
   */
  private Emitter.Listener OnPlayResource = new Emitter.Listener() {
    @Override
    public void call(Object... args) {
       log("OnPlayResource",args);
      if (args!= null&&args.length>0&&args[0]!=null){
         JSONObject data = (JSONObject) args[0];
         LogUtils.logDefault("play resource data:"+ data.toString());
         // Sends the raw payload, turned into a map, to tracking before parsing it, so it is
         // recorded even if the Gson parse fails.
         FullLinkHelper.trackWithMap("ai_socket_play_resource",  UrlParams.toJsonParams(data.toString()));
         PlayRecorder playRecorder = new Gson().fromJson(data.toString(), PlayRecorder.class);
         MainThreadHelper.runOnMain(() -> {
           if (mlistener != null) mlistener.onPlayReresource(playRecorder);
         });
      }
    }
  };

  /**
   * 播放开始
   */
  private Emitter.Listener OnPlayStart = new Emitter.Listener() {
    @Override
    public void call(Object... args) {
      log("OnPlayStart",args);
      LogUtils.logDefault("play start");
      // Start, pause and resume carry no data the handler uses; args are only logged.
      MainThreadHelper.runOnMain(() -> {
        if (mlistener != null) mlistener.onPlayStart();
      });
    }
  };

  /**
   * 播放暂停
   */
  private Emitter.Listener OnPlayPause = new Emitter.Listener() {
    @Override
    public void call(Object... args) {
       log("OnPlayPause",args);
      LogUtils.logDefault("play pause");
      MainThreadHelper.runOnMain(() -> {
        if (mlistener != null) mlistener.onPlayPause();
      });
    }
  };

  /**
   * 播放恢复
   */
  private Emitter.Listener OnPlayResume = new Emitter.Listener() {
    @Override
    public void call(Object... args) {
      log("onPlayResume",args);
      LogUtils.logDefault("play resume");
      MainThreadHelper.runOnMain(() -> {
        if (mlistener != null) mlistener.onPlayResume();
      });
    }
  };

  private Emitter.Listener onLessonWillStart = new Emitter.Listener() {
    @Override
    public void call(Object... args) {
      log("onLessonWillStart",args);
      LogUtils.logDefault("lesson will start");
      // Same guard as the resource handlers: without a JSONObject first argument, no callback
      // fires.
      if (args!= null&&args.length>0&&args[0]!=null){
        JSONObject data = (JSONObject) args[0];
        LogUtils.logDefault("lesson will start:"+ data.toString());
        LessonWillStartDto lessonWillStartDto = new Gson().fromJson(data.toString(), LessonWillStartDto.class);
        MainThreadHelper.runOnMain(() -> {
          if (mlistener != null) mlistener.onLessonWillStart(lessonWillStartDto);
        });
      }
    }
  };

  private Emitter.Listener onLessonOver = new Emitter.Listener() {
    @Override
    public void call(Object... args) {
      log("课程结束 onLessonOver",args);
      // No payload is read; the callback only signals that the lesson is over.
      MainThreadHelper.runOnMain(() -> {
        if (mlistener != null) mlistener.onLessonOver();
      });
    }
  };

  /**
   * Only the event name is logged; with no socket the message is silently dropped, and its Ack
   * never fires.
   */
  private void emit(String eventName, Object... args) {
    Logger.d("post event:" + eventName);
    if (msocket != null) {
      msocket.emit(eventName, args);
    }
  }

  private void log(String msg) {
    Logger.d(msg);
  }

  /**
   * Records the name before checking the socket and returns this, so init can chain all seven
   * registrations.
   */
  private AiClassSocketEvents on(String event, Emitter.Listener fn) {
    addEventWhiteBoardList.add(event);
    if (msocket == null) {//通道为空
      EventBusUtils.post(new LessonStatusEvent("socket null"));
    } else {
      msocket.on(event, fn);
    }
    return this;
  }

  private AiClassSocketListener mlistener;

  /**
   * The finally block runs even if off throws, so the listener is always cleared and
   * DealSocketUtil.clearData always runs.
   */
  public void destroy() {
    try {
      // When the socket is null, the recorded names are kept and not cleared.
      if (msocket != null && !addEventWhiteBoardList.isEmpty()) {
        for (String event : addEventWhiteBoardList) {
          // socket.io's off(event) removes every listener for that name, including any added to
          // the shared socket outside this class.
          msocket.off(event);
        }
        addEventWhiteBoardList.clear();
      }
    } catch (Exception e){
       e.printStackTrace();
    }finally {
      mlistener=null;
      DealSocketUtil.clearData();
    }
  }

  public AiClassSocketListener getMlistener() {
    return mlistener;
  }

  public void init(int playerId) {
    // Each call registers all seven handlers again and adds their names again, so calling init
    // twice without destroy makes every event call back twice.
    msocket = SocketToos.getSocket();
      on("play base resource", OnPlayBaseResource).
              on("play resource", OnPlayResource).
              on("play start", OnPlayStart).
              on("play pause", OnPlayPause).
              on("play resume", OnPlayResume).
              on("lesson will start",onLessonWillStart).
              on("lesson over", onLessonOver);
  }

  /**
   * 点赞
   */
  public void sendGiveGood(GiveGood goodBean) {
    JSONObject good = null;
    try {
      // If the Gson output cannot be parsed, good stays null and the event is still sent with a
      // null payload.
      good = new JSONObject(new Gson().toJson(goodBean));

    } catch (JSONException e) {
      e.printStackTrace();
    }

    emit("give good", good, new Ack() {
      @Override
      public void call(Object... args) {
        LogUtils.logDefault("play give good data:"+ new Gson().toJson(goodBean));
        Logger.i("AiClassSocketEvents发送点赞到服务器！");
      }
    });
  }


  /**
   * 课程结束
   */
  public void sendLessonEnd(String event) {
    LogUtils.logDefault("send lesson end");
    // Sends no payload; the event parameter is not used in building the message.
    emit("lesson end",null, new Ack() {
      @Override
      public void call(Object... args) {
        LogUtils.logDefault("send lesson end2");
        Logger.i("AiClassSocketEvents发送点赞到服务器！");
      }
    });
  }

  /**
   * 停止播放
   */
  public void sendPlayEnd() {
    emit("play end",null, new Ack() {
      @Override
      public void call(Object... args) {
        Logger.i("AiClassSocketEvents发送停止信令到服务器！");
        LogUtils.logDefault("play end");
      }
    });
  }

  /**
   * 暂停播放
   */
  public void sendPlayPause() {
    emit("play pause",null, new Ack() {
      @Override
      public void call(Object... args) {
        LogUtils.logDefault("play pause");
        Logger.i("AiClassSocketEvents发送暂停播放信令到服务器！");
      }
    });
  }

  /**
   * 准备完毕
   */
  public void sendPlayPrepare() {
    emit("play prepare", null, new Ack() {
      @Override
      public void call(Object... args) {
        LogUtils.logDefault("play prepare");
        Logger.i("AiClassSocketEvents发送播放准备完毕到服务器！");
      }
    });
  }

  /**
   * 播放资源错误
   */
  public void sendPlayResourceIllegeal() {
    emit("play resource illegal", null, new Ack() {
      @Override
      public void call(Object... args) {
        LogUtils.logDefault("play resource illegal");
        Logger.i("AiClassSocketEvents发送播放资源错误到服务器！");
      }
    });
  }

  /**
   * 播放资源请求
   */
  public void sendPlayResourceRequest(final PlayRecorder playRecorder) {
    log("sendPlayResourceRequest",playRecorder);
    LogUtils.logDefault("play resource request data:"+ new Gson().toJson(playRecorder));
    // Built field by field from five PlayRecorder getters; if put throws, filling stops and the
    // keys added so far are still sent.
    JSONObject params = new JSONObject();
    try {
      params.put("chapterId",playRecorder.getChapterId());
      params.put("playType",playRecorder.getPlayType());
      params.put("answerId",playRecorder.getAnswerId());
      params.put("duration",playRecorder.getDuration());
      params.put("lastRecordTime", playRecorder.getLastRecordTime());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    emit("play resource request", params, new Ack() {
      @Override
      public void call(Object... args) {
        // The ack arrives on the socket's thread, and preparePlay is called directly there, not
        // posted to the main thread like the event callbacks.
        if (mlistener != null) mlistener.preparePlay();
        Logger.i("AiClassSocketEvents发送播放资源请求到服务器！");
        LogUtils.logDefault("play resource request");
      }
    });
  }

  /**
   * 播放恢复
   */
  public void sendPlayResume() {
    emit("play resume",null, new Ack() {
      @Override
      public void call(Object... args) {
        LogUtils.logDefault("play resume");
        Logger.i("AiClassSocketEvents发送恢复播放信令到服务器！");
      }
    });
  }

  /**
   * 播放计时器
   */
  public void sendPlayTimer() {
    emit("play timer",null, new Ack() {
      @Override
      public void call(Object... args) {
        LogUtils.logDefault("play timer");
        Logger.i("AiClassSocketEvents发送播放计时器到服务器！");
      }
    });
  }

  /**
   * 播放计时器 结束
   */
  public void sendPlayTimerEnd() {
    emit("play timer end",null, new Ack() {
      @Override
      public void call(Object... args) {
        LogUtils.logDefault("play timer end");
        Logger.i("AiClassSocketEvents发送播放计时器到服务器！");
      }
    });
  }

  /**
   * 播放计时器记录
   */
  public void sendPlayTimerRecord(final Long currentPosition) {
    // The boxed position is sent as the payload as it is, under the event name "play time record".
    emit("play time record", currentPosition, new Ack() {
      @Override
      public void call(Object... args) {
        LogUtils.logDefault("play timer record data:"+ String.valueOf(currentPosition));
        Logger.i("AiClassSocketEvents发送播放计时器记录到服务器！");
      }
    });
  }

  /**
   * 作答答案
   */
  public void sendSetAnswer(String answers) {
    emit("set answer",answers, new Ack() {
      @Override
      public void call(Object... args) {
        LogUtils.logDefault("set answer");
        Logger.i("AiClassSocketEvents发送播放答案到服务器！");
      }
    });
  }

  /**
   * 设置回调监听
   */
  public void setAiClassSocketListener(@NonNull AiClassSocketListener l) {
    // Replaces any earlier listener; only one receives callbacks at a time.
    mlistener = l;

  }

  /**
   * Joins the tag, message and each argument with no separators, so nulls print as "null"; the
   * single-argument log overload then writes the result.
   */
  private void log(String msgs, Object... args) {
    StringBuilder sb = new StringBuilder();
    sb.append(TAG).append(" msgs: ").append(msgs).append(" args: ");
    for (Object arg: args) sb.append(arg);
    log(sb.toString());
  }
}
