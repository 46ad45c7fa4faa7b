/*
 * Gives the four courseware kinds named in CoursewareStr fixed int codes, one per name.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CoursewareType {
    int NORMAL = 10000501;
    int ZMG = 1000503;
    int ZML = 1000502;
    int ZMG2 = 1000504;
}
