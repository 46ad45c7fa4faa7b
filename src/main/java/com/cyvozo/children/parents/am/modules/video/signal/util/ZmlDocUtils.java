/*
 * Assembles org.json payloads. TrackInfoBuilder and UserInfoBuilder collect string fields through
 * chained setters, and build() writes them into a fresh JSONObject under fixed keys. The static
 * helpers keep a JSONArray of such user objects and use the "mobile" value as the key for spotting
 * duplicates and removals. getUserArray starts an array from the given objects, addUserArray
 * appends one without repeating a mobile, and removeUserArray drops every entry with a given
 * mobile.
 */
package com.cyvozo.children.parents.am.modules.video.signal.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文档模块
 */
public class ZmlDocUtils {



    /**
     * 组装 TrackInfo
     */
    public static class TrackInfoBuilder {

        /**
         * 客户端 AppId
         */
        private String appId = "";

        /**
         * 客户端 Version
         */
        private String appVersion = "";

        /**
         * Like every field of this builder it starts as an empty string. The setters skip null and
         * empty input, so it never becomes null, and build() always writes all thirteen keys.
         */
        private String deviceId = "";

        private String userId = "";

        private String sessionId = "";

        /**
         * 课程id
         */
        private String lessonUid = "";

        /**
         * 课程类型
         */
        private String lessonType = "";

        /**
         * 班型
         */
        private String classScale = "";

        /**
         * 课程种类
         */
        private String courseBuType = "";

        /**
         * 讲义Id
         */
        private String coursewareId = "";

        /**
         * 讲义类型
         */
        private String coursewareCategory = "";

        /**
         * 讲义种类
         */
        private String coursewareBuType = "";

        /**
         * 讲义名字
         */
        private String coursewareName = "";

        /**
         * Each call returns a new object from the current field values, so the builder can be
         * reused and later setter calls do not change objects already built.
         */
        public JSONObject build() {
            JSONObject object = new JSONObject();
            try {
                object.put("appId", appId);
                object.put("appVersion", appVersion);
                object.put("deviceId", deviceId);
                object.put("userId", userId);
                object.put("sessionId", sessionId);
                object.put("lessonUid", lessonUid);
                object.put("lessonType", lessonType);
                object.put("classScale", classScale);
                object.put("courseBuType", courseBuType);
                object.put("coursewareId", coursewareId);
                object.put("coursewareCategory", coursewareCategory);
                object.put("coursewareBuType", coursewareBuType);
                object.put("coursewareName", coursewareName);

            } catch (JSONException e) {

                // put declares JSONException, so it has to be caught; on failure the keys added so
                // far stay and the partly filled object is still returned.
                e.printStackTrace();
            }


            return object;
        }

        public TrackInfoBuilder setAppId(String appId) {
            // Null or empty input keeps the earlier value, e.g. setAppId("") after setAppId("a1")
            // leaves "a1"; every setter of this builder follows the same rule.
            if (TextUtils.isEmpty(appId)) return this;
            this.appId = appId;
            return this;
        }

        public TrackInfoBuilder setAppVersion(String appVersion) {
            if (TextUtils.isEmpty(appVersion)) return this;
            this.appVersion = appVersion;
            return this;
        }

        public TrackInfoBuilder setClassScale(String classScale) {
            if (TextUtils.isEmpty(classScale)) return this;
            this.classScale = classScale;
            return this;
        }

        public TrackInfoBuilder setCourseBuType(String courseBuType) {
            if (TextUtils.isEmpty(courseBuType)) return this;
            this.courseBuType = courseBuType;
            return this;
        }

        public TrackInfoBuilder setCoursewareBuType(String coursewareBuType) {
            if (TextUtils.isEmpty(coursewareBuType)) return this;
            this.coursewareBuType = coursewareBuType;
            return this;
        }

        public TrackInfoBuilder setCoursewareCategory(String coursewareCategory) {
            if (TextUtils.isEmpty(coursewareCategory)) return this;
            this.coursewareCategory = coursewareCategory;
            return this;
        }

        public TrackInfoBuilder setCoursewareId(String coursewareId) {
            if (TextUtils.isEmpty(coursewareId)) return this;
            this.coursewareId = coursewareId;
            return this;
        }

        public TrackInfoBuilder setCoursewareName(String coursewareName) {
            if (TextUtils.isEmpty(coursewareName)) return this;
            this.coursewareName = coursewareName;
            return this;
        }

        public TrackInfoBuilder setDeviceId(String deviceId) {
            if (TextUtils.isEmpty(deviceId)) return this;
            this.deviceId = deviceId;
            return this;
        }

        public TrackInfoBuilder setLessonType(String lessonType) {
            if (TextUtils.isEmpty(lessonType)) return this;
            this.lessonType = lessonType;
            return this;
        }

        public TrackInfoBuilder setLessonUid(String lessonUid) {
            if (TextUtils.isEmpty(lessonUid)) return this;
            this.lessonUid = lessonUid;
            return this;
        }

        public TrackInfoBuilder setSessionId(String sessionId) {
            if (TextUtils.isEmpty(sessionId)) return this;
            this.sessionId = sessionId;
            return this;
        }

        public TrackInfoBuilder setUserId(String userId) {
            if (TextUtils.isEmpty(userId)) return this;
            this.userId = userId;
            return this;
        }



    }

