/*
 * Generic log record whose tag and free-text info come from the caller, with logType set to
 * common.
 */
package com.cyvozo.media.base.log;

public class ZMMediaLogOfCommon extends ZMMediaBaseLog {

    public String info;

    public ZMMediaLogOfCommon(String tag, String info) {
        this.logType = "common";
        this.info = info;
        this.tag = tag;
    }


}
