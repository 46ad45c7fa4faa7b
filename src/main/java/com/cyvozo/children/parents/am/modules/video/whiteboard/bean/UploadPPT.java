/*
 * Carries one public boolean, isShow, which toString shows for logging.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

/**
 * <pre>
 *     desc   : 上传PPT事件
 * </pre>
 */

public class UploadPPT {

    public boolean isShow;

    @Override
    public String toString() {
        return "UploadPPT isShow="+isShow;
    }
}
