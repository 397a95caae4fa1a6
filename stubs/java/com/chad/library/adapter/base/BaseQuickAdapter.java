/* Stand-in for BaseQuickAdapter of the BaseRecyclerViewAdapterHelper 2.x library, which no registry here serves.
 * Written from this app's callers. */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Inflates the item layout and hands each item to {@link #convert}; header and footer have their own view
 * types. Binding the last item calls the load-more listener once, and again only after setNewData,
 * loadMoreComplete or loadMoreEnd.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int SLIDEIN_BOTTOM = 0x00000004;
    static final int HEADER_VIEW = 0x00000111;
    static final int FOOTER_VIEW = 0x00000333;

    protected Context mContext;
    List<T> mData = new ArrayList<>();
    private final int mLayoutResId;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private RecyclerView mRecyclerView;

    OnItemChildClickListener mOnItemChildClickListener;
    private OnItemClickListener mOnItemClickListener;

    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    /** True from the moment a request is scheduled until setNewData, loadMoreComplete or loadMoreEnd. */
    private boolean mLoading;
    /** Set by disableLoadMoreIfNotFullPage; checked once the rows are laid out. */
    private boolean mCheckFullPage;
    private Runnable mPendingLoad;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this(layoutResId);
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mLoadMoreListener != null) {
            mLoadMoreEnable = true;
        }
        stopLoading();
        mCheckFullPage = false;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public void addData(Collection<? extends T> newData) {
        int start = getHeaderLayoutCount() + mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = container(header);
            notifyItemInserted(0);
        }
        mHeaderLayout.addView(header);
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = container(footer);
            notifyItemInserted(getItemCount() - 1);
        }
        mFooterLayout.addView(footer);
    }

    private static LinearLayout container(View child) {
        LinearLayout layout = new LinearLayout(child.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    int getHeaderLayoutCount() {
        return mHeaderLayout == null ? 0 : 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /** Rows appear without animation here. */
    public void openLoadAnimation(int animationType) {
    }

    /** The list is the one this adapter is attached to. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mLoadMoreEnable = true;
        stopLoading();
    }

    public void setEnableLoadMore(boolean enable) {
        // The library sets the flag even when no listener is set and inserts or removes its
        // load-more row; here the flag stays false without a listener and no row changes.
        mLoadMoreEnable = enable && mLoadMoreListener != null;
    }

    public void loadMoreComplete() {
        stopLoading();
    }

    /** No more pages: no further requests until setNewData. */
    public void loadMoreEnd() {
        // The library also leaves an end view in its load-more row; here nothing is shown, and
        // only the pending request is dropped.
        stopLoading();
        mLoadMoreEnable = false;
    }

    /** Turns load-more off if the rows, once laid out, all fit in the list without scrolling. */
    public void disableLoadMoreIfNotFullPage(RecyclerView recyclerView) {
        // The library checks the given list itself soon after this call and turns load-more off at
        // once if the rows fit. Here the argument is ignored, and the check runs only inside the
        // next posted request, which then ends without calling the listener.
        mCheckFullPage = true;
    }

    private void stopLoading() {
        mLoading = false;
        mPendingLoad = null;
    }

    /** Called when the last item is bound; the listener runs after the layout pass, at most once a round. */
    private void requestLoadMore() {
        if (mLoadMoreListener == null || !mLoadMoreEnable || mLoading || mRecyclerView == null) {
            return;
        }
        mLoading = true;
        mPendingLoad = new Runnable() {
            @Override
            public void run() {
                if (mPendingLoad != this || !mLoadMoreEnable) {
                    return;
                }
                mPendingLoad = null;
                if (mCheckFullPage) {
                    mCheckFullPage = false;
                    if (!mRecyclerView.canScrollVertically(1) && !mRecyclerView.canScrollVertically(-1)) {
                        mLoadMoreEnable = false;
                        return;
                    }
                }
                mLoadMoreListener.onLoadMoreRequested();
            }
        };
        mRecyclerView.post(mPendingLoad);
    }

    @SuppressWarnings("unchecked")
    public void expand(int position) {
        AbstractExpandableItem item = expandableAt(position);
        if (item != null && !item.isExpanded()) {
            item.setExpanded(true);
            mData.addAll(position - getHeaderLayoutCount() + 1, item.getSubItems());
            notifyItemRangeInserted(position + 1, item.getSubItems().size());
            notifyItemChanged(position);
        }
    }

    public void collapse(int position) {
        AbstractExpandableItem item = expandableAt(position);
        if (item != null && item.isExpanded()) {
            item.setExpanded(false);
            int from = position - getHeaderLayoutCount() + 1;
            int count = Math.min(item.getSubItems().size(), mData.size() - from);
            mData.subList(from, from + count).clear();
            notifyItemRangeRemoved(position + 1, count);
            notifyItemChanged(position);
        }
    }

    private AbstractExpandableItem expandableAt(int position) {
        int pos = position - getHeaderLayoutCount();
        boolean found = pos >= 0 && pos < mData.size() && mData.get(pos) instanceof AbstractExpandableItem;
        return found ? (AbstractExpandableItem) mData.get(pos) : null;
    }

    /** View type of the item at a data position; one type unless a subclass has several. */
    int getDefItemViewType(int dataPosition) {
        return 0;
    }

    int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public int getItemCount() {
        // The library also counts one load-more row at the end while load-more is on and there is
        // data, and shows a loading or end view in it; this stub has no such row, so nothing shows
        // while a page loads.
        return getHeaderLayoutCount() + mData.size() + (mFooterLayout == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        int pos = position - getHeaderLayoutCount();
        if (pos < 0) {
            return HEADER_VIEW;
        }
        return pos < mData.size() ? getDefItemViewType(pos) : FOOTER_VIEW;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == HEADER_VIEW) {
            view = mHeaderLayout;
        } else if (viewType == FOOTER_VIEW) {
            view = mFooterLayout;
        } else {
            view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        }
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == FOOTER_VIEW) {
            return;
        }
        int pos = position - getHeaderLayoutCount();
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = holder.getAdapterPosition() - getHeaderLayoutCount();
                    if (clicked >= 0 && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, clicked);
                    }
                }
            });
        }
        convert(holder, mData.get(pos));
        if (pos == mData.size() - 1) {
            requestLoadMore();
        }
    }
}
