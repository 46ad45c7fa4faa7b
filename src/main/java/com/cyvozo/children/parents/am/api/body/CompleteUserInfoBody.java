package com.cyvozo.children.parents.am.api.body;

/**
 * The student profile: the student's name, grade and subject codes, and the install channel.
 */
public class CompleteUserInfoBody {
    private String channel;
    private String name;
    private String gradeCode;
    private String subjectCode;

    public CompleteUserInfoBody(String channel, String name, String gradeCode, String subjectCode) {
        this.channel = channel;
        this.name = name;
        this.gradeCode = gradeCode;
        this.subjectCode = subjectCode;
    }
}
