/*
 * Pairs a lesson uid with its list of CsItemList entries, both filled by Gson from "lessonUid" and
 * "csItemList".
 */
package com.cyvozo.children.parents.am.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonContentBean {

    @SerializedName(value = "lessonUid")
    private String mLessonUid;

    /**
     * Returns the stored list as is, which is null when the key was absent, unlike the null-safe
     * list getters in the other beans here.
     */
    public List<CsItemList> getCsItemList() {
        return mCsItemList;
    }

    @SerializedName(value = "csItemList")
    private List<CsItemList> mCsItemList;


    public String getLessonUid() {
        return mLessonUid;
    }

    public void setCsItemList(List<CsItemList> csItemList) {
        mCsItemList = csItemList;
    }

    public void setLessonUid(String lessonUid) {
        mLessonUid = lessonUid;
    }

}
