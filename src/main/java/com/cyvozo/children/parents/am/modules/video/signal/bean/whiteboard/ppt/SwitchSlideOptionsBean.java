package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt;

/**
 * Options of a !switch-slide action: the page to show and, for an uploaded document, its local file.
 */
public class SwitchSlideOptionsBean {
    private int pageNum;
    private String localPath;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
