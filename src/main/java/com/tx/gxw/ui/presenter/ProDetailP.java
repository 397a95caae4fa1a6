/*
 * Drives two dialog flows from a product detail screen: a message form posted to the server, and a
 * place-order dialog that is shown, submitted and then turned into a success view. placeOrder
 * sends spot products straight to a confirmation dialog. Other types first post a price
 * calculation, and its request code picks the futures or intention layout. Successful replies come
 * back through onSuccess, which toasts message replies and hands order replies to a Handler after
 * 500 ms; the Handler routes calculation codes to the order dialogs and any other code to the
 * success view. The order views are inflated once into mViewP and reused, so each show method
 * rewrites titles, visibility and the submit listener.
 */
package com.tx.gxw.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tx.gxw.R;
import com.tx.gxw.base.BasePresenter;
import com.tx.gxw.bean.Calculate;
import com.tx.gxw.bean.PlaceOrder;
import com.tx.gxw.bean.ProDetailWeb;
import com.tx.gxw.enums.OrderType;
import com.tx.gxw.model.HttpModel;
import com.tx.gxw.model.impl.HttpModelBodyImpl;
import com.tx.gxw.utils.GConst;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.model.GUrl;

import java.util.HashMap;
import java.util.Map;

public class ProDetailP extends BasePresenter implements HttpModel.OnHttpListListener  {

