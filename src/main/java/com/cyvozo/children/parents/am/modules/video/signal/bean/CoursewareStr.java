/*
 * Gives four courseware kinds string names; the same four constant names appear in CoursewareType
 * with int values.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CoursewareStr {
    String NORMAL = "";
    String ZMG = "zmg";
    String ZML = "zml";
    String ZMG2 = "zmg2.0";
}
