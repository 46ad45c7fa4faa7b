/*
 * Base log record with tag, type and time fields. toString returns the JSON that ZMMediaGsonHelper
 * produces for the object.
 */
package com.cyvozo.media.base.log;

import com.cyvozo.media.base.ZMMediaHelper;

/**
 * 基础的数据结构
 */
public class ZMMediaBaseLog {

    public String tag = "";
    public String logType;
    /**
     * The field initializer captures the time when each log object is constructed.
     */
    public String time = ZMMediaHelper.getTime();

    @Override
    public String toString() {
        return ZMMediaGsonHelper.getInstance().getJsonStr(this);
    }
}
