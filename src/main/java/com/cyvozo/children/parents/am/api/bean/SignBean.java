/*
 * Result of a sign-in call: the streak length, whether this sign-in succeeded, the points earned
 * today, and a list of per-day records. Both classes implement Serializable, so the whole result,
 * records included, can be written with Java serialization as long as the list implementation is
 * serializable.
 */
package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;
import java.util.List;

public class SignBean implements Serializable {
    private int continueDays;
    private List<SignInRecordsBean> signInRecords;
    private boolean signInSuccess;
    private int todayPoints;

    public int getContinueDays() {
        return continueDays;
    }

    /**
     * May return null when the response has no signInRecords key; unlike
     * StageEvaluationBean.getList, no empty-list default is applied here.
     */
    public List<SignInRecordsBean> getSignInRecords() {
        return signInRecords;
    }

    public int getTodayPoints() {
        return todayPoints;
    }

    public boolean isSignInSuccess() {
        return signInSuccess;
    }

    public void setContinueDays(int continueDays) {
        this.continueDays = continueDays;
    }

    public void setSignInRecords(List<SignInRecordsBean> signInRecords) {
        this.signInRecords = signInRecords;
    }

    public void setSignInSuccess(boolean signInSuccess) {
        this.signInSuccess = signInSuccess;
    }

    public void setTodayPoints(int todayPoints) {
        this.todayPoints = todayPoints;
    }

    /**
     * One day in the sign-in list: a long date kept as received, the points for that day, and
     * flags for whether it is today and whether it is lit.
     */
    public static class SignInRecordsBean implements Serializable {
        private long date;
        private boolean isToday;
        private boolean lighted;
        private int point;

        public long getDate() {
            return date;
        }

        public int getPoint() {
            return point;
        }

        /**
         * The getter is named isIsToday because the field itself is isToday. Gson reads the JSON
         * key isToday straight into the field, independent of accessor names.
         */
        public boolean isIsToday() {
            return isToday;
        }

        public boolean isLighted() {
            return lighted;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public void setIsToday(boolean isToday) {
            this.isToday = isToday;
        }

        public void setLighted(boolean lighted) {
            this.lighted = lighted;
        }

        public void setPoint(int point) {
            this.point = point;
        }
    }
}
