/*
 * Groups a header of type ClassCenterBean.HeaderBean, a list of ClassBean entries, a pre-test URL
 * and two flags, selected and tested, behind getters and setters.
 */
package com.cyvozo.children.parents.am.api.bean;

import java.util.List;

public class ClassCheckBean {
    private ClassCenterBean.HeaderBean header;
    private List<ClassBean> list;

    private String preTestUrl;

    public ClassCenterBean.HeaderBean getHeader() {
        return header;
    }

    /**
     * Returns the stored list as is, so it is null until setList runs; only getPreTestUrl
     * substitutes a default.
     */
    public List<ClassBean> getList() {
        return list;
    }

    public String getPreTestUrl() {
        return preTestUrl == null ? "" : preTestUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isTested() {
        return tested;
    }

    /**
     * Declared after the getters that read them, and both start false until their setters run.
     */
    private boolean selected;
    private boolean tested;

    public void setHeader(ClassCenterBean.HeaderBean header) {
        this.header = header;
    }

    public void setList(List<ClassBean> list) {
        this.list = list;
    }

    public void setPreTestUrl(String preTestUrl) {
        this.preTestUrl = preTestUrl;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTested(boolean tested) {
        this.tested = tested;
    }


}
