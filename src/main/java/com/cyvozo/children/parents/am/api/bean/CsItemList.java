package com.cyvozo.children.parents.am.api.bean;

/**
 * One entry of LessonContentBean's "csItemList"; nothing reads its fields yet.
 */
public class CsItemList {
}
