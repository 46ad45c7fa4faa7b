package com.cyvozo.children.parents.am.db.entity;

import java.util.List;

/**
 * One year of downloaded lessons with the months that have lessons in it.
 */
public class TimeListBean {
    private String year;
    private List<String> monthList;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<String> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<String> monthList) {
        this.monthList = monthList;
    }
}
