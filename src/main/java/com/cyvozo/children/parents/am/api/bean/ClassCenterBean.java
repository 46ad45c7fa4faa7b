package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;
import java.util.List;

public class ClassCenterBean implements Serializable {
    private HeaderBean header;
    private List<ClassBean> selectedClasses;
    private List<UnSelectedBannersBean> unSelectedBanners;

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public List<ClassBean> getSelectedClasses() {
        return selectedClasses;
    }

    public void setSelectedClasses(List<ClassBean> selectedClasses) {
        this.selectedClasses = selectedClasses;
    }

    public List<UnSelectedBannersBean> getUnSelectedBanners() {
        return unSelectedBanners;
    }

    public void setUnSelectedBanners(List<UnSelectedBannersBean> unSelectedBanners) {
        this.unSelectedBanners = unSelectedBanners;
    }

    public static class HeaderBean implements Serializable {
        private String title;
        private String remarks;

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
    }

    public static class UnSelectedBannersBean implements Serializable {
        private String subjectCode;
        private String title;
        private int isFrom;
        private String iconWord;
        private String iconColor;

        public UnSelectedBannersBean(String subjectCode, String title, int isFrom) {
            this.subjectCode = subjectCode;
            this.title = title;
            this.isFrom = isFrom;
        }

        public UnSelectedBannersBean() {
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIsFrom() {
            return isFrom;
        }

        public void setIsFrom(int isFrom) {
            this.isFrom = isFrom;
        }

        public String getIconWord() {
            return iconWord;
        }

        public void setIconWord(String iconWord) {
            this.iconWord = iconWord;
        }

        public String getIconColor() {
            return iconColor;
        }

        public void setIconColor(String iconColor) {
            this.iconColor = iconColor;
        }
    }
}
