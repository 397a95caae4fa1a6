/*
 * Binds each Order to an item_order row. convert caches the row's views into fields, fills in the
 * text and product image, hides every action button, and then shows only those that the order
 * type, status, payment flags and stored user role allow. It finally registers the buttons as
 * child click targets. The cached view fields are shared by all rows and describe only the row
 * being bound during a convert call. itemCheckAll and itemCheckFan change the check flag on
 * eligible orders and rebind, and bindData shows that flag on each checkbox.
 */
package com.tx.gxw.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tx.gxw.R;
import com.tx.gxw.bean.Order;
import com.tx.gxw.enums.OrderType;
import com.tx.gxw.enums.UserEnum;
import com.tx.gxw.utils.ImgLoader;
import com.tx.gxw.utils.SPUtil;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<Order,BaseViewHolder> {

    /**
     * List given to the constructor; the select-all methods iterate it directly, so they need it
     * to be non-null.
     */
    private List<Order> mData;
    private Context c;
    /**
     * Role read once from preferences key user_role_type, 0 if absent; a later role change needs a
     * new adapter.
     */
    private int mRoleType;
    /**
     * These view fields are overwritten by initView for every bound row, so they are only
     * meaningful inside convert.
     */
    private CheckBox cbOrderCode;
    private TextView tvOrderTpye, tvOrderStatu;
    private ImageView ivOrderImg;
    private TextView tvOrderName, tvOrderDetails, tvOrderTime;
    private TextView tvDj, tvZj, tvWlf, tvTotalPrice;
    private Button btXxPay, btPay, btPayCash, btPaymentDays, btCancelOrder, btRefund, btOkTake, btEvaluate;
    private TextView btApplyLogistics, btPicCode;
    public OrderAdapter(Context c, @Nullable List<Order> data) {
        super(R.layout.item_order);
        this.c = c;
        this.mData = data;
        mRoleType = SPUtil.getInt(c, "user_role_type", 0);
    }

    /**
     * 全选
     */
    public void itemCheckAll() {
        // Marks only cash orders in status 207, the same rule bindListener uses to enable the
        // checkbox, so no disabled row becomes checked; notifyDataSetChanged makes bindData show
        // the new flags.
        for (int i = 0;i < mData.size(); i++) {
            if (mData.get(i).getOrderType() == OrderType.CASH.getStatus() && mData.get(i).getOrderStatus() == 207) {
                mData.get(i).setCheck(true);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * 取消全选
     */
    public void itemCheckFan() {
        for (int i = 0;i < mData.size(); i++) {
            if (mData.get(i).getOrderType() == OrderType.CASH.getStatus() && mData.get(i).getOrderStatus() == 207) {
                mData.get(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Order matters: initView must run first because the three later steps write to the view
     * fields it assigns for this row.
     */
    @Override
    protected void convert(BaseViewHolder helper, Order item) {
        initView(helper);
        bindData(item);
        initStatus(item);
        bindListener(helper,item);
    }

    /**
     * 初始化view
     * @param holder
     */
    private void initView(BaseViewHolder holder) {
        cbOrderCode = holder.getView(R.id.cb_order_code);
        tvOrderTpye = holder.getView(R.id.tv_order_tpye);
        tvOrderStatu = holder.getView(R.id.tv_order_statu);

        ivOrderImg = holder.getView(R.id.iv_order_img);
        tvOrderName = holder.getView(R.id.tv_order_name);
        tvOrderDetails = holder.getView(R.id.tv_order_details);
        tvOrderTime = holder.getView(R.id.tv_order_time);

        tvDj = holder.getView(R.id.tv_dj);
        tvZj = holder.getView(R.id.tv_zj);
        tvWlf = holder.getView(R.id.tv_wlf);
        tvTotalPrice = holder.getView(R.id.tv_total_price);

        btXxPay = holder.getView(R.id.bt_xx_pay);
        btPay = holder.getView(R.id.bt_pay);
        btPayCash = holder.getView(R.id.bt_pay_cash);
        btApplyLogistics = holder.getView(R.id.bt_apply_logistics);
        btPicCode = holder.getView(R.id.bt_pic_code);
        btPaymentDays = holder.getView(R.id.bt_payment_days);
        btCancelOrder = holder.getView(R.id.bt_cancel_order);
        btRefund = holder.getView(R.id.bt_refund);
        btOkTake = holder.getView(R.id.bt_ok_take);
        btEvaluate = holder.getView(R.id.bt_evaluate);

    }

    /**
     * 绑定数据
     */

    private void bindData(Order order) {
        if (order == null) {
            return;
        }
        cbOrderCode.setText(order.getOrderNo());
        // The listener is cleared before setChecked so that restoring this order's state on a
        // recycled row does not fire the previous order's listener and change that order's flag;
        // bindListener attaches a new one only for eligible rows.
        cbOrderCode.setOnCheckedChangeListener(null);
        cbOrderCode.setChecked(order.isCheck());
        tvOrderTpye.setText(order.getOrderTypeDesc());
        tvOrderStatu.setText(order.getOrderStatusDesc());

        ImgLoader.display(mContext, ivOrderImg, order.getProductImagUrl());
        tvOrderName.setText(order.getProductName());
        // columnId 1 labels the unit price per box (元/箱) and any other value per kilogram (元/KG),
        // giving e.g. place | size | 12元/箱 | 3.
        tvOrderDetails.setText(order.getProductPlace()+" | "+
        order.getPackSize()+" | " + order.getUnitPrice()+(order.getColumnId() == 1?"元/箱":"元/KG")+" | "+ order.getBuyNum());
        tvOrderTime.setText(order.getOrderTime());

        tvWlf.setText("物流费(元)： " + order.getPostFee());
        // Only types 101, 201 and 301 set the three price views; any other type leaves whatever a
        // recycled row last showed.
        switch (order.getOrderType()) {
            case 101://意向
                tvDj.setText("订金(元)：" + order.getEarnest());
                tvZj.setText("商品总价(元)：" + order.getTotalPrice());
                tvTotalPrice.setText("￥" + order.getEarnest());
                break;
            case 201://期货
                tvDj.setText("首款(元)：" + order.getEarnest());
                tvZj.setText("商品总价(元)：" + order.getTotalPrice());
                tvTotalPrice.setText("￥" + order.getEarnest());
                break;
            case 301://现货
                tvDj.setText("尾款(元)：" + order.getFinalMoney());
                tvZj.setText("商品总价(元)：" + order.getTotalPrice());
                // If neither earnest nor final payment is made, the full total is shown; otherwise
                // an empty or "0" final amount shows the earnest, else the final amount, e.g.
                // isPayE 1, finalMoney "0", earnest 500 gives ￥500.
                tvTotalPrice.setText("￥" + ((order.getIsPayE() == 0 && order.getIsPayF() == 0)?order.getTotalPrice():
                        ((TextUtils.isEmpty(order.getFinalMoney()) || TextUtils.equals(order.getFinalMoney(), "0"))?order.getEarnest():order.getFinalMoney())));
                break;
        }
    }

    /**
     * 绑定其他
     * @param holder
     * @param item
     */
    private void bindListener(BaseViewHolder holder, final Order item) {
        // Clicks on these children are reported through the base adapter's child-click callback,
        // so their handling lives in the code that owns the adapter.
        holder.addOnClickListener(R.id.bt_pay)
        .addOnClickListener(R.id.bt_xx_pay)
        .addOnClickListener(R.id.bt_pay_cash)
        .addOnClickListener(R.id.bt_pic_code)
        .addOnClickListener(R.id.bt_apply_logistics)
        .addOnClickListener(R.id.bt_payment_days)
        .addOnClickListener(R.id.bt_cancel_order)
        .addOnClickListener(R.id.bt_refund)
        .addOnClickListener(R.id.bt_ok_take)
        .addOnClickListener(R.id.bt_pick_up)
        .addOnClickListener(R.id.bt_evaluate);


        // The checkbox is disabled by default and only enabled for cash orders in status 207,
        // where its listener copies the checked state back into the Order.
        cbOrderCode.setClickable(false);
        cbOrderCode.setEnabled(false);
        if (item.getOrderType() == OrderType.CASH.getStatus() && item.getOrderStatus() == 207) {
            cbOrderCode.setClickable(true);
            cbOrderCode.setEnabled(true);
            cbOrderCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setCheck(isChecked);
                }
            });
        }
    }

    /**
     * 初始化Status
     */
    private void initStatus(Order order) {
        // initBt runs before the per-type rules so that a recycled row starts with all ten cached
        // buttons hidden; each set method then only makes buttons visible. Exceptions thrown
        // during the lookup or the rules are dropped, so the row keeps whatever visibility was
        // reached.
        initBt();
        try {
            OrderType orderType = OrderType.valueof(order.getOrderType());
            switch (orderType) {
                case INTENTION:
                    setIntention(order);
                    break;
                case FUTURES:
                    setFutures(order);
                    break;
                case CASH:
                    setCash(order);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     *  按钮初始化可见
     */

    private void initBt() {
        btXxPay.setVisibility(View.GONE);
        btPay.setVisibility(View.GONE);
        btPayCash.setVisibility(View.GONE);
        btApplyLogistics.setVisibility(View.GONE);
        btPicCode.setVisibility(View.GONE);
        btPaymentDays.setVisibility(View.GONE);
        btCancelOrder.setVisibility(View.GONE);
        btRefund.setVisibility(View.GONE);
        btOkTake.setVisibility(View.GONE);
        btEvaluate.setVisibility(View.GONE);
    }


    /**
     * 现货
     * @param order
     */
    private void setCash(Order order) {
        // Status 103 shows no buttons. Trace: status 304, isPay 1, isPayE 0, isPayF 0 with a
        // non-manager, non-financial role shows only the voucher and refund buttons, since 304 is
        // not below 300 and payment needs isPayF 1.
        int orderStatus = order.getOrderStatus();

        if (orderStatus == 103) {
            return;
        }
        //物流申请
        if (orderStatus < 300) {
            if (orderStatus != 103 && mRoleType != UserEnum.MANAGER.getStatus()) {
                if (orderStatus != 115 && orderStatus != 107) {
                    btApplyLogistics.setVisibility(View.VISIBLE);//物流申请
                }
            }
        }
            // Payment buttons need status 207, 116, or 304 with the final payment flag set, a role
            // other than business or manager, and either columnId 1 or isCm 1; both branches show
            // the same three buttons.
            if(orderStatus == 207 ||
                    ( orderStatus == 304 && order.getIsPayF() == 1) ||
                    orderStatus == 116){
                if (mRoleType != UserEnum.BUSINESS.getStatus() && mRoleType != UserEnum.MANAGER.getStatus()) {
                    if (order.getColumnId() == 1) {
                        btXxPay.setVisibility(View.VISIBLE);
                        // Text is set on every show because a recycled button may still carry a
                        // futures or intention label.
                        btXxPay.setText("线下付款");


                        btPay.setVisibility(View.VISIBLE);//付款
                        btPay.setText("付款");
                        btPaymentDays.setVisibility(View.VISIBLE);
                    }else if(order.getIsCm() == 1){
                        btXxPay.setVisibility(View.VISIBLE);
                        btXxPay.setText("线下付款");

                        btPay.setVisibility(View.VISIBLE);//付款
                        btPay.setText("付款");
                        btPaymentDays.setVisibility(View.VISIBLE);
                    }
                }
            }

        //取消订单：订金、首款、尾款都未支付时
        if ((orderStatus == 207 || orderStatus == 116) && order.getIsPay() == 0 && order.getIsPayE() == 0 && order.getIsPayF() == 0) {
            if (mRoleType != UserEnum.MANAGER.getStatus()) {
                btCancelOrder.setVisibility(View.VISIBLE);
            }
        }

        // 操作凭证
        if (orderStatus == 209 || orderStatus == 107 || orderStatus == 104 || orderStatus == 106 || (orderStatus == 304 && order.getIsPay() == 1)) {
            if (mRoleType != UserEnum.FINANCIALSTAFF.getStatus()) {
                if (mRoleType != UserEnum.MANAGER.getStatus()) {
                    btPicCode.setVisibility(View.VISIBLE);//
                }
            }
        }

        //退款
        if ((orderStatus == 209 || orderStatus == 304) && order.getIsPay() == 1&& order.getIsPayE() == 0&& order.getIsPayF() == 0
                &&orderStatus != 115 && orderStatus != 107 && orderStatus != 303&& orderStatus != 301 && orderStatus != 302&& orderStatus != 103) {
            if (mRoleType != UserEnum.MANAGER.getStatus()) {
                btRefund.setVisibility(View.VISIBLE);
            }
        }

        if (orderStatus == 107) {
            if (mRoleType != UserEnum.MANAGER.getStatus()) {
                btOkTake.setVisibility(View.VISIBLE);//已提货
            }
        }
        // 已评价过的订单不能再次评价
        if (orderStatus ==115 && order.getIsEval() != 1) {
            if (mRoleType != UserEnum.MANAGER.getStatus()) {
                btEvaluate.setVisibility(View.VISIBLE);//评论
            }
        }

    }


    /**
     * 期货
     * @param order
     */
    private void setFutures(Order order) {
        // Status 103 shows nothing and logistics follows the cash rule; status 204, or 304 once
        // the earnest is paid, offers offline and online first-payment buttons to roles other than
        // business and manager; cancel appears only at 204 with nothing paid.
        int orderStatus = order.getOrderStatus();

        if (orderStatus == 103) {
            return;
        }
        //物流申请
        if (orderStatus < 300) {
            if (orderStatus != 103 && mRoleType != UserEnum.MANAGER.getStatus()) {
                if (orderStatus != 115 && orderStatus != 107) {
                    btApplyLogistics.setVisibility(View.VISIBLE);//物流申请
                }
            }
        }

        //线下付首款
        if (orderStatus == 204 || (orderStatus == 304 && order.getIsPayE() == 1)) {
                if (mRoleType != UserEnum.BUSINESS.getStatus() && mRoleType != UserEnum.MANAGER.getStatus()) {
                    btXxPay.setVisibility(View.VISIBLE);
                    btXxPay.setText("线下付首款");

                    btPay.setVisibility(View.VISIBLE);
                    btPay.setText("付首款");
                }
        }
        //取消订单
        if (orderStatus == 204 &&order.getIsPayE() == 0 && order.getIsPayF() == 0) {
                if (mRoleType != UserEnum.MANAGER.getStatus()) {
                    btCancelOrder.setVisibility(View.VISIBLE);
                }
        }
    }

    /**
     * 意向
     * @param order
     */
    private void setIntention(Order order) {
        int orderStatus = order.getOrderStatus();

        if (orderStatus == 103) {
            return;
        }
        //物流申请
        if (orderStatus < 300) {
            if (orderStatus != 103 && mRoleType != UserEnum.MANAGER.getStatus()) {
                if (orderStatus != 115 && orderStatus != 107) {
                    btApplyLogistics.setVisibility(View.VISIBLE);//物流申请
                }
            }
        }

        //取消订单：状态201时总显示，状态101且订金未支付时角色2不显示
        if (orderStatus == 201 || (orderStatus == 101 & order.getIsPayE() == 0) && mRoleType != UserEnum.MANAGER.getStatus()) {
                    btCancelOrder.setVisibility(View.VISIBLE);
        }

        //线下付款
        if (orderStatus == 201) {
                if (mRoleType != UserEnum.BUSINESS.getStatus() && mRoleType != UserEnum.MANAGER.getStatus()) {
                    btXxPay.setVisibility(View.VISIBLE);

                    btXxPay.setText("线下付订金");
                    btPayCash.setVisibility(View.VISIBLE);
                }
        }
        //退款
        if ((orderStatus == 203 ||  order.getIsPayE() == 1 || orderStatus == 304) &&  orderStatus != 303 && orderStatus != 301 && orderStatus != 302&& orderStatus != 103) {
                if (mRoleType != UserEnum.MANAGER.getStatus()) {
                    btRefund.setVisibility(View.VISIBLE);
                }
        }
    }


}
