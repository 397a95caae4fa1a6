/*
 * Base RecyclerView adapter that holds the context and data list and counts items; subclasses
 * supply view holders through createViewHoldeHolder and do their own binding.
 */
package com.tx.gxw.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class SimpleBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context c;
    protected List<T> datas;

    public SimpleBaseAdapter(Context c, List<T> datas) {
        this.c = c;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHoldeHolder(parent, viewType);
    }

    protected abstract RecyclerView.ViewHolder createViewHoldeHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be created before data arrives.
        return datas == null ? 0 : datas.size();
    }

    /**
     * 替换数据并刷新（调用方可能传入的就是当前这个list）
     */
    public void refreshDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
