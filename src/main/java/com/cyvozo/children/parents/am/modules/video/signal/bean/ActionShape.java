/*
 * Names drawing tools and shapes as lowercase strings; the annotation is source-only, but its
 * constants are still inlined wherever they are used.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionShape {

    String BRUSH = "brush";
    String ERASER = "eraser";
    String ERASER_RECTANGLE = "eraserrectangle";
    String LINE = "line";
    String LINEARROW = "linearrow";
    String TEXT_TOOL = "texttool";
    String ELLIPSE = "ellipse";
    String RECTANGLE = "rectangle";
    String TRIANGLE = "triangle";
    String STAR = "star";
    /**
     * The leading ! is part of the value, so "!clear" never equals a plain "clear".
     */
    String CLEAR = "!clear";
    /**
     * Holds the text "true", not a boolean, so it must be compared as a string.
     */
    String TRUE = "true";
}
