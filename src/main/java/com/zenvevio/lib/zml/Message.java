package com.zenvevio.lib.zml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One bridge message; the JSON keys are those WebViewJavascriptBridge.js reads and writes.
 */
public class Message {
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(CALLBACK_ID, callbackId);
            json.put(DATA, data);
            json.put(HANDLER_NAME, handlerName);
            json.put(RESPONSE_DATA, responseData);
            json.put(RESPONSE_ID, responseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** Reads the queue H5 returns: a JSON array of messages; data given as an object is kept as its JSON text. */
    public static List<Message> toArrayList(String jsonStr) throws JSONException {
        JSONArray array = new JSONArray(jsonStr);
        List<Message> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            Message m = new Message();
            m.setHandlerName(opt(json, HANDLER_NAME));
            m.setCallbackId(opt(json, CALLBACK_ID));
            m.setResponseData(opt(json, RESPONSE_DATA));
            m.setResponseId(opt(json, RESPONSE_ID));
            m.setData(opt(json, DATA));
            list.add(m);
        }
        return list;
    }

    private static String opt(JSONObject json, String key) {
        return json.isNull(key) ? null : json.opt(key).toString();
    }
}
