package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What a lesson room needs of the lesson it opens; handed to the room as a Serializable extra.
 */
public class ClassRoomBean implements Serializable {
    private String lessonId;
    private String lessonUId;
    private long startTime;
    private long endTime;
    private int duration;
    private String subjectName;
    private String subjectCode;
    private boolean supervise;
    private int classType;
    private int classModeType;
    private int lessonType;
    private String stuGender;
    private String teacherName;
    private String teacherMobile;
    private String headTeacherPhone;
    private String headTeacherName;
    private boolean firstEnterRoom;
    private boolean canChat;
    private List<ClassStudent> students;
    private String lateToastMsg;
    private boolean newChannel;
    private String recordId;
    private int aiLessonType;

    public ClassRoomBean(String lessonId, String lessonUId) {
        this.lessonId = lessonId;
        this.lessonUId = lessonUId;
    }

    public ClassRoomBean(String lessonId, String lessonUId, long startTime, long endTime, int duration, String subjectName, String subjectCode, boolean supervise, int classType, int classModeType, int lessonType, String stuGender, String teacherName, String teacherMobile, String headTeacherPhone, String headTeacherName, boolean firstEnterRoom, boolean canChat, List<ClassStudent> students, String lateToastMsg, boolean newChannel, String recordId) {
        this.lessonId = lessonId;
        this.lessonUId = lessonUId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.subjectName = subjectName;
        this.subjectCode = subjectCode;
        this.supervise = supervise;
        this.classType = classType;
        this.classModeType = classModeType;
        this.lessonType = lessonType;
        this.stuGender = stuGender;
        this.teacherName = teacherName;
        this.teacherMobile = teacherMobile;
        this.headTeacherPhone = headTeacherPhone;
        this.headTeacherName = headTeacherName;
        this.firstEnterRoom = firstEnterRoom;
        this.canChat = canChat;
        this.students = students;
        this.lateToastMsg = lateToastMsg;
        this.newChannel = newChannel;
        this.recordId = recordId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonUId() {
        return lessonUId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public boolean getSupervise() {
        return supervise;
    }

    public int getClassType() {
        return classType;
    }

    public int getClassModeType() {
        return classModeType;
    }

    public int getLessonType() {
        return lessonType;
    }

    public String getStuGender() {
        return stuGender;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherMobile() {
        return teacherMobile;
    }

    public String getHeadTeacherPhone() {
        return headTeacherPhone;
    }

    public String getHeadTeacherName() {
        return headTeacherName;
    }

    public boolean getFirstEnterRoom() {
        return firstEnterRoom;
    }

    public boolean getCanChat() {
        return canChat;
    }

    public List<ClassStudent> getStudents() {
        return students;
    }

    public String getLateToastMsg() {
        return lateToastMsg;
    }

    public boolean getNewChannel() {
        return newChannel;
    }

    public String getRecordId() {
        return recordId;
    }

    public int getAiLessonType() {
        return aiLessonType;
    }

    public void setFirstEnterRoom(boolean firstEnterRoom) {
        this.firstEnterRoom = firstEnterRoom;
    }

    public void setAiLessonType(int aiLessonType) {
        this.aiLessonType = aiLessonType;
    }
}
