package com.cyvozo.children.parents.am.modules.video.signal.bean;

/**
 * One socket message: its type (the event name) and its data.
 */
public class SocketMsgBean<T> {
    private String msgType;
    private T msgData;

    public SocketMsgBean() {
    }

    public SocketMsgBean(String msgType, T msgData) {
        this.msgType = msgType;
        this.msgData = msgData;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public T getMsgData() {
        return msgData;
    }

    public void setMsgData(T msgData) {
        this.msgData = msgData;
    }

    @Override
    public String toString() {
        return "SocketMsgBean{msgType=" + msgType + ", msgData=" + msgData + "}";
    }
}
