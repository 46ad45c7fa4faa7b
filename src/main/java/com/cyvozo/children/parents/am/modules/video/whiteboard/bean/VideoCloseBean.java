package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

/**
 * <pre>
 *     desc   : 指令视频关闭事件
 * </pre>
 */

public class VideoCloseBean {
}
