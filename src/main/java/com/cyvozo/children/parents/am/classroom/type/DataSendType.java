/*
 * Plain tag enum with two values and no codes.
 */
package com.cyvozo.children.parents.am.classroom.type;

public enum DataSendType {
    SEND_DATA,
    /**
     * 从本地加载的数据。
     */
    SEND_LOCAL_DATA;
}
