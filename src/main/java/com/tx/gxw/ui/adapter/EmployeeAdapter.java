/*
 * Lists CompanyInfo.EmpInfosBean entries in item_employee rows. Each convert first looks up the
 * row's views into adapter fields, then fills them from the item, then registers the edit and
 * delete buttons as child clicks for the host to handle. The view fields are shared state that is
 * overwritten on every bind, so they only ever refer to the row bound most recently.
 */
package com.tx.gxw.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tx.gxw.R;
import com.tx.gxw.bean.CompanyInfo;

import java.util.List;

public class EmployeeAdapter extends BaseQuickAdapter<CompanyInfo.EmpInfosBean, BaseViewHolder> {


    /**
     * These view fields point at the last row passed to initView. They are valid only during that
     * row's convert.
     */
    private TextView tvItemEmployCode;
    private TextView tvItemEmployName;
    private TextView tvItemEmployAccount;
    private TextView tvItemEmployPhone;
    private TextView tvItemEmployType;
    private TextView tvEmployUpdate;
    private TextView tvEmployDel;
    private Context context;

    public EmployeeAdapter(Context context, @Nullable List<CompanyInfo.EmpInfosBean> data) {

        super(R.layout.item_employee, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CompanyInfo.EmpInfosBean item) {

        // The order is required: bindData writes through the fields that initView has just pointed
        // at this holder's views.
        initView(helper);
        bindData(item);
        initListener(helper);

    }

    private void initView(BaseViewHolder helper) {

        tvItemEmployCode = helper.getView(R.id.tv_item_employ_code);
        tvItemEmployName = helper.getView(R.id.tv_item_employ_name);
        tvItemEmployAccount = helper.getView(R.id.tv_item_employ_account);
        tvItemEmployPhone = helper.getView(R.id.tv_item_employ_phone);
        tvItemEmployType = helper.getView(R.id.tv_item_employ_type);
        tvEmployUpdate = helper.getView(R.id.tv_employ_update);
        tvEmployDel = helper.getView(R.id.tv_employ_del);
    }

    /**
     * This method is public, but it writes into whichever row was last bound. Calling it outside
     * convert updates that row, not one chosen by the item.
     */
    public void bindData(CompanyInfo.EmpInfosBean item) {

        tvItemEmployCode.setText(item.getEmpNo());
        tvItemEmployName.setText(item.getName());
        tvItemEmployPhone.setText(item.getPhone());
        tvItemEmployType.setText(item.getPosition());
        tvItemEmployAccount.setText(item.getAccount());

        // Both buttons are hidden for the "老板" position. The else branch restores them because
        // recycled rows may carry the hidden state. A null position does not match, so the buttons
        // are shown.
        if(TextUtils.equals(item.getPosition(), "老板")){
            tvEmployUpdate.setVisibility(View.GONE);
            tvEmployDel.setVisibility(View.GONE);
        }else{
            tvEmployUpdate.setVisibility(View.VISIBLE);
            tvEmployDel.setVisibility(View.VISIBLE);

        }


    }

    private void initListener(final BaseViewHolder helper) {

        // The taps go to the adapter's item-child click listener together with the view id. The
        // host tells update from delete by comparing that id.
        helper.addOnClickListener(R.id.tv_employ_update)
                .addOnClickListener(R.id.tv_employ_del)

        ;



    }



}
