/*
 * Holds one question and answer pair, which Gson maps under the keys question and answer. The
 * getters turn null into "", while toString prints the raw fields, so a null answer shows as
 * answer='null'.
 */
package com.cyvozo.children.parents.am.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedbackQuestionInfo implements Serializable {

    @SerializedName("question")
    private String question;
    @SerializedName("answer")
    private String answer;

    /**
     * This is the only declared constructor, so Java code must supply both strings; either one may
     * be null.
     */
    public FeedbackQuestionInfo(String question, String answer) {
        super();
        this.question = question;
        this.answer = answer;
    }

    public String getAnswer() {
        return answer == null ? "" : answer;
    }

    public String getQuestion() {
        return question == null ? "" : question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public String toString() {
        return "FeedbackQuestionInfo{" +
                "question='" + question + '\'' +
                ", answer='" + answer + '\'' +
                '}';
    }
}
