package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;
import java.util.List;

public class ParentBean implements Serializable {
    private ParentsInfoBean parentsInfo;
    private List<String> parentEducation;
    private List<String> parentJob;

    public ParentsInfoBean getParentsInfo() {
        return parentsInfo;
    }

    public void setParentsInfo(ParentsInfoBean parentsInfo) {
        this.parentsInfo = parentsInfo;
    }

    public List<String> getParentEducation() {
        return parentEducation;
    }

    public void setParentEducation(List<String> parentEducation) {
        this.parentEducation = parentEducation;
    }

    public List<String> getParentJob() {
        return parentJob;
    }

    public void setParentJob(List<String> parentJob) {
        this.parentJob = parentJob;
    }

    public static class ParentsInfoBean implements Serializable {
        private String name;
        private String education;
        private String job;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }
    }
}
