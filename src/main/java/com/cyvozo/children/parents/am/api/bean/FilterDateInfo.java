package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class FilterDateInfo implements Serializable, Comparable<FilterDateInfo> {
    private Long timeStamp;
    private boolean flag;
    private boolean thisWeek;

    public FilterDateInfo(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public FilterDateInfo(boolean flag) {
        this.flag = flag;
    }

    public FilterDateInfo() {
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isThisWeek() {
        return thisWeek;
    }

    public void setThisWeek(boolean thisWeek) {
        this.thisWeek = thisWeek;
    }

    /** Earlier days first; entries without a day (grid fillers) last. */
    @Override
    public int compareTo(FilterDateInfo o) {
        long a = timeStamp == null ? Long.MAX_VALUE : timeStamp;
        long b = o.timeStamp == null ? Long.MAX_VALUE : o.timeStamp;
        return Long.compare(a, b);
    }
}
