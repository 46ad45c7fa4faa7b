package com.cyvozo.media.tencent.model;

/**
 * The sign server's answer: code 1 is success, msg the server's messages.
 */
public class BaseBean<T> {
    public int code;
    public String[] msg;
    public T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
