package com.tx.gxw.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tx.gxw.R;
import com.tx.gxw.bean.MsgBean;
import com.tx.gxw.enums.MessageType;

import java.util.List;

public class MsgAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {

    private Context c;
    private ImageView ivMsgRight;
    private TextView tvMsgTitle;
    private TextView tvMsgTime;
    private TextView tvMsgContent;

    public MsgAdapter(Context c, @Nullable List<MsgBean> data) {
        super(R.layout.item_msg, data);
        this.c = c;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgBean item) {
        // initView must run first, because bindData writes through the view fields it sets from
        // this row's holder.
        initView(helper);
        bindData(item);
    }

    private void initView(BaseViewHolder helper) {
        ivMsgRight = helper.getView(R.id.iv_msg_right);
        tvMsgTitle = helper.getView(R.id.tv_msg_title);
        tvMsgTime = helper.getView(R.id.tv_msg_time);
        tvMsgContent = helper.getView(R.id.tv_msg_content);
    }

    private void bindData(MsgBean item) {
        // A null item leaves the row's views untouched.
        if (item == null) return;
        tvMsgTitle.setText(item.getSubject());
        tvMsgTime.setText(item.getSendTime());
        tvMsgContent.setText(item.getMessage());

        // Any isRead other than 0 counts as read, and any messageType other than 1 gets a system
        // icon. Unread titles are dark and read ones gray.
        if (item.getIsRead()==0){//未读消息
            tvMsgTitle.setTextColor(Color.parseColor("#343437"));
            if (item.getMessageType()==MessageType.KHJL.getStatus()){//客户未读消息
                ivMsgRight.setImageResource(R.mipmap.msg_client_unread);
            }else {//系统未读消息
                ivMsgRight.setImageResource(R.mipmap.msg_system_unread);
            }
        }else {
            tvMsgTitle.setTextColor(Color.parseColor("#999999"));
            if (item.getMessageType()==MessageType.KHJL.getStatus()){//客户已读消息
                ivMsgRight.setImageResource(R.mipmap.msg_client_read);
            }else {//系统已读消息
                ivMsgRight.setImageResource(R.mipmap.msg_system_read);
            }
        }
    }
}
