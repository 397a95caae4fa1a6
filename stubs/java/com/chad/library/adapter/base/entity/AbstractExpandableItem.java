/* Stand-in for AbstractExpandableItem of the BaseRecyclerViewAdapterHelper 2.x library, which no registry here serves.
 * Written from this app's callers. */
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/** An item whose sub-items BaseQuickAdapter.expand inserts below it and collapse removes. */
public abstract class AbstractExpandableItem<T> {

    private boolean mExpanded;
    private final List<T> mSubItems = new ArrayList<>();

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }
}
