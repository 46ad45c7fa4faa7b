package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class AddFruitBean implements Serializable {
    private Integer total;
    private DetailBean detail;
    private Boolean late;
    private Boolean hasHomework;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public Boolean getLate() {
        return late;
    }

    public void setLate(Boolean late) {
        this.late = late;
    }

    public Boolean getHasHomework() {
        return hasHomework;
    }

    public void setHasHomework(Boolean hasHomework) {
        this.hasHomework = hasHomework;
    }

    public static class DetailBean implements Serializable {
        private Integer attendance;
        private Integer giveGood;

        public Integer getAttendance() {
            return attendance;
        }

        public void setAttendance(Integer attendance) {
            this.attendance = attendance;
        }

        public Integer getGiveGood() {
            return giveGood;
        }

        public void setGiveGood(Integer giveGood) {
            this.giveGood = giveGood;
        }
    }
}
