/*
 * Abstract lookup from a view-type integer to its BaseTypeRecyclerItem.
 */
package com.cyvozo.children.parents.am.modules.video.course.widget;

public abstract class ITypeConfig {
    public abstract BaseTypeRecyclerItem getTypeItem(int viewType);
}
