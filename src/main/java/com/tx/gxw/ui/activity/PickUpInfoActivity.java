/*
 * Sets up the lading bill info screen from activity_pickup_info through field bindings. In
 * initParams it sets the title and, when the launching intent carries a non-empty ladingBillId,
 * asks the presenter for that bill's details.
 */
package com.tx.gxw.ui.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.tx.gxw.R;
import com.tx.gxw.base.BaseActivity;
import com.tx.gxw.ui.presenter.PickUpInfoP;

/**
 * The presenter type must match what createrPresnter returns, because initParams calls getDetail
 * on mPresenter.
 */
public class PickUpInfoActivity extends BaseActivity<PickUpInfoP> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_deal_code)
    TextView tvDealCode;
    @BindView(R.id.tv_pro_name)
    TextView tvProName;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_dj)
    TextView tvDj;
    @BindView(R.id.tv_price_total)
    TextView tvPriceTotal;
    @BindView(R.id.tv_weight_total)
    TextView tvWeightTotal;
    @BindView(R.id.tv_wl_free)
    TextView tvWlFree;
    @BindView(R.id.tv_order_total_price)
    TextView tvOrderTotalPrice;
    @BindView(R.id.tv_pay_final_price)
    TextView tvPayFinalPrice;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.pick_up_title)
    TextView pickUpTitle;
    @BindView(R.id.tv_transport_code)
    TextView tvTransportCode;
    @BindView(R.id.tv_only_code)
    TextView tvOnlyCode;
    @BindView(R.id.tv_box_info)
    TextView tvBoxInfo;
    @BindView(R.id.bt_print)
    Button btPrint;
    @BindView(R.id.bt_cancel)
    Button btCancel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pickup_info;
    }

    @Override
    protected void initParams() {

        tvTitle.setText("填写提货单信息");

        // Null and empty both count as absent, so getDetail only ever receives a non-empty id.
        String ladingBillId = getIntent().getStringExtra("ladingBillId");
        if (TextUtils.isEmpty(ladingBillId)) {
            getIntent().getStringExtra("info");
        } else {
            // 查询提货单详情
            mPresenter.getDetail(ladingBillId);
        }
    }

    /**
     * Returns a new presenter tied to this activity. initParams dereferences mPresenter, so the
     * presenter must exist before initParams runs.
     */
    @Override
    protected PickUpInfoP createrPresnter() {
        return new PickUpInfoP(this);
    }

    @Override
    public void result(Object result, int requestCode) {

    }

}
