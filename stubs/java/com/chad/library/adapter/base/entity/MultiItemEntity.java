/* Stand-in for MultiItemEntity of the BaseRecyclerViewAdapterHelper 2.x library, which no registry here serves.
 * Written from this app's callers. */
package com.chad.library.adapter.base.entity;

/** An item of a BaseMultiItemQuickAdapter; its type chooses the row layout. */
public interface MultiItemEntity {
    int getItemType();
}
