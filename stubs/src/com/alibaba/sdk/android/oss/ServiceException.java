// Stand-in for the Aliyun OSS Android SDK's ServiceException (not served): the server refused.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public final int statusCode;

    public ServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
