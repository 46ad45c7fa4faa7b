/*
 * An empty event class with no fields or methods, so only its type carries meaning.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard;

public class HideSubToolEvent {//隐藏子菜单项event
}