    /**
     * 组装 UserInfo
     */
    public static class UserInfoBuilder {

        /**
         * 用户ID
         */
        private String id = "";

        /**
         * 用户姓名
         */
        private String name = "";

        /**
         * 头像URL
         */
        private String avatar = "";

        /**
         * 年级
         */
        private String grade = "";

        /**
         * 手机号
         */
        private String mobile = "";
        /**
         * 角色
         */
        private String role = "";
        /**
         * 被监护人手机号
         */
        private String watchMobile = "";


        /**
         * Unlike TrackInfoBuilder, these setters accept null, and put with a null value removes
         * the key, so a field set to null is missing from the result rather than written as an
         * empty string.
         */
        public JSONObject build() {
            JSONObject object = new JSONObject();
            try {
                object.put("id", id);
                object.put("name", name);
                object.put("avatar", avatar);
                object.put("grade", grade);
                object.put("mobile", mobile);
                object.put("role", role);
                object.put("watchMobile", watchMobile);


            } catch (JSONException e) {

                e.printStackTrace();
            }


            return object;
        }

        public UserInfoBuilder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public UserInfoBuilder setGrade(String grade) {
            this.grade = grade;
            return this;
        }

        public UserInfoBuilder setId(String id) {
            this.id = id;
            return this;
        }


        public UserInfoBuilder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public UserInfoBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public UserInfoBuilder setRole(String role) {
            this.role = role;
            return this;
        }

        public UserInfoBuilder setWatchMobile(String watchMobile) {
            this.watchMobile = watchMobile;
            return this;
        }
    }


    /**
     * 向userArray添加新数据
     *
     * @param userArray   原数组
     * @param newUserInfo 要添加的数据
     * @return 添加进userArray中后的新数组
     */
    public static JSONArray addUserArray(JSONArray userArray, JSONObject newUserInfo) {
        // When the caller passes an array, that same instance is changed and returned; only a null
        // array gets a fresh one.
        JSONArray newArray = userArray;
        if (userArray == null) {
            newArray = new JSONArray();
        }
        // A null entry is never added; the array comes back as it is.
        if (newUserInfo == null) {
            return newArray;
        }
        try {
            for (int i = 0; i < newArray.length(); i++) {

                Object itemClients = newArray.get(i);

                // Any element that is not an object ends the call at once, returning the array
                // without the new entry.
                if (!(itemClients instanceof JSONObject)) {
                    return newArray;
                }

                JSONObject itemClientsObject = (JSONObject) itemClients;
                // Entries are compared only when both carry mobile, and equals compares the stored
                // objects, so "138" and the number 138 differ. Example: with [{mobile:"1"}],
                // adding {mobile:"1"} changes nothing, while adding {mobile:"2"} makes the length
                // 2.
                if (itemClientsObject.has("mobile") && newUserInfo.has("mobile")) {
                    if (itemClientsObject.get("mobile").equals(newUserInfo.get("mobile")))
                        return newArray;
                }

            }

            // Reached only when no existing entry had the same mobile.
            newArray.put(newUserInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return newArray;
    }

    /**
     * 输入可变数量的需要组成数组的JSONObject
     *
     * @param jsonObjects 需要组成JSONArray的数据们
     * @return 组成JSONArray后的数组
     */
    public static JSONArray getUserArray(JSONObject... jsonObjects) {

        JSONArray jsonArray = new JSONArray();

        // Covers an explicit null array argument; a call with no arguments gets an empty array
        // through the loop instead.
        if (jsonObjects == null) return jsonArray;

        for (JSONObject object : jsonObjects) {
            // Entries go in the order given, with no duplicate check by mobile as in addUserArray.
            jsonArray.put(object);
        }
        return jsonArray;
    }

    /**
     * 从userArray里面移除数据
     *
     * @param userArray       原数组
     * @param removeMobile 要移除的用户手机号
     * @return 从userArray里面移除数据后的新数组
     */
    public static JSONArray removeUserArray(JSONArray userArray, String removeMobile) {
        // Unlike addUserArray, the input is never changed; the filtered result is built in
        // newRemoveArray.
        JSONArray newArray = userArray;
        if (userArray == null) {
            newArray = new JSONArray();
        }

        // A null mobile returns the input instance itself, not a copy.
        if (removeMobile == null) {
            return newArray;
        }
        JSONArray newRemoveArray = new JSONArray();

        try {
            for (int i = 0; i < newArray.length(); i++) {

                Object itemClients = newArray.get(i);

                // A non-object element abandons the filtering and returns the original array, so
                // nothing is removed, not even matches found before it.
                if (!(itemClients instanceof JSONObject)) {
                    return newArray;
                }

                JSONObject itemClientsObject = (JSONObject) itemClients;
                // Entries without mobile are kept, and equals is called on the given string, so
                // only a stored string value can match. Example: removing "1" from
                // [{mobile:"1"},{mobile:"2"},{name:"x"}] gives [{mobile:"2"},{name:"x"}]; every
                // match is dropped, not just the first.
                if (!itemClientsObject.has("mobile") || !removeMobile.equals(itemClientsObject.get("mobile"))) {
                    newRemoveArray.put(itemClientsObject);
                }

            }
        } catch (JSONException e) {
            // On an exception the loop stops and only the entries copied so far are returned.
            e.printStackTrace();
        }

        return newRemoveArray;
    }

}
