// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served by any registry reached here):
// MultiItemEntity, the item of a BaseMultiItemQuickAdapter, which names its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
