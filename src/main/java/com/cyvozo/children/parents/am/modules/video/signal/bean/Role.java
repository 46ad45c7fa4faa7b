/*
 * Names four user roles (teacher, student, seller, watcher) as lowercase strings.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Role {
    String TEACHER = "teacher";
    String STUDENT = "student";
    String SELLER = "seller";
    String WATCHER = "watcher";
}
