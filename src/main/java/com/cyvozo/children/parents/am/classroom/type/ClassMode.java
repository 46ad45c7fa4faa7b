/*
 * Class modes keyed by an integer code. fromCode scans values() and falls back to NORMAL for any
 * unmatched code, so 99 gives AI_SCAN_CLASS and 2 gives NORMAL.
 */
package com.cyvozo.children.parents.am.classroom.type;

/**
 * 上课模式
 */
public enum ClassMode {
    NORMAL(0),
    AI_CLASS(1),
    AI_SCAN_CLASS(99);

    private int code;

    ClassMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ClassMode fromCode(int code) {
        for (ClassMode mode : values()) {
            if (mode.getCode() == code) {
                return mode;
            }
        }
        return NORMAL;
    }
}
