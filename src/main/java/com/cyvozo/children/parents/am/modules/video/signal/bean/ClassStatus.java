/*
 * Codes six class states as ints written in hex; 0x01 through 0x06 equal 1 through 6, so none of
 * them is 0.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ClassStatus {
    int WAIT_FOR_TEACHER = 0x01;
    int TEACHER_IS_LATE = 0x02;
    int TEACHER_IS_COMING = 0x03;
    int CLASSES_BEGIN = 0x04;
    int CLASSES_END = 0x05;
    int LESSON_IS_BEGIN = 0x06;
}
