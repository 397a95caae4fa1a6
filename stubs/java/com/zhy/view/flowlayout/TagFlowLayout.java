/* Stand-in for TagFlowLayout of the FlowLayout (com.zhy) library, which no registry here serves.
 * Written from this app's callers. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Tags built by a TagAdapter, any number selected. Each tag sits in a frame that is selected and checked
 * while the tag is, and the tag takes on those states. A tap toggles the tag, then reports it to the
 * OnTagClickListener and the selection to the OnSelectListener.
 */
public class TagFlowLayout extends FlowLayout {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private TagAdapter mAdapter;
    private final Set<Integer> mSelected = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        fill();
    }

    public TagAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    /** Rebuilds the tags from the adapter, taking the selection from its setSelected. */
    @SuppressWarnings("unchecked")
    void fill() {
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Object item = mAdapter.getItem(i);
            View tag = mAdapter.getView(this, i, item);
            TagView tagView = new TagView(getContext());
            tagView.addView(tag);
            tag.setDuplicateParentStateEnabled(true);
            if (mAdapter.setSelected(i, item)) {
                mSelected.add(i);
                tagView.setSelected(true);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(v, position);
                }
            });
            addView(tagView);
        }
    }

    private void toggle(View tagView, int position) {
        if (!mSelected.remove(position)) {
            mSelected.add(position);
        }
        tagView.setSelected(mSelected.contains(position));
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(tagView, position, this);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelected));
        }
    }

    /** The frame around one tag; adds the checked state while selected. */
    private static class TagView extends FrameLayout {

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (isSelected()) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }
    }
}
