/*
 * Gives FOX, RABBIT and BEAR the int codes 1 to 3; the annotation itself is kept only in source.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Accompany {
    int FOX = 1;
    int RABBIT = 2;
    int BEAR = 3;
}
