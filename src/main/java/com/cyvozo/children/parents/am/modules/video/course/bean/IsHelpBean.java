/*
 * Empty class with no fields or methods, so only its type carries meaning.
 */
package com.cyvozo.children.parents.am.modules.video.course.bean;

public class IsHelpBean {
}
