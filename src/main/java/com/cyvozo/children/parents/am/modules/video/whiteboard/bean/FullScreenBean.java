package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

/**
 * <pre>
 *     desc   : 全屏事件
 * </pre>
 */

public class FullScreenBean {
}
