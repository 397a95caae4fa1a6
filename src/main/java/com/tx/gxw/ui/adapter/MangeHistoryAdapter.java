package com.tx.gxw.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tx.gxw.R;
import com.tx.gxw.base.SimpleBaseAdapter;
import com.tx.gxw.bean.ManageHistory;

import java.util.List;

/**
 * Lists invite-code history rows: time, role, invite code and status.
 */
public class MangeHistoryAdapter extends SimpleBaseAdapter<ManageHistory> {

    public MangeHistoryAdapter(Context context, List<ManageHistory> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ItemHolder rows are bound; any other holder type is left as created.
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind(position);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new ItemHolder(itemView);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_inv_role)
        TextView tvInvRole;
        @BindView(R.id.tv_item_inv_code)
        TextView tvItemInvCode;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            ManageHistory m = datas.get(position);
            String validTime = m.getValidTime();
            // Keeps at most the first 11 characters of the time, so a 19-character value is cut to
            // 11. Null, empty or shorter values pass through unchanged.
            if (!TextUtils.isEmpty(validTime) && validTime.length() > 11) validTime = validTime.substring(0, 11);
            tvTime.setText(validTime);
            tvInvRole.setText(m.getRoleName());
            tvItemInvCode.setText(m.getInviteCode());
            tvStatus.setText(m.getUseSta());
        }
    }
}
