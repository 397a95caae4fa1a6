/* Stand-in for BaseViewHolder of the BaseRecyclerViewAdapterHelper 2.x library, which no registry here serves.
 * Written from this app's callers. */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A row's views, with chained setters on them. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /** The adapter that created this holder; it receives the child clicks. */
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    public <V extends View> V getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /** False makes the view INVISIBLE: it keeps its space. */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** Sends taps on this child to the adapter's OnItemChildClickListener. */
    public BaseViewHolder addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition() - adapter.getHeaderLayoutCount();
                if (position >= 0 && adapter.mOnItemChildClickListener != null) {
                    adapter.mOnItemChildClickListener.onItemChildClick(adapter, v, position);
                }
            }
        });
        return this;
    }
}
