/*
 * Shows an order's summary and lets the user fill in or edit pickup details: name, phone, ID
 * number, plate and tracking number. initParams takes the Order from the Intent and requests its
 * detail; that detail fills the summary and, when a pickup bill id exists, triggers a second
 * request for the bill, whose data fills both the read-only text views and the edit fields. The
 * pickup button's label works as the switch between viewing ("编辑") and editing ("提交"). A PICK_UP
 * result reloads the order detail, which runs the same chain again.
 */
package com.tx.gxw.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tx.gxw.R;
import com.tx.gxw.base.BaseActivity;
import com.tx.gxw.bean.LaningDetail;
import com.tx.gxw.bean.Order;
import com.tx.gxw.bean.OrderDetail;
import com.tx.gxw.ui.presenter.PickUpP;
import com.tx.gxw.utils.IsNumUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

//填写提货信息
public class PickUpActivity extends BaseActivity<PickUpP> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_deal_code)
    TextView tvDealCode;
    @BindView(R.id.tv_pro_name)
    TextView tvProName;
    @BindView(R.id.tv_buy_num)
    TextView tvBuyNum;
    @BindView(R.id.ll_in_pick)
    LinearLayout llInPick;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_weight_total)
    TextView tvWeightTotal;
    @BindView(R.id.tv_wl_free)
    TextView tvWlFree;
    @BindView(R.id.tv_order_total_price)
    TextView tvOrderTotalPrice;
    @BindView(R.id.ll_in_pick_info)
    LinearLayout llInPickInfo;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.bt_evaluate)
    Button btEvaluate;
    @BindView(R.id.bt_pick_up)
    Button btPickUp;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.et_car_code)
    EditText etCarCode;
    @BindView(R.id.et_transport_code)
    EditText etTransportCode;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_car_code)
    TextView tvCarCode;
    @BindView(R.id.tv_transport_code)
    TextView tvTransportCode;
    @BindView(R.id.tv_only_code)
    TextView tvOnlyCode;
    @BindView(R.id.tv_box_info)
    TextView tvBoxInfo;
    @BindView(R.id.ll_import)
    LinearLayout llImport;

    /**
     * Order passed in by the launcher; its order number drives every detail request and its
     * product id goes into the submission.
     */
    private Order mOrder;
    /**
     * Last detail received; submit reads the pickup bill id from it and does nothing until it is
     * set.
     */
    private OrderDetail mOrderDetail;

    @Override
    public void result(Object data, int code) {
        switch (code) {
            case PickUpP.PICK_UP:
                mPresenter.getDetail(mOrder.getOrderNo());
                break;
            case PickUpP.GET_DETAIL:
                setData((OrderDetail) data);
                break;
            case PickUpP.GET_LANING_DETAIL:
                setData((LaningDetail) data);
                break;
        }
    }

    @Override
    protected void initParams() {
        tvTitle.setText("填写提货单信息");
        // The "order_info" extra must be present, because its order number is read on the next
        // line.
        mOrder= getIntent().getParcelableExtra("order_info");
        mPresenter.getDetail(mOrder.getOrderNo());
    }

    @Override
    protected PickUpP createrPresnter() {
        return new PickUpP(this);
    }


    @OnClick({R.id.rl_gob_back, R.id.bt_evaluate, R.id.bt_pick_up})
    public void onGClick(View view) {
        switch (view.getId()) {
            case R.id.rl_gob_back://返回
                finish();
                break;
            // Cancel returns to view mode: shows the read-only block, hides the inputs and itself,
            // and relabels the main button "编辑" so the next tap enters edit mode again.
            case R.id.bt_evaluate://取消编辑
                llInPick.setVisibility(View.GONE);
                llInPickInfo.setVisibility(View.VISIBLE);
                llImport.setVisibility(View.GONE);
                btPickUp.setText("编辑");
                btEvaluate.setVisibility(View.GONE);
                break;
            case R.id.bt_pick_up://提货
                // The button text is the only record of the mode, so these labels must stay in
                // step with the ones set in the cancel branch and in setData(LaningDetail).
                if (TextUtils.equals("编辑", btPickUp.getText().toString())) {
                    llInPick.setVisibility(View.VISIBLE);
                    llInPickInfo.setVisibility(View.GONE);
                    llImport.setVisibility(View.VISIBLE);
                    btPickUp.setText("提交");
                    btEvaluate.setText("取消");
                    btEvaluate.setVisibility(View.VISIBLE);
                } else {
                    submit();
                }
                break;
        }
    }

    /**
     * Stops early on a null detail or null info; mOrderDetail is still stored when only the info
     * is null, so submit will also stop in that case.
     */
    private void setData(OrderDetail orderDetail) {
        if (orderDetail == null) {
            return;
        }
        mOrderDetail = orderDetail;
        OrderDetail.OrderDetailInfoBean orderDetailInfo = orderDetail.getOrderDetailInfo();
        if (orderDetailInfo == null) {
            return;
        }
        tvDealCode.setText(orderDetailInfo.getOrderNo());//交易号
        tvProName.setText(orderDetailInfo.getProName());//商品名称
        // Concatenating with "" makes setText receive a string.
        tvBuyNum.setText(orderDetailInfo.getBuyNum() + "");//数量

        // An existing bill id switches the screen to view mode and starts the bill request,
        // answered through result as GET_LANING_DETAIL.
        if (!TextUtils.isEmpty(orderDetailInfo.getLandingBillId())) {//如果有提货单id，则获取提货单详情
            mPresenter.getLaningDetail(orderDetailInfo.getLandingBillId());
            llInPick.setVisibility(View.GONE);
            llInPickInfo.setVisibility(View.VISIBLE);
            llImport.setVisibility(View.GONE);
        }
        tvUnit.setText(orderDetailInfo.getUnitPrice());//单价
        tvWeightTotal.setText(orderDetailInfo.getWeight() + "");//总重量
        tvWlFree.setText(orderDetailInfo.getPostFee() + "");//物流费用
        tvOrderTotalPrice.setText(orderDetailInfo.getMoney() + "");//总计

    }

    /**
     * Copies each bill value into both the read-only text view and its matching input, so edit
     * mode starts prefilled. An IsLaded of 0 keeps the button as "编辑"; any other value hides it,
     * so the bill can no longer be edited here.
     */
    private void setData(LaningDetail laningDetail) {//设置提货单信息详情
        tvName.setText(laningDetail.getLadingName());
        etName.setText(laningDetail.getLadingName());
        tvPhone.setText(laningDetail.getMobile());
        etPhone.setText(laningDetail.getMobile());
        tvId.setText(laningDetail.getCardNumber());
        etId.setText(laningDetail.getCardNumber());
        tvCarCode.setText(laningDetail.getPlateNumber());
        etCarCode.setText(laningDetail.getPlateNumber());
        tvTransportCode.setText(laningDetail.getTrackingNumber());
        etTransportCode.setText(laningDetail.getTrackingNumber());
        tvOnlyCode.setText(laningDetail.getLadingNo());
        tvBoxInfo.setText(laningDetail.getBoxSns());
        if (laningDetail.getIsLaded() == 0) {
            btPickUp.setVisibility(View.VISIBLE);
            btPickUp.setText("编辑");
        } else {
            btPickUp.setVisibility(View.GONE);
        }
    }

    /**
     * Checks name, phone, ID and plate in that order, stopping at the first failure and showing
     * its message; the tracking number may be empty. The ID message comes from
     * IsNumUtil.IDCardValidate, where an empty result means the number passed. The request is sent
     * only after a detail with its info has loaded, and it carries that detail's bill id.
     */
    private void submit() {
        // Clears any earlier error before checking again.
        tvMsg.setText("");
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            setVerifyResult(etName, "姓名不能为空");
            return;
        }
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            setVerifyResult(etPhone, "手机号不能为空");
            return;
        }
        String id = etId.getText().toString();
        String require = null;
        try {
            require = IsNumUtil.IDCardValidate(id);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(require)) {
            setVerifyResult(etId, require);
            return;
        }
        String carCode = etCarCode.getText().toString();
        if (TextUtils.isEmpty(carCode)) {
            setVerifyResult(etCarCode, "车牌号码不能为空");
            return;
        }
        String transportCode = etTransportCode.getText().toString();

        if (mOrderDetail == null || mOrderDetail.getOrderDetailInfo() == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("orderNo", mOrder.getOrderNo());
        params.put("proId", mOrder.getProId());

        params.put("cardNumber", id);
        params.put("ladingName", name);
        params.put("mobile", phone);
        params.put("plateNumber", carCode);
        params.put("landingBillId", mOrderDetail.getOrderDetailInfo().getLandingBillId());
        params.put("trackingNumber", transportCode);

        mPresenter.pickUp(params);
    }

    /**
     * Makes the field focusable first so requestFocus can move focus to it, then shows the message
     * in the shared tvMsg line.
     */
    private void setVerifyResult(EditText et, String result) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        tvMsg.setText(result);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pick_up;
    }
}
