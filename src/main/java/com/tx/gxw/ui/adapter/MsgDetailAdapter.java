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
import com.tx.gxw.bean.MsgDetail;
import com.tx.gxw.utils.DateUtils;

import java.util.List;

/**
 * Lists the entries of one message detail: send time, sender name and text.
 */
public class MsgDetailAdapter extends SimpleBaseAdapter<MsgDetail.MessageDetailsBean> {

    public MsgDetailAdapter(Context context, List<MsgDetail.MessageDetailsBean> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ItemHolder rows are bound; other holder types are skipped.
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind(position);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(c).inflate(R.layout.item_msg_detail, parent, false);
        return new ItemHolder(itemView);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_msg_send_time)
        TextView tvMsgSendTime;
        @BindView(R.id.tv_msg_detail_name)
        TextView tvMsgDetailName;
        @BindView(R.id.tv_msg_detail_content)
        TextView tvMsgDetailContent;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(int position) {
            MsgDetail.MessageDetailsBean item = datas.get(position);
            // A null entry returns before any text or colour is set.
            if (item == null) return;
            tvMsgSendTime.setText(DateUtils.getTime(item.getSendTime()));
            tvMsgDetailName.setText(item.getName());
            tvMsgDetailContent.setText(item.getMessage());

            // Unread entries (isRead 0) are gray in both name and body. Any other value gets
            // separate darker colours for name and body.
            if (item.getIsRead()==0){//未读消息
                tvMsgDetailName.setTextColor(Color.parseColor("#999999"));
                tvMsgDetailContent.setTextColor(Color.parseColor("#999999"));
            }else {
                tvMsgDetailName.setTextColor(Color.parseColor("#262628"));
                tvMsgDetailContent.setTextColor(Color.parseColor("#333333"));
            }
        }
    }
}
