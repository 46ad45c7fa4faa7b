package com.zenvevio.lib.zml;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What ZmlUtils sends to a courseware page on "initialize".
 */
public class ZmlParams {
    private final String type;
    private final String dataUrl;
    private final JSONObject userInfo;
    private final JSONArray allUserInfo;
    private final JSONObject lessonInfo;
    private final JSONObject trackInfo;

    private ZmlParams(Builder b) {
        type = b.type;
        dataUrl = b.dataUrl;
        userInfo = b.userInfo;
        allUserInfo = b.allUser;
        lessonInfo = b.lessonInfo;
        trackInfo = b.trackInfo;
    }

    public String getType() {
        return type;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public JSONObject getUserInfo() {
        return userInfo;
    }

    public JSONArray getAllUserInfo() {
        return allUserInfo;
    }

    public JSONObject getLessonInfo() {
        return lessonInfo;
    }

    public JSONObject getTrackInfo() {
        return trackInfo;
    }

    public static class Builder {
        private String type;
        private String dataUrl;
        private JSONObject userInfo;
        private JSONArray allUser;
        private JSONObject lessonInfo;
        private JSONObject trackInfo;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setDataUrl(String dataUrl) {
            this.dataUrl = dataUrl;
            return this;
        }

        public Builder setUserInfo(JSONObject userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public Builder setAllUser(JSONArray allUser) {
            this.allUser = allUser;
            return this;
        }

        public Builder setLessonInfo(JSONObject lessonInfo) {
            this.lessonInfo = lessonInfo;
            return this;
        }

        public Builder setTrackInfo(JSONObject trackInfo) {
            this.trackInfo = trackInfo;
            return this;
        }

        public ZmlParams build() {
            return new ZmlParams(this);
        }
    }
}