    /**
     * Request codes passed as the what of each post and echoed back to onSuccess. CLIENT marks the
     * message form; the other two mark a price calculation whose reply opens the futures or
     * intention dialog. Submit requests use OrderType statuses instead, and the handler treats
     * those replies as success replies.
     */
    private static final int CLIENT = 80;
    private static final int ORDER_FUTURES = 2011;
    private static final int ORDER_INTENTION = 1011;
    /**
     * Body-posting HTTP model used for every request here, always with this presenter as the
     * listener.
     */
    private HttpModel mBodyModel;
    /**
     * Place-order view inflated once by initPlaceOrderView; the widget fields below all point into
     * it and stay null until that first call.
     */
    private View mViewP;
    private TextView tvDTitle;
    private TextView tvHint;
    private TextView tvProNameTitle;
    private TextView tvProName;
    private TextView tvProNumTitle;
    private TextView tvProNum;
    private TextView tvTotalPriceTitle;
    private TextView tvTotalPrice;
    private LinearLayout llTotalPrice;
    private TextView tvFirstPrice;
    private TextView tvIsPay;
    private SwitchCompat scIsPay;
    private LinearLayout llFirstPrice;
    private TextView tvNotice;
    private TextView tvMsg;
    /**
     * Product set by placeOrder. The futures and intention dialogs read buyNum, proId, proType and
     * columnId from it when shown and again when submit is tapped, so placeOrder must run before
     * them.
     */
    private ProDetailWeb mProDetailWeb;
    private LinearLayout llProtocol;
    private TextView tvSubmit;
    private CheckBox cbProtocol;
    private TextView tvFirstPriceTitile;
    /**
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * created the presenter. what carries the request code and obj carries the reply JSON.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ORDER_FUTURES) {
                showFutures((String) msg.obj);
            } else if (msg.what == ORDER_INTENTION) {
                showIntent((String) msg.obj);
            } else {
                // Any other code is an OrderType status from a submit request, so the reply JSON
                // is parsed as a placed order.
                showSuccee(msg.what,(String) msg.obj);
            }
        }
    };

    public ProDetailP(Context context) {
        super(context);
        mBodyModel = new HttpModelBodyImpl(context);
    }

    @Override
    public void onSuccess(int what, Object object) {
        dismissDialog();
        dissDialog();
        // Message replies need only a broadcast and a toast saying the submission succeeded. Order
        // replies must build dialog views, so they are queued on the handler with a 500 ms delay
        // instead of being handled here.
        if (what == CLIENT) {
            mContext.sendBroadcast(new Intent(GConst.MSG_TOTAL));
            ToastUtil.show(mContext,"提交成功");
        } else {
            // The handler casts obj to String, so for order requests the model must deliver the
            // reply as a String; any other type throws in handleMessage.
            Message msg = new Message();
            msg.what = what;
            msg.obj = object;
            handler.sendMessageDelayed(msg,500L);
        }
    }

    @Override
    public void onFailure(int what, String result) {
        dismissDialog();
        dissDialog();
        // Failures for every request code, including calculation and submit, end here with the
        // server's text as a toast, and no order dialog opens.
        ToastUtil.show(mContext, result);
    }

    /**
     * Opens a message dialog prefilled with the product subject. On submit both fields must be
     * non-empty, and the message type and product id are taken from proDetailWeb.
     */
    public void client(final ProDetailWeb proDetailWeb) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_client,null);
        final EditText etTitle = $(v,R.id.et_title);
        final EditText etContent = $(v,R.id.et_content);
        final TextView tvMsg = $(v,R.id.tv_msg);

        etTitle.setText(proDetailWeb.getSubject());

        $(v,R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = etTitle.getText().toString();
                // Validation stops at the first empty field, focuses it and writes the error into
                // the dialog's own tvMsg; this local hides the field of the same name.
                if (TextUtils.isEmpty(title)) {
                    setVerifyResult(etTitle);
                    tvMsg.setText("请输入标题");
                    return;
                }
                String content = etContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    setVerifyResult(etContent);
                    tvMsg.setText("请输入正文");
                    return;
                }

                Map<String, String> map = new HashMap<>();
                map.put("subject",title);
                map.put("message",content);
                map.put("messageType",proDetailWeb.getMessageType() + "");
                map.put("productId",proDetailWeb.getProductId());

                // The stored token is appended to the URL rather than sent in the body, and the
                // reply arrives in onSuccess under CLIENT.
                String token = SPUtil.getString(mContext, "token_and_userpin","");
                mBodyModel.post(CLIENT,GUrl.SEND_MSG + token,map,ProDetailP.this);
                showWaitDialog();
            }
        });
        bottomDialog(v);
    }

    /**
     * The field is made focusable in touch mode before requestFocus, because requestFocus has no
     * effect on a view that cannot take focus.
     */
    private void setVerifyResult(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * Builds the shared order view on the first call and wires the protocol box. Later calls only
     * reset the submit label, so visibility and texts set by an earlier dialog carry over until
     * the next show method overwrites them.
     */
    public void initPlaceOrderView() {
        if (mViewP != null) {
            tvSubmit.setText("提交"); // a dismissed success dialog left "交易中心" on the reused button
            return;
        }
        mViewP = LayoutInflater.from(mContext).inflate(R.layout.dialog_place_order,null);
        tvDTitle = $(mViewP, R.id.tv_d_title);
        tvHint = $(mViewP, R.id.tv_hint);
        tvProNameTitle = $(mViewP, R.id.tv_pro_name_title);
        tvProName = $(mViewP, R.id.tv_pro_name);
        tvProNumTitle = $(mViewP, R.id.tv_pro_num_title);
        tvProNum = $(mViewP, R.id.tv_pro_num);
        tvTotalPriceTitle = $(mViewP, R.id.tv_total_price_title);
        tvTotalPrice = $(mViewP, R.id.tv_total_price);
        llTotalPrice = $(mViewP, R.id.ll_total_price);
        tvFirstPrice = $(mViewP, R.id.tv_first_price);
        tvIsPay = $(mViewP, R.id.tv_is_pay);
        scIsPay = $(mViewP, R.id.sc_is_pay);
        llFirstPrice = $(mViewP, R.id.ll_first_price);
        tvNotice = $(mViewP, R.id.tv_notice);
        tvMsg = $(mViewP, R.id.tv_msg);
        tvSubmit = $(mViewP, R.id.tv_submit);
        llProtocol = $(mViewP, R.id.ll_protocol);
        cbProtocol = $(mViewP, R.id.cb_protocol);
        tvFirstPriceTitile = $(mViewP, R.id.tv_first_price_titile);
        // Unchecked means a grey, unclickable button; checked restores the selectable background.
        // Only showIntent makes the protocol row visible.
        cbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvSubmit.setBackgroundResource(isChecked ? R.drawable.bt_com_select : R.color.grey_99);
                tvSubmit.setClickable(isChecked);
            }
        });

    }

    /**
     * Turns the submit button into a link to the order center after a successful order. It
     * broadcasts ORDER_CENTER and finishes the host, which requires mContext to be an Activity or
     * the cast throws.
     */
    private void tvSubmitOnClick() {
        tvSubmit.setText("交易中心");
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.sendBroadcast(new Intent(GConst.ORDER_CENTER));
                ((Activity) mContext).finish();
            }
        });
    }

    public void placeOrder(final ProDetailWeb proDetailWeb) {
        mProDetailWeb = proDetailWeb;
        // 301: spot goods, ordered directly; others need the amount calculated first
        if (proDetailWeb.getProType() == OrderType.CASH.getStatus()) {
            showSpotGoods(proDetailWeb);
        } else {
            calculate(proDetailWeb);
        }
    }

    /**
     * Spot orders need no calculation, so the dialog shows the product's own buy count and unit
     * price and submits them unchanged under the CASH status, whose reply reaches showSuccee.
     */
    private void showSpotGoods(final ProDetailWeb proDetailWeb) {
        initPlaceOrderView();
        tvDTitle.setText("  现 货 下 单");
        tvProNameTitle.setText("产品");
        tvProName.setText(proDetailWeb.getProName());
        tvProNumTitle.setText("数量");
        tvProNum.setText(proDetailWeb.getBuyNum());
        tvTotalPriceTitle.setText("单价");
        tvTotalPrice.setText(proDetailWeb.getUnitPrice());
        tvHint.setVisibility(View.GONE);
        // columnId 1 gets the notice that the price follows the actual total box weight times unit
        // price; every other column gets the notice that the final amount follows actual weighing.
        if (mProDetailWeb.getColumnId() == 1) {
            tvNotice.setText("注：最终成交价以实际箱子总重量*单价为准");
        } else {
            tvNotice.setText("注：订单最终金额以实际抄码称重后为准");
        }
        // Setting a listener makes the button clickable even if an earlier intention dialog left
        // the protocol box unchecked.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = SPUtil.getString(mContext, "token_and_userpin","");
                Map<String,String> map = new HashMap<>();
                map.put("buyNum",proDetailWeb.getBuyNum());
                map.put("proId",proDetailWeb.getProId());
                map.put("proType",proDetailWeb.getProType() + "");
                map.put("unitPrice",proDetailWeb.getUnitPrice());
                mBodyModel.post(OrderType.CASH.getStatus(), GUrl.SPOT_GOODS_ORDER + token, map, ProDetailP.this);
                showWaitDialog();
            }
        });
        bottomDialog(mViewP);
    }

    /**
     * Posts quantity, id, type and unit price for pricing; the request code records the product
     * kind, so the reply opens the matching dialog without another lookup.
     */
    private void calculate(final ProDetailWeb proDetailWeb) {
        Map<String,String> map = new HashMap<>();
        map.put("buyNum",proDetailWeb.getBuyNum());
        map.put("productId",proDetailWeb.getProId());
        map.put("proType",proDetailWeb.getProType() + "");
        map.put("unitPrice",proDetailWeb.getUnitPrice());

        String token = SPUtil.getString(mContext, "token_and_userpin","");
        // 201: futures; everything else is treated as an intention order
        mBodyModel.post(proDetailWeb.getProType() == OrderType.FUTURES.getStatus() ? ORDER_FUTURES : ORDER_INTENTION,
                GUrl.CALCULATE_MONEY + token,map,this);
        showWaitDialog();
    }

    /**
     * Shows the calculated estimate, with the total as an approximate price and the first payment
     * in the first-price row, and hides the earnest switch.
     */
    private void showFutures(String json) {
        final Calculate calculate = JsonUtil.toBean(json, Calculate.class);
        initPlaceOrderView();
        tvDTitle.setText("  期 货 下 单");
        tvProNameTitle.setText("产品");
        tvProName.setText(calculate.getProductName());
        tvProNumTitle.setText("数量");
        tvProNum.setText(calculate.getBuyNum());
        tvTotalPriceTitle.setText("预计总价");
        tvTotalPrice.setText("约￥" + calculate.getTotalPrice());
        llFirstPrice.setVisibility(View.VISIBLE);
        tvIsPay.setVisibility(View.GONE);
        scIsPay.setVisibility(View.GONE);
        tvHint.setVisibility(View.GONE);
        tvFirstPriceTitile.setText("首款");
        tvFirstPrice.setText("￥" + calculate.getMoney());

        if (mProDetailWeb.getColumnId() == 1) {
            tvNotice.setText("注：最终成交价以实际箱子总重量*单价为准");
        } else {
            tvNotice.setText("注：订单最终金额以实际抄码称重后为准");
        }
        // The submit body sends the calculated totals back with the role type (0 when unset) and
        // the account from preferences. calculate is captured here, so each tap submits the
        // figures from this dialog's own reply.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = SPUtil.getString(mContext, "token_and_userpin","");
                Map<String,String> map = new HashMap<>();
                map.put("buyNum",mProDetailWeb.getBuyNum());
                map.put("proId",mProDetailWeb.getProId());
                map.put("proType",mProDetailWeb.getProType() + "");
                map.put("totalPrice",calculate.getTotalPrice());
                map.put("firstPrice",calculate.getMoney());
                map.put("proName",calculate.getProductName());
                map.put("roleType", SPUtil.getInt(mContext, "user_role_type",0) + "");
                map.put("account", SPUtil.getString(mContext,"username",""));
                mBodyModel.post(OrderType.FUTURES.getStatus(), GUrl.FUTURES_ORDER + token, map, ProDetailP.this);
                showWaitDialog();
            }
        });
        bottomDialog(mViewP);
    }

    /**
     * Works like showFutures for intention orders, but the earnest switch and protocol row become
     * visible. The first-price row title is not set here, so it keeps the layout's text or the one
     * an earlier futures dialog wrote.
     */
    private void showIntent(String json) {
        final Calculate calculate = JsonUtil.toBean(json, Calculate.class);

        initPlaceOrderView();
        tvDTitle.setText("  意 向 下 单");
        tvProNameTitle.setText("产品");
        tvProName.setText(calculate.getProductName());
        tvProNumTitle.setText("数量");
        tvProNum.setText(calculate.getBuyNum());
        tvTotalPriceTitle.setText("总价");
        tvTotalPrice.setText("约￥" + calculate.getTotalPrice());
        llFirstPrice.setVisibility(View.VISIBLE);
        tvIsPay.setVisibility(View.VISIBLE);
        scIsPay.setVisibility(View.VISIBLE);
        llProtocol.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.GONE);
        tvFirstPrice.setText("￥" + calculate.getMoney());

        if (mProDetailWeb.getColumnId() == 1) {
            tvNotice.setText("注：缴纳订金会确保订单准确性，以及产品实际发货时的优先下单权。 订金=预计总价的中间值*10%");
        } else {
            tvNotice.setText("注：订单最终金额以实际抄码称重后为准");
        }

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = SPUtil.getString(mContext, "token_and_userpin","");
                Map<String,String> map = new HashMap<>();
                map.put("buyNum",mProDetailWeb.getBuyNum());
                map.put("proId",mProDetailWeb.getProId());
                map.put("proType",mProDetailWeb.getProType() + "");
                map.put("bespeakTotalPrice",calculate.getTotalPrice());
                map.put("earnest",calculate.getMoney());
                // The switch decides whether earnest is paid. It is read at tap time and again by
                // showSuccee when the reply arrives.
                map.put("isPayEarnest",scIsPay.isChecked() ? "1" : "0");
                map.put("proName",calculate.getProductName());
                map.put("roleType", SPUtil.getInt(mContext, "user_role_type",0) + "");
                map.put("account", SPUtil.getString(mContext,"username",""));

                mBodyModel.post(OrderType.INTENTION.getStatus(), GUrl.INTENT_ORDER + token, map, ProDetailP.this);
                showWaitDialog();
            }
        });
        // setOnClickListener makes submit clickable again; like the box's listener, follow the box
        tvSubmit.setBackgroundResource(cbProtocol.isChecked() ? R.drawable.bt_com_select : R.color.grey_99);
        tvSubmit.setClickable(cbProtocol.isChecked());
        bottomDialog(mViewP);
    }

    /**
     * orderType is the OrderType status used in the submit request and decides which rows stay visible.
     */
    private void showSuccee(int orderType,String json) {
        // Reuses the order view as a receipt: order number and creation time replace the product
        // rows, and the total comes from the submit reply.
        PlaceOrder placeOrder = JsonUtil.toBean(json,PlaceOrder.class);
        initPlaceOrderView();
        tvDTitle.setText(" 恭 喜！下 单 成 功");
        tvHint.setVisibility(View.VISIBLE);
        tvProNameTitle.setText("订单号");
        tvProName.setText(placeOrder.getOrderNo());
        tvProNumTitle.setText("创建时间");
        tvProNum.setText(placeOrder.getCreateTime());
        tvTotalPriceTitle.setText("总价");
        tvTotalPrice.setText("约￥" + placeOrder.getBespeakTotalPrice());

        // Only intention orders hide the switch and protocol row here; other types keep whatever
        // visibility these views already had.
        if (orderType == OrderType.INTENTION.getStatus()) {
            tvIsPay.setVisibility(View.GONE);
            scIsPay.setVisibility(View.GONE);
            llProtocol.setVisibility(View.GONE);
        }
        // The first-price row is hidden first, then shown with the reply's earnest only when the
        // switch is still checked and the order is not spot. Example: an intention order submitted
        // with the switch on shows the earnest, while the same order with it off shows no
        // first-price row.
        llFirstPrice.setVisibility(View.GONE);
        if (scIsPay != null && scIsPay.isChecked() && orderType != OrderType.CASH.getStatus()) {
            llFirstPrice.setVisibility(View.VISIBLE);
            tvFirstPrice.setText("￥" + placeOrder.getEarnest());
            tvIsPay.setVisibility(View.GONE);
            scIsPay.setVisibility(View.GONE);
        }

        // From here the button leads to the order center instead of submitting again.
        tvSubmitOnClick();
        bottomDialog(mViewP);
    }

}
