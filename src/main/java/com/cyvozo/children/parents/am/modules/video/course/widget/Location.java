/*
 * Source-only marker annotation for int location values; it declares nothing.
 */
package com.cyvozo.children.parents.am.modules.video.course.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Location {
}
