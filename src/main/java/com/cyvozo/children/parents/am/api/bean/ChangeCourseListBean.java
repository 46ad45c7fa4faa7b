/*
 * An empty class that declares no fields or methods and carries no data.
 */
package com.cyvozo.children.parents.am.api.bean;

public class ChangeCourseListBean {
}
