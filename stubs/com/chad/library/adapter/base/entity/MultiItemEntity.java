package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x: an item that tells BaseMultiItemQuickAdapter
 * which row layout it uses.
 */
public interface MultiItemEntity {

    /**
     * The view type of this item; it must have been registered with addItemType.
     */
    int getItemType();
}
