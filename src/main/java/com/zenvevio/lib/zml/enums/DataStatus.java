package com.zenvevio.lib.zml.enums;

/**
 * How the "data" of a message sent to H5 is to be read ("status" key).
 */
public enum DataStatus {
    STATUS_STRING_VALUE(0),
    STATUS_JSON_VALUE(1);

    private final int value;

    DataStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
