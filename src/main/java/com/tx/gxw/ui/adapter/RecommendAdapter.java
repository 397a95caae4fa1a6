/*
 * Shows recommended products in a RecyclerView. Each item_recommend row gets the product image, a
 * shortened name joined with the pack size, and either the price or a placeholder. Taps on
 * ll_recommend report the row position to the listener set through setOnItemClickListener, and
 * refreshDatas with a flag decides whether prices are shown.
 */
package com.tx.gxw.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tx.gxw.R;
import com.tx.gxw.base.SimpleBaseAdapter;
import com.tx.gxw.bean.Recommend;
import com.tx.gxw.interfaces.OnRxItemClickListener;
import com.tx.gxw.utils.ImgLoader;

import java.util.List;

public class RecommendAdapter extends SimpleBaseAdapter<Recommend>{

    /**
     * Type 0 joins name and pack size directly; any other value inserts 约 between them.
     */
    private int mRecType;
    /**
     * Starts false, so prices read ··· until refreshDatas(datas, true) is called.
     */
    private boolean mIsShow;//控制价格显示与否
    private OnRxItemClickListener mOnItemClick;
    public RecommendAdapter(Context c, List<Recommend> datas, int type) {
        super(c, datas);
        mRecType = type;
    }

    public void refreshDatas(List<Recommend> datas, boolean isShow) {
        // The flag is set before delegating so any rebind caused by the refresh reads the new
        // value.
        mIsShow = isShow;
        super.refreshDatas(datas);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind(position);
        }
    }

    @Override
    protected RecyclerView
            .ViewHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(c);
        View view = inflater.inflate(R.layout.item_recommend, parent, false);
        return new ItemHolder(view);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_top)
        ImageView ivItemTop;
        @BindView(R.id.tv_item_name)
        TextView tvItemName;
        @BindView(R.id.tv_item_price)
        TextView tvItemPrice;
        @BindView(R.id.tv_item_gram)
        TextView tvItemGram;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(int position) {
            Recommend data = datas.get(position);
            ImgLoader.display(c, ivItemTop, data.getProPic());

            String name = data.getProName();
            // Names longer than four characters are cut to four plus ···, e.g. a six-character
            // name keeps its first four; a null name would throw here.
            if (name.length()>4) {
                name = name.substring(0,4) + "···";
            }
            tvItemName.setText(name + (mRecType == 0?"" : "约") + data.getPackSize());
            tvItemPrice.setText(mIsShow ? "￥" + data.getExpPrice() + " " : "···");
            tvItemGram.setText(data.getPriceUnit());
        }

        @OnClick(R.id.ll_recommend)
        public void OnClick(View view) {
            // Without a listener the tap is ignored.
            if (mOnItemClick == null) {
                return;
            }
            mOnItemClick.OnItemClick(view,getPosition());
        }
    }

    public void setOnItemClickListener(OnRxItemClickListener listener) {
        this. mOnItemClick = listener;
    }
}
