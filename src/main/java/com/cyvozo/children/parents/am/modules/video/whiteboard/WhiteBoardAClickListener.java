/*
 * Two callbacks, whiteOnclick and whiteActionUp, for the whiteboard's click and action-up events.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard;

public interface WhiteBoardAClickListener {
    void whiteOnclick();
    void whiteActionUp();
}
