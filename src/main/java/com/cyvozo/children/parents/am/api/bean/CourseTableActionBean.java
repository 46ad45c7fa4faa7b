/*
 * Carries a response made of an int code, a message and three float counts. Each getter and setter
 * passes its value through unchanged; unlike the card and item beans, this class is not
 * Serializable.
 */
package com.cyvozo.children.parents.am.api.bean;

public class CourseTableActionBean {

    private int code;
    private String message;
    /**
     * The three counts are floats, so fractional amounts such as 0.5 are kept rather than rounded
     * to whole numbers.
     */
    private float surplusVacateNum;
    private float consumeCourseNum;
    private float consumeCourseHour;

    public int getCode() {
        return code;
    }

    public float getConsumeCourseHour() {
        return consumeCourseHour;
    }

    public float getConsumeCourseNum() {
        return consumeCourseNum;
    }

    public String getMessage() {
        return message;
    }

    public float getSurplusVacateNum() {
        return surplusVacateNum;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setConsumeCourseHour(float consumeCourseHour) {
        this.consumeCourseHour = consumeCourseHour;
    }

    public void setConsumeCourseNum(float consumeCourseNum) {
        this.consumeCourseNum = consumeCourseNum;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSurplusVacateNum(float surplusVacateNum) {
        this.surplusVacateNum = surplusVacateNum;
    }
}
