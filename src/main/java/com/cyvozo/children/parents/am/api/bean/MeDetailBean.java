/*
 * Holds the profile details shown for the current user, filled from JSON by Gson. Unannotated
 * fields bind to keys of the same name under Gson's default naming, while the annotated fields
 * bind rainbowPoint, rainbowH5 and tmallSign. Nested data sits in InviteBannersBean and
 * MemberGrowthVOBean, defined here, plus CourseOtherBean, RainbowUrlBean and TmallSignBen. The
 * accessors only read and write this instance's fields. Only getExpressCheck substitutes a
 * default, so callers must null-check the other string and object getters.
 */
package com.cyvozo.children.parents.am.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 我的详情
 */

public class MeDetailBean {
    private String avatar;
    private String expressCheck;
    private boolean hasSigned;
    private InviteBannersBean inviteBanners;
    private CourseOtherBean kidsRemainCourse;
    private boolean logined;
    private MemberGrowthVOBean memberGrowth;
    private String name;
    @SerializedName("rainbowPoint")
    private int rainbowPoint;
    @SerializedName("rainbowH5")
    private RainbowUrlBean rainbowUrlBean;
    @SerializedName("tmallSign")
    private TmallSignBen tmallSignBen;
    /**
     * Starts at -1 rather than 0. When Gson builds the bean through its no-argument constructor
     * and the response has no sex key, the value stays -1, which stays distinguishable from a sent
     * 0.
     */
    private int sex = -1;
    private int unEvaluateCount; // 待评论的数量
    private int unReadLesCount; // 未读点评数量

    public String getAvatar() {
        return this.avatar;
    }

    /**
     * Returns "" instead of null, so a missing expressCheck key reads as an empty string; every
     * other string getter in this class returns null in that case.
     */
    public String getExpressCheck() {
        return this.expressCheck == null ? "" : this.expressCheck;
    }

    public InviteBannersBean getInviteBanners() {
        return this.inviteBanners;
    }

    public CourseOtherBean getKidsRemainCourse() {
        return this.kidsRemainCourse;
    }

    /**
     * getMemberGrowth and getMemberGrowthVO read the same field and return the same object. Both
     * setters also write that one field, so whichever runs last wins.
     */
    public MemberGrowthVOBean getMemberGrowth() {
        return this.memberGrowth;
    }

    public MemberGrowthVOBean getMemberGrowthVO() {
        return this.memberGrowth;
    }

    public String getName() {
        return this.name;
    }

    public int getRainbowPoint() {
        return rainbowPoint;
    }

    public RainbowUrlBean getRainbowUrlBean() {
        return rainbowUrlBean;
    }

    public int getSex() {
        return this.sex;
    }

    public TmallSignBen getTmallSignBen() {
        return tmallSignBen;
    }

    public int getUnEvaluateCount() {
        return this.unEvaluateCount;
    }

    public int getUnReadLesCount() {
        return this.unReadLesCount;
    }

    public boolean isHasSigned() {
        return this.hasSigned;
    }

    public boolean isLogined() {
        return this.logined;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExpressCheck(String expressCheck) {
        this.expressCheck = expressCheck;
    }

    public void setHasSigned(boolean hasSigned) {
        this.hasSigned = hasSigned;
    }

    public void setInviteBanners(InviteBannersBean inviteBanners) {
        this.inviteBanners = inviteBanners;
    }

    public void setKidsRemainCourse(CourseOtherBean kidsRemainCourse) {
        this.kidsRemainCourse = kidsRemainCourse;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public void setMemberGrowth(MemberGrowthVOBean memberGrowth) {
        this.memberGrowth = memberGrowth;
    }

    /**
     * Writes the same field as setMemberGrowth and does not keep a separate value.
     */
    public void setMemberGrowthVO(MemberGrowthVOBean memberGrowth) {
        this.memberGrowth = memberGrowth;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setRainbowPoint(int rainbowPoint) {
        this.rainbowPoint = rainbowPoint;
    }

    public void setRainbowUrlBean(RainbowUrlBean rainbowUrlBean) {
        this.rainbowUrlBean = rainbowUrlBean;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTmallSignBen(TmallSignBen tmallSignBen) {
        this.tmallSignBen = tmallSignBen;
    }

    public void setUnEvaluateCount(int unEvaluateCount) {
        this.unEvaluateCount = unEvaluateCount;
    }

    public void setUnReadLesCount(int unReadLesCount) {
        this.unReadLesCount = unReadLesCount;
    }

    @Override
    public String toString() {
        // The text lists name, avatar, the counters and the nested beans but not expressCheck,
        // hasSigned or sex, so those values do not appear in anything built from this string.
        return "MeDetailBean{" +
                "name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", inviteBanners=" + inviteBanners +
                ", logined=" + logined +
                ", kidsRemainCourse=" + kidsRemainCourse +
                ", memberGrowth=" + memberGrowth +
                ", unReadLesCount=" + unReadLesCount +
                ", unEvaluateCount=" + unEvaluateCount +
                ", rainbowPoint=" + rainbowPoint +
                ", rainbowUrlBean=" + rainbowUrlBean +
                ", tmallSignBen=" + tmallSignBen +
                '}';
    }

    /**
     * Banner data for an invite entry: a title, an image, a link and an event id, each a string
     * returned as stored and possibly null.
     */
    public static class InviteBannersBean {

        private String title;
        private String image;
        private String link;
        private String eventId;

        public String getEventId() {
            return this.eventId;
        }

        public String getImage() {
            return this.image;
        }

        public String getLink() {
            return this.link;
        }

        public String getTitle() {
            return this.title;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Membership level as sent: icon, display name and number; levelNumber reads 0 when the key is
     * absent.
     */
    public static class MemberGrowthVOBean {

        private String levelIcon;
        private String levelName;
        private int levelNumber;

        public String getLevelIcon() {
            return this.levelIcon;
        }

        public String getLevelName() {
            return this.levelName;
        }

        public int getLevelNumber() {
            return this.levelNumber;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public void setLevelNumber(int levelNumber) {
            this.levelNumber = levelNumber;
        }
    }
}
