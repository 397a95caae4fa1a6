/* Stand-in for TagAdapter of the FlowLayout (com.zhy) library, which no registry here serves.
 * Written from this app's callers. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/** Supplies a TagFlowLayout's tags, one view per item, and which of them start selected. */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    /** The layout showing this adapter, rebuilt by notifyDataChanged. */
    TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the tag starts selected when the layout is filled. */
    public boolean setSelected(int position, T t) {
        return false;
    }

    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.fill();
        }
    }
}
