/*
 * Sends repair-mode messages to an IZmlHandler, each as a SEND_LOCAL_DATA call with an event name
 * and a JSON payload. The payloads come from AiClassManager record data or from plain arguments.
 * Each send does nothing when the handler is null. Only sendBaseInfo switches to the main thread;
 * the other sends run on the caller's thread.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.text.TextUtils;

import com.cyvozo.children.parents.am.classroom.type.DataSendType;
import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.db.entity.PlayRecorder;
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.IZmlHandler;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.lib_common.util.MainThreadHelper;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ZmlRepairSender {
    private final IZmlHandler handler;
    private final AiClassManager repairSource;

    public ZmlRepairSender(AiClassManager source, IZmlHandler zmlHandler) {
        this.handler = zmlHandler;
        this.repairSource = source;
    }

    /**
     * Posts to the main thread and reads repairSource.recordBaseInfo there, so the value sent is
     * the one present when the posted task runs, not when this method was called.
     */
    public void sendBaseInfo() {
        MainThreadHelper.runOnMainThread(() -> {
            if (handler != null) {
                LogUtils.logDefault("zml setBaseInfo recordInfo");
                handler.sendData(DataSendType.SEND_LOCAL_DATA, "setRepairBaseInfo", toJsonObject(repairSource.recordBaseInfo));
            }
        });
    }


    /**
     * Converts the record in two steps through RecordConverterKt, first with the AiClassManager as
     * context and then into a PlayRecorder, and sends it as repairRespondSceneInfo.
     */
    public void sendRespondSceneInfo(BaseRecord baseRecord) {
        PlayRecorder playRecorder =
                RecordConverterKt.toPlayRecorder(RecordConverterKt.convertRecord(repairSource, baseRecord));

        // The log runs before the answerId default below, so it shows the record's original
        // answerId.
        LogUtils.logDefault("zml repairRespondSceneInfo baseRecord:" + new Gson().toJson(playRecorder));
        // A null or empty answerId becomes "-1", so the payload always carries an answerId.
        if (TextUtils.isEmpty(playRecorder.getAnswerId())) {
            playRecorder.setAnswerId("-1");
        }
        if (handler != null) {
            handler.sendData(DataSendType.SEND_LOCAL_DATA, "repairRespondSceneInfo", toJsonObject(playRecorder));
        }
    }

    /**
     * Sends {"chapterId": n} as repairChangeScene; for chapterId 3 the payload is {"chapterId":3}.
     */
    public void sendChangeScene(int chapterId) {
        LogUtils.logDefault("zml repairChangeScene chapterId:" + chapterId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("chapterId", chapterId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (handler != null) {
            handler.sendData(DataSendType.SEND_LOCAL_DATA, "repairChangeScene", jsonObject);
        }
    }

    /**
     * A null answerId removes the key, so the repairSkip payload is then {}.
     */
    public void sendSkip(String answerId) {
        LogUtils.logDefault("zml repairSkip answerId:" + answerId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("answerId", answerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (handler != null) {
            handler.sendData(DataSendType.SEND_LOCAL_DATA, "repairSkip", jsonObject);
        }
    }

    /**
     * duration is a Long and binds to put(String, Object), so a null duration leaves the key out:
     * sendPlayState(true, null) sends {"isPlay":true}.
     */
    public void sendPlayState(boolean play, Long duration) {
        LogUtils.logDefault("zml repairPlayState isPlay:" + play + "   duration:" + duration);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isPlay", play);
            jsonObject.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (handler != null) {
            handler.sendData(DataSendType.SEND_LOCAL_DATA, "repairPlayState", jsonObject);
        }
    }

    // Falls back to the original object when its JSON form can't be parsed.
    private Object toJsonObject(Object object) {
        // Gson serializes the object to a JSON string, which is then parsed back into a
        // JSONObject, so the handler receives a JSONObject when parsing succeeds.
        try {
            return new JSONObject(new Gson().toJson(object));
        } catch (JSONException e) {
            return object;
        }
    }


}
