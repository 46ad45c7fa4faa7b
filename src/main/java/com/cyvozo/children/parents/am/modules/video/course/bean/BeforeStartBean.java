/*
 * Mutable data holder for pre-lesson information: a result code, a title, a list of buttons,
 * lesson and contact strings, feature flags, a background image and update details. Each private
 * field is reached only through its getter and setter, with no validation or derived values.
 * hearOther and autoRefresh are public fields with no accessors. BtnAreaBean describes one entry
 * of the button list, and UpdateInfoBean groups the upgrade data kept in updateInfo.
 */
package com.cyvozo.children.parents.am.modules.video.course.bean;

import java.util.List;

public class BeforeStartBean {
    private String resultCode;
    private String titleArea;
    /**
     * Null until setBtnArea is called; the getter returns this same list reference, so changes
     * made through it show up in this bean.
     */
    private List<BtnAreaBean> btnArea;
    private String lesType;
    private String lesStartTime;
    private String teaMobile;
    private String stuMobile;
    private String lessonLate;
    private int id;
    /**
     * Both game flags start true, so a bean whose setters are never called reports true for them.
     */
    private boolean canGame = true;
    private boolean canGameZmg = true;
    private int lessonMode;
    private String pptBackgroundImage;
    /**
     * The field is named updateInfo but is exposed through getUpdateInfoBean and
     * setUpdateInfoBean, so tools that map by field name and tools that map by accessor name see
     * different property names.
     */
    private UpdateInfoBean updateInfo;//升级信息
    /**
     * Public and without accessors; these default to null and false until assigned directly.
     */
    public String hearOther;
    public boolean autoRefresh;
    /**
     * Static and not final, so the values 1 and 4 are shared by every instance and can be
     * reassigned by any code.
     */
    public static int CLICK_TYPE_CLOSE = 1;
    public static int CLICK_TYPE_DOWNLOAD = 4;

    public UpdateInfoBean getUpdateInfoBean() {
        return updateInfo;
    }

    public void setUpdateInfoBean(UpdateInfoBean updateInfoBean) {
        this.updateInfo = updateInfoBean;
    }

    public String getPptBackgroundImage() {
        return pptBackgroundImage;
    }

    public void setPptBackgroundImage(String pptBackgroundImage) {
        this.pptBackgroundImage = pptBackgroundImage;
    }

    public boolean isCanGameZmg() {
        return canGameZmg;
    }

    public void setCanGameZmg(boolean canGameZmg) {
        this.canGameZmg = canGameZmg;
    }

    public boolean isCanGame() {
        return canGame;
    }

    public void setCanGame(boolean canGame) {
        this.canGame = canGame;
    }

    public int getLessonMode() {
        return lessonMode;
    }

    public void setLessonMode(int lessonMode) {
        this.lessonMode = lessonMode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getTitleArea() {
        return titleArea;
    }

    public void setTitleArea(String titleArea) {
        this.titleArea = titleArea;
    }

    public List<BtnAreaBean> getBtnArea() {
        return btnArea;
    }

    public void setBtnArea(List<BtnAreaBean> btnArea) {
        this.btnArea = btnArea;
    }

    /**
     * One button entry whose link, title and click type are stored as given; clickType stays 0 if
     * never set, which matches neither CLICK_TYPE_CLOSE (1) nor CLICK_TYPE_DOWNLOAD (4).
     */
    public static class BtnAreaBean {
        private String linkUrl;
        private String title;
        private int clickType;

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getClickType() {
            return clickType;
        }

        public void setClickType(int clickType) {
            this.clickType = clickType;
        }
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLesType() {
        return lesType;
    }

    public void setLesType(String lesType) {
        this.lesType = lesType;
    }

    public String getLesStartTime() {
        return lesStartTime;
    }

    public void setLesStartTime(String lesStartTime) {
        this.lesStartTime = lesStartTime;
    }

    public String getTeaMobile() {
        return teaMobile;
    }

    public void setTeaMobile(String teaMobile) {
        this.teaMobile = teaMobile;
    }

    public String getStuMobile() {
        return stuMobile;
    }

    public void setStuMobile(String stuMobile) {
        this.stuMobile = stuMobile;
    }

    public String getLessonLate() {
        return lessonLate;
    }

    public void setLessonLate(String lessonLate) {
        this.lessonLate = lessonLate;
    }

    /**
     * Prints only the id and the five lesson and contact strings; title, buttons, flags and update
     * data are left out, and an unset string prints as null, e.g. "BeforeStartBean id=0,
     * lesType=null, ...".
     */
    @Override
    public String toString() {
        return "BeforeStartBean id=" + id +
                ", lesType=" + lesType +
                ", lesStartTime=" + lesStartTime +
                ", teaMobile=" + teaMobile +
                ", stuMobile=" + stuMobile +
                ", lessonLate=" + lessonLate;
    }

    /**
     * Upgrade details held in updateInfo; forceUpdate and update are stored independently, so
     * nothing here sets one from the other or compares minForceUpdate with any version.
     */
    public static class UpdateInfoBean {
        private boolean forceUpdate;//是否强制升级
        private boolean update;//是否需要升级
        private int minForceUpdate;//最小强制升级版本号
        private String newVersion;//新版本名称
        private String apkUrl;//新版本地址
        private String updateLog;//更新记录
        /**
         * Kept as a string, so no size unit or parsing is applied here.
         */
        private String targetSize;

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public boolean isUpdate() {
            return update;
        }

        public void setUpdate(boolean update) {
            this.update = update;
        }

        public int getMinForceUpdate() {
            return minForceUpdate;
        }

        public void setMinForceUpdate(int minForceUpdate) {
            this.minForceUpdate = minForceUpdate;
        }

        public String getNewVersion() {
            return newVersion;
        }

        public void setNewVersion(String newVersion) {
            this.newVersion = newVersion;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        public String getUpdateLog() {
            return updateLog;
        }

        public void setUpdateLog(String updateLog) {
            this.updateLog = updateLog;
        }

        public String getTargetSize() {
            return targetSize;
        }

        public void setTargetSize(String targetSize) {
            this.targetSize = targetSize;
        }
    }
}
