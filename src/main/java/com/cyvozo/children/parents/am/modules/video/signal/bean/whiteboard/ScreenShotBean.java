package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard;

/**
 * The teacher's screenshot request: its type and the image name to upload.
 */
public class ScreenShotBean {
    private int type;
    private String imgName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
}
