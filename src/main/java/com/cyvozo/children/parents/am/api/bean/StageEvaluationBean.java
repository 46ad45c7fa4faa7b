/*
 * Holds a page of stage evaluations: a total count and a list of Item entries. Each entry
 * describes one evaluation with its subject, icon, question counts, star rating, correction flag,
 * timestamps and two links. getList is the only accessor that guards against null; every Item
 * getter returns its field as stored.
 */
package com.cyvozo.children.parents.am.api.bean;

import java.util.ArrayList;
import java.util.List;

public class StageEvaluationBean {

    /**
     * Stored as sent and not computed from list, so the two can differ.
     */
    private int total;
    private List<Item> list;

    /**
     * When list is null, each call returns a new empty ArrayList that is not stored in the bean.
     * Items added to that result are lost, and two calls return different objects. Once setList or
     * Gson supplies a list, the same list is returned each time and changes to it persist.
     */
    public List<Item> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public int getTotal() {
        return this.total;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One evaluation entry. The int codes examInfoType, state and questionMode and the strings
     * iconColor and iconWord are kept exactly as sent. Numeric fields read 0 and strings null when
     * their keys are missing.
     */
    public static class Item {

        private long id;
        private String subjectCode;
        private int examInfoType;
        private int state;
        private String iconColor;
        private String iconWord;
        private String name;
        private String subject;
        private int questionCount;
        private int questionMode;
        private int star;
        private boolean corrected;
        /**
         * endDate and createTime are longs kept as received; nothing here converts or compares
         * them.
         */
        private long endDate;
        private long createTime;
        /**
         * link and reLink are two separate addresses, and nothing in this class chooses between
         * them.
         */
        private String link;
        private String reLink;

        public long getCreateTime() {
            return this.createTime;
        }

        public long getEndDate() {
            return this.endDate;
        }

        public int getExamInfoType() {
            return this.examInfoType;
        }

        public String getIconColor() {
            return this.iconColor;
        }

        public String getIconWord() {
            return this.iconWord;
        }

        public long getId() {
            return this.id;
        }

        public String getLink() {
            return this.link;
        }

        public String getName() {
            return this.name;
        }

        public int getQuestionCount() {
            return this.questionCount;
        }

        public int getQuestionMode() {
            return this.questionMode;
        }

        public String getReLink() {
            return this.reLink;
        }

        public int getStar() {
            return this.star;
        }

        public int getState() {
            return this.state;
        }

        public String getSubject() {
            return this.subject;
        }

        public String getSubjectCode() {
            return this.subjectCode;
        }

        public boolean isCorrected() {
            return this.corrected;
        }

        public void setCorrected(boolean corrected) {
            this.corrected = corrected;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public void setExamInfoType(int examInfoType) {
            this.examInfoType = examInfoType;
        }

        public void setIconColor(String iconColor) {
            this.iconColor = iconColor;
        }

        public void setIconWord(String iconWord) {
            this.iconWord = iconWord;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public void setQuestionMode(int questionMode) {
            this.questionMode = questionMode;
        }

        public void setReLink(String reLink) {
            this.reLink = reLink;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }
    }
}
