/*
 * Source-retained IntDef for the whiteboard mode, normal or erase; lint checks annotated ints, but
 * nothing is enforced at runtime.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description 白板页面功能类型
 */
@IntDef({ModelType.MODEL_NORMAL, ModelType.MODEL_ERASE})
@Retention(RetentionPolicy.SOURCE)
public @interface ModelType {
    int MODEL_NORMAL = 1;
    int MODEL_ERASE = 2;
}
