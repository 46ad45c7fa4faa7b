/*
 * Codes five lesson kinds as ints 1 to 5; AI_LESSON and AD_LESSON are 4 and 5 here but 3 and 4 in
 * LessonUsage, so the two sets don't mix.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ClassType {
    int SMALL_LESSON = 0x01; //小班课
    int ONE_TO_ONE = 0x02; //1对1
    int SMALL_GROUP_LESSON = 0x03;//小组课
    int AI_LESSON = 0x04; // AI 课
    int AD_LESSON = 0x05; // 自适应课
}
