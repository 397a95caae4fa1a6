/*
 * Shows a list of Trend records in a RecyclerView, one row per item. The base adapter holds the
 * data list. createViewHoldeHolder inflates each row and wraps it in an ItemHolder, whose bind
 * reads the Trend at the given position from that shared list and fills five text views.
 * onBindViewHolder forwards only holders of this inner type.
 */
package com.tx.gxw.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tx.gxw.R;
import com.tx.gxw.base.SimpleBaseAdapter;
import com.tx.gxw.bean.Trend;

import java.util.List;

/**
 * 行情适配器
 */

public class TrendsAdapter extends SimpleBaseAdapter<Trend>{


    public TrendsAdapter(Context context, List<Trend> datas) {
        super(context, datas);
    }

    /**
     * A non-static inner class, so bind can read the enclosing adapter's datas list directly.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_pro_name)
        TextView tvProName;
        @BindView(R.id.tv_trends_price_time)
        TextView tvTrendsPriceTime;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_diff)
        TextView tvDiff;
        @BindView(R.id.tv_pack_attr)
        TextView tvPackAttr;

        public ItemHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class, which throws if any
            // id is missing from the row.
            ButterKnife.bind(this,itemView);
        }

        public void bind(int position) {
            Trend data = datas.get(position);
            tvProName.setText(data.getProName());
            // Concatenating with an empty string turns the numeric difference into text before it
            // is set.
            tvDiff.setText(data.getDiffer()+"");
            tvPrice.setText("￥" + data.getPrice());
            tvPackAttr.setText(data.getPackAttr());
            // Surrounding whitespace is stripped from the time; a null price time would throw
            // here.
            tvTrendsPriceTime.setText(data.getPriceTime().trim());
            // Zero or positive differences are shown red and negative ones green; for example 0
            // gives red and -1.5 gives green.
            tvDiff.setTextColor(Color.parseColor(data.getDiffer() >= 0 ? "#FE0000" : "#009a33"));
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trends, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.bind(position);
        }
    }
}
