/*
 * Codes six lesson uses as ints 0 to 5; CLASSROOM is 0, the value an int field holds before it is
 * set.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LessonUsage {

    int CLASSROOM = 0;
    int SUPERVISE = 1;
    int REVIEW_LESSON = 2;//回看
    int AI_LESSON = 3;//AI 课直播
    int AD_LESSON = 4;//AD课
    int PREVIEW_LESSON = 5; // 预习

}
