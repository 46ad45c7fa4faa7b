/*
 * Source-retained IntDef that names shape kinds 0 through 15 for cached shapes; lint flags other
 * ints at annotated sites, but nothing checks them at runtime.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description 图形种类 ，用于缓存
 */
@IntDef({ShapeType.SHAPE_NOACTION, ShapeType.SHAPE_PATH, ShapeType.SHAPE_LINE, ShapeType.SHAPE_CIRCLE, ShapeType.SHAPE_SQUARE, ShapeType.SHAPE_RECT, ShapeType.SHAPE_OVAL,
        ShapeType.SHAPE_ERASER, ShapeType.SHAPE_RECT_ERASER, ShapeType.SHAPE_RECT_SINCERE, ShapeType.SHAPE_OVAL_SINCERE, ShapeType.SHAPE_TEXT,
        ShapeType.IMAGE, ShapeType.SHAPE_ARROW, ShapeType.SHAPE_RIGHT_TRIANGLE, ShapeType.SHAPE_ISOSCELES_TRIANGLE})
@Retention(RetentionPolicy.SOURCE)
public @interface ShapeType {
    // Values run contiguously from 0 to 15; a new constant must also be added to the IntDef list
    // above, or lint flags its use.
    int SHAPE_NOACTION = 0;
    int SHAPE_PATH = 1;
    int SHAPE_LINE = 2;
    int SHAPE_CIRCLE = 3;
    int SHAPE_SQUARE = 4;
    int SHAPE_RECT = 5;
    int SHAPE_OVAL = 6;

    int SHAPE_ERASER = 7;
    int SHAPE_RECT_ERASER = 8;
    int SHAPE_RECT_SINCERE = 9;
    int SHAPE_OVAL_SINCERE = 10;
    int SHAPE_TEXT = 11;
    int IMAGE = 12;

    int SHAPE_ARROW = 13;

    int SHAPE_RIGHT_TRIANGLE = 14;
    int SHAPE_ISOSCELES_TRIANGLE = 15;
}
