/*
 * Empty class with no members, so only its type carries meaning.
 */
package com.cyvozo.children.parents.am.modules.video.course.bean;

public class LessonStatusEvent {
}
