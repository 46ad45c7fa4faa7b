/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.cyvozo.children.parents.am.api.bean;

public class LessonRecyclerBean  {
}
