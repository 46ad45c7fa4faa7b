/*
 * Gson maps the JSON key faqConfigs to questionInfos and sellerInfoVO to feedbackInfo through
 * @SerializedName, so the Java field names can differ from the keys on the wire.
 */
package com.cyvozo.children.parents.am.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedbackBean implements Serializable {

    @SerializedName("faqConfigs")
    private List<FeedbackQuestionInfo> questionInfos;
    @SerializedName("sellerInfoVO")
    private FeedbackInfo feedbackInfo;

    public FeedbackInfo getFeedbackInfo() {
        return feedbackInfo;
    }

    /**
     * Returns a new empty ArrayList when the field is null, for example after
     * setQuestionInfos(null). Items added to that fallback list are not stored back into the bean.
     */
    public List<FeedbackQuestionInfo> getQuestionInfos() {
        return questionInfos == null ? new ArrayList<>() : questionInfos;
    }

    public void setFeedbackInfo(FeedbackInfo feedbackInfo) {
        this.feedbackInfo = feedbackInfo;
    }

    public void setQuestionInfos(List<FeedbackQuestionInfo> questionInfos) {
        this.questionInfos = questionInfos;
    }

    @Override
    public String toString() {
        return "FeedbackBean{" +
                "questionInfos=" + questionInfos +
                ", feedbackInfo=" + feedbackInfo +
                '}';
    }
}
