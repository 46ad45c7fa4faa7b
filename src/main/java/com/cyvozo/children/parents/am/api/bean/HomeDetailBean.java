package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;
import java.util.List;

public class HomeDetailBean implements Serializable {
    private String name;
    private String avatar;
    private int sex;
    private boolean logined;
    private boolean paid;
    private String aiLessonUrl;
    private String floatBtnUrl;
    private String operationUrl;
    private String taskCenterUrl;
    private int unEvaluateCount;
    private int unReadLesCount;
    private AiLesson aiLesson;
    private AppointBannerBean appointBanner;
    private List<BrainPoetryBean> games;
    private List<BrainPoetryBean> poems;
    private List<IndexBannersBean> indexBanners;
    private List<LessonBean> recentlyCourses;
    private List<ShowVideosBean> showVideos;
    private List<SubjectsBean> subjects;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isLogined() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public String getAiLessonUrl() {
        return aiLessonUrl;
    }

    public void setAiLessonUrl(String aiLessonUrl) {
        this.aiLessonUrl = aiLessonUrl;
    }

    public String getFloatBtnUrl() {
        return floatBtnUrl;
    }

    public void setFloatBtnUrl(String floatBtnUrl) {
        this.floatBtnUrl = floatBtnUrl;
    }

    public String getOperationUrl() {
        return operationUrl;
    }

    public void setOperationUrl(String operationUrl) {
        this.operationUrl = operationUrl;
    }

    public String getTaskCenterUrl() {
        return taskCenterUrl;
    }

    public void setTaskCenterUrl(String taskCenterUrl) {
        this.taskCenterUrl = taskCenterUrl;
    }

    public int getUnEvaluateCount() {
        return unEvaluateCount;
    }

    public void setUnEvaluateCount(int unEvaluateCount) {
        this.unEvaluateCount = unEvaluateCount;
    }

    public int getUnReadLesCount() {
        return unReadLesCount;
    }

    public void setUnReadLesCount(int unReadLesCount) {
        this.unReadLesCount = unReadLesCount;
    }

    public AiLesson getAiLesson() {
        return aiLesson;
    }

    public void setAiLesson(AiLesson aiLesson) {
        this.aiLesson = aiLesson;
    }

    public AppointBannerBean getAppointBanner() {
        return appointBanner;
    }

    public void setAppointBanner(AppointBannerBean appointBanner) {
        this.appointBanner = appointBanner;
    }

    public List<BrainPoetryBean> getGames() {
        return games;
    }

    public void setGames(List<BrainPoetryBean> games) {
        this.games = games;
    }

    public List<BrainPoetryBean> getPoems() {
        return poems;
    }

    public void setPoems(List<BrainPoetryBean> poems) {
        this.poems = poems;
    }

    public List<IndexBannersBean> getIndexBanners() {
        return indexBanners;
    }

    public void setIndexBanners(List<IndexBannersBean> indexBanners) {
        this.indexBanners = indexBanners;
    }

    public List<LessonBean> getRecentlyCourses() {
        return recentlyCourses;
    }

    public void setRecentlyCourses(List<LessonBean> recentlyCourses) {
        this.recentlyCourses = recentlyCourses;
    }

    public List<ShowVideosBean> getShowVideos() {
        return showVideos;
    }

    public void setShowVideos(List<ShowVideosBean> showVideos) {
        this.showVideos = showVideos;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectsBean> subjects) {
        this.subjects = subjects;
    }

    public static class AiLesson implements Serializable {
        private String image;
        private int studentNum;
        private boolean hasMore;
        private String moreUrl;
        private String detailsUrl;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(int studentNum) {
            this.studentNum = studentNum;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public String getMoreUrl() {
            return moreUrl;
        }

        public void setMoreUrl(String moreUrl) {
            this.moreUrl = moreUrl;
        }

        public String getDetailsUrl() {
            return detailsUrl;
        }

        public void setDetailsUrl(String detailsUrl) {
            this.detailsUrl = detailsUrl;
        }
    }

    public static class AppointBannerBean implements Serializable {
        private String image;
        private String link;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    public static class IndexBannersBean implements Serializable {
        private String image;
        private String link;
        private String title;
        private String eventId;

        public String getTitle() {
            return title;
        }

        public String getEventId() {
            return eventId;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    public static class ShowVideosBean implements Serializable {
        private String image;
        private String title;
        private String remarks;
        private String videoUrl;
        private String eventId;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }
    }

    public static class SubjectsBean implements Serializable {
        private String subjectCode;
        private String subjectLabel;
        private String image;
        private String banner;
        private int studyOnlineNum;
        private String url;
        private String eventId;

        public String getUrl() {
            return url;
        }

        public String getEventId() {
            return eventId;
        }

        public String getBanner() {
            return banner;
        }

        public int getStudyOnlineNum() {
            return studyOnlineNum;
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
