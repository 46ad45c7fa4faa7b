/*
 * Host view that supplies the pen width and repaints a given region.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Rect;

public interface IView {

    void invalidate(Rect rect);

    float getPenWidth();

}
