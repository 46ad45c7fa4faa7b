/*
 * Describes purchased and further AI courses: a bought count plus two lists of AiCourseItem
 * entries, each with a title, a link and learner counts. There are no null guards, so both lists
 * come back exactly as stored and may be null.
 */
package com.cyvozo.children.parents.am.api.bean;

import java.util.List;

public class AiHasCourseBean {

    private int hasBoughtNum;
    private List<AiCourseItem> hasCourses;
    private List<AiCourseItem> moreCourses;

    /**
     * Stored separately from hasCourses; nothing here keeps it equal to that list's size.
     */
    public int getHasBoughtNum() {
        return hasBoughtNum;
    }

    public List<AiCourseItem> getHasCourses() {
        return hasCourses;
    }

    public List<AiCourseItem> getMoreCourses() {
        return moreCourses;
    }

    public void setHasBoughtNum(int hasBoughtNum) {
        this.hasBoughtNum = hasBoughtNum;
    }

    public void setHasCourses(List<AiCourseItem> hasCourses) {
        this.hasCourses = hasCourses;
    }

    public void setMoreCourses(List<AiCourseItem> moreCourses) {
        this.moreCourses = moreCourses;
    }

    /**
     * One course row. Its counts are independent primitives, so nothing keeps hasLearnNum or
     * studyingNum at or below totalNum, and the title and url getters can return null.
     */
    public static class AiCourseItem {
        private int hasLearnNum;//已学习人数
        private int studyingNum;//在学习人数
        private String title;//课程名字
        private int totalNum;//总人数
        private String url;//课程url

        public int getHasLearnNum() {
            return hasLearnNum;
        }

        public int getStudyingNum() {
            return studyingNum;
        }

        public String getTitle() {
            return title;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public String getUrl() {
            return url;
        }

        public void setHasLearnNum(int hasLearnNum) {
            this.hasLearnNum = hasLearnNum;
        }

        public void setStudyingNum(int studyingNum) {
            this.studyingNum = studyingNum;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
