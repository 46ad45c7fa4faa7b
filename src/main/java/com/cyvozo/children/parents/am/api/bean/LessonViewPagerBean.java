package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;
import java.util.List;

public class LessonViewPagerBean implements Serializable {
    private List<SubjectConfigsBean> tabs;
    private List<FinishCourseIdBean.FinishedCourseCardVOsBean> list;
    private List<LessonFinishedBottomCard> bottoms;
    private LessonSubjectConfigVO subjectBanner;
    private boolean paid;
    private boolean empty;
    private int total;

    public List<SubjectConfigsBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<SubjectConfigsBean> tabs) {
        this.tabs = tabs;
    }

    public List<FinishCourseIdBean.FinishedCourseCardVOsBean> getList() {
        return list;
    }

    public void setList(List<FinishCourseIdBean.FinishedCourseCardVOsBean> list) {
        this.list = list;
    }

    public List<LessonFinishedBottomCard> getBottoms() {
        return bottoms;
    }

    public void setBottoms(List<LessonFinishedBottomCard> bottoms) {
        this.bottoms = bottoms;
    }

    public LessonSubjectConfigVO getSubjectBanner() {
        return subjectBanner;
    }

    public void setSubjectBanner(LessonSubjectConfigVO subjectBanner) {
        this.subjectBanner = subjectBanner;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public FinishCourseIdBean toFinishCourseIdBean() {
        FinishCourseIdBean bean = new FinishCourseIdBean();
        bean.setList(list);
        bean.setBottoms(bottoms);
        bean.setSubjectBanner(subjectBanner);
        bean.setPaid(paid);
        bean.setEmpty(empty);
        bean.setTotal(total);
        return bean;
    }

    public static class SubjectConfigsBean implements Serializable {
        private String subjectCode;
        private String subjectLabel;

        public SubjectConfigsBean(String subjectLabel) {
            this.subjectLabel = subjectLabel;
        }

        public SubjectConfigsBean() {
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public String getSubjectLabel() {
            return subjectLabel;
        }

        public void setSubjectLabel(String subjectLabel) {
            this.subjectLabel = subjectLabel;
        }
    }
}
