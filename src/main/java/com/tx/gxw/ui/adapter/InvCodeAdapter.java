/*
 * Lists invite codes in item_inv_code rows, each with a role name, the code and a copy button. Its
 * views and click are wired through InvCodeAdapter$ItemHolder_ViewBinding. The data comes from the
 * inherited datas list, and the inherited c is used for the clipboard service and the toast.
 */
package com.tx.gxw.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tx.gxw.R;
import com.tx.gxw.base.SimpleBaseAdapter;
import com.tx.gxw.bean.InviteCode;
import com.tx.gxw.utils.ToastUtil;

import java.util.List;

public class InvCodeAdapter extends SimpleBaseAdapter<InviteCode.InviteCodeInfoBean> {


    public InvCodeAdapter(Context context, List<InviteCode.InviteCodeInfoBean> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if(holder instanceof ItemHolder){
            ((ItemHolder)holder).bind(position);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inv_code, parent, false);
        return new ItemHolder(itemView);
    }

    public class ItemHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_role_name)
        TextView roleName;
        @BindView(R.id.tv_invite_code)
        TextView inviteCode;

        public ItemHolder(View itemView) {
            super(itemView);
            // The binding class fills roleName and inviteCode and routes bt_copy taps to onGClick.
            ButterKnife.bind(this,itemView);
        }

        public void bind(int position) {

            InviteCode.InviteCodeInfoBean codeInfoBean = datas.get(position);
            // A colon is appended to the role name, so "Buyer" shows as "Buyer:".
            roleName.setText(codeInfoBean.getRoleName()+":");
            inviteCode.setText(codeInfoBean.getInviteCode());


        }
        @OnClick(R.id.bt_copy)
        public void onGClick(View view){
            // The clipboard receives the text currently shown in inviteCode, which is the code
            // last written by bind for this holder.
            ClipboardManager clip = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(inviteCode.getText());
            ToastUtil.show(c,"复制成功");
        }
    }
}
