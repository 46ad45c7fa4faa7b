package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One grade of the dictionary with the subjects taught in it.
 */
public class GradeSubjectDict implements Serializable {
    private String code;
    private String label;
    private List<SubjectsBean> subjects;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects == null ? new ArrayList<>() : subjects;
    }

    public static class SubjectsBean implements Serializable {
        private String code;
        private String label;

        public String getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }
    }
}
