/*
 * Drives the order list screen: it loads pages of orders and runs each per-order action, such as
 * confirming receipt, cancelling, rating, online, offline, payment-days and merged payments,
 * refunds and logistics requests. An action either posts after an AlertDialog confirmation or
 * opens a bottom dialog whose confirm click posts through mBodyModel with a request code, and
 * onSuccess routes each response by that code to a dialog or to the view. Several dialogs share
 * one inflated order view, so each opening resets it and replaces its confirm listener. mPageNo,
 * mPageSize and mFacId carry state between the steps of payment flows. The constructor registers a
 * broadcast receiver that onDestroy must unregister, and the host must forward onActivityResult
 * for image picking.
 */
package com.tx.gxw.ui.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.tx.gxw.R;
import com.tx.gxw.bean.Order;
import com.tx.gxw.bean.Pay;
import com.tx.gxw.bean.PayMerge;
import com.tx.gxw.bean.UploadImg;
import com.tx.gxw.enums.MessageType;
import com.tx.gxw.enums.OrderMsgEnum;
import com.tx.gxw.enums.UserEnum;
import com.tx.gxw.model.HttpModel;
import com.tx.gxw.model.UploadModel;
import com.tx.gxw.model.impl.HttpModelBodyImpl;
import com.tx.gxw.ui.activity.PickUpActivity;
import com.tx.gxw.utils.GConst;
import com.tx.gxw.utils.ImgLoader;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.LogUtil;
import com.tx.gxw.utils.PhotoUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.view.properratingbar.ProperRatingBar;
import com.tx.gxw.view.properratingbar.RatingListener;
import com.tx.gxw.model.GUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListP extends UploadP implements HttpModel.OnHttpListListener {
    private HttpModel mBodyModel;
    /**
     * Request codes handed to mBodyModel and echoed back to onSuccess, which branches on them.
     * Codes not handled by a special branch there are treated as order mutations whose response is
     * an order list.
     */
    public static final int GET_LIST = 60;
    public static final int APPLY_LOGISTICS = 62;
    public static final int CANCEL_ORDER = 63;
    public static final int XX_PAY = 61;
    public static final int QUERY_PAYM_INFO = 64;
    public static final int PAY_BY_ONLINE = 65;
    public static final int REFUND_BYLINE = 66;
    public static final int QUERY_MONEY = 67;
    public static final int PAY_DAYS = 70;
    public static final int MERGE_PAYMENT = 71;
    /**
     * ORDER and ORDER_CENTER_REFRESH are codes passed to the view's result callback rather than
     * request codes, so the view can tell a mutation result or a broadcast refresh apart from
     * GET_LIST and LIST_REFRESH pages.
     */
    public static final int ORDER = 100;
    public static final int ORDER_CENTER_REFRESH = 101;
    public static final int LIST_REFRESH = 102;

    /**
     * Serves both as the request code given to showDialogBottom and checked in onActivityResult,
     * and as the request code passed on to uploade.
     */
    private static final int UPLOAD_IMG = 160;

    private static final int EVALUATE = 68;
    public static final int OK_ORDER = 69;
    private View mOrderView;
    private TextView mTvOrderTitle;
    private TextView mTvRemarkTitle;
    private TextView mTvDTitle;
    private TextView mTvOrder;
    private EditText mEtOrder;
    private EditText mEtRemark;
    private ImageView mIvPayCertify;
    private LinearLayout mLlPayCertify;
    private TextView mTvMsg;
    /**
     * Page position captured when a two-step payment starts, because the later confirm click runs
     * after a server round trip and has no other access to the page the user was on.
     */
    private int mPageNo;
    private int mPageSize;
    /**
     * Id of the uploaded payment proof; set only by mUploadlistener, cleared whenever a payment
     * dialog with a proof area opens, and required before an offline or offline-merged payment is
     * posted.
     */
    private String mFacId;
    private TextView mTvPayCertify;
    private MessageReceiver receiver;
    /**
     * Projection for the gallery query in onActivityResult; the cursor is only used to test
     * whether the returned URI resolves through the content resolver.
     */
    String[] proj = {MediaStore.Images.Media.DATA};
    /**
     * Current product and service ratings as strings, written by the rating listeners in evaluate
     * and read when the evaluation is submitted.
     */
    private String mProScore;
    private String mServeScore;
    /**
     * Receives the result of the proof-image upload started in onActivityResult.
     */
    UploadModel.OnUploadListener mUploadlistener = new UploadModel.OnUploadListener() {
        @Override
        public void onSuccess(int requestCode, String data) {
            dismissDialog();
            LogUtil.d("test", data);
            // Only a parsed response that carries a visit URL counts as success: its id becomes
            // mFacId and the image replaces the text prompt. Otherwise mFacId keeps its value,
            // which is null for a freshly opened payment dialog, so the payment is refused until
            // an upload succeeds.
            UploadImg uploadImg = JsonUtil.toBean(data, UploadImg.class);
            if (uploadImg != null && !TextUtils.isEmpty(uploadImg.getVisitUrl())) {
                mFacId = uploadImg.getId();
                ImgLoader.display(mContext, mIvPayCertify, uploadImg.getVisitUrl());
                mIvPayCertify.setVisibility(View.VISIBLE);
                mTvPayCertify.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int code, String data) {
            ToastUtil.show(mContext, data);
            dismissDialog();
        }

        @Override
        public void onProgress(int id, float progress, long total) {

        }
    };

    /**
     * Registering here means every instance holds a live receiver on mContext until onDestroy is
     * called.
     */
    public OrderListP(Context context) {
        super(context);
        mBodyModel = new HttpModelBodyImpl(context);
        register();
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        dismissDialog();
        // Both list codes parse the same way; the code is passed through so the view can tell a
        // page load from a refresh.
        if (requestCode == GET_LIST || requestCode == LIST_REFRESH) {
            setList(requestCode, (String) response);
        } else if (requestCode == QUERY_PAYM_INFO) {
            pay((String) response);
        } else if (requestCode == QUERY_MONEY) {
            payMerge((String) response);
        } else {
            // Remaining codes are the order mutations (cancel, receipt, rating, merged, online and
            // offline payments, payment days, refund, logistics). Some get a success toast, and
            // all have their response parsed as the current order page, which is why each of these
            // requests sends pageNo and pageSize.
            if (requestCode == CANCEL_ORDER) {
                ToastUtil.show(mContext, "取消成功");
            }
            if (requestCode == OK_ORDER) {
                ToastUtil.show(mContext, "确认收货成功");
            }
            dissDialog();
            if (requestCode == EVALUATE) {
                ToastUtil.show(mContext, "评价成功");
            }
            if (requestCode == MERGE_PAYMENT) {
                ToastUtil.show(mContext, "支付成功");
            }
            setOrder((String) response);
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        // Every failure, whatever the request code, ends with the server message shown as a toast.
        dismissDialog();
        dissDialog();
        ToastUtil.show(mContext, msg);
    }

    /**
     * Only the first page triggers showWaitDialog, so loading further pages while scrolling does
     * not block the list. The session token is appended to the URL as read; an absent token yields
     * an empty suffix.
     */
    public void getList(int pageNum, int pageSize) {
        if (pageNum == 1) {
            showWaitDialog();
        }
        String token = SPUtil.getString(mContext, "token_and_userpin", "");
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNum + "");
        params.put("pageSize", pageSize + "");
        String url = GUrl.ORDER_LIST + token;
        mBodyModel.get(GET_LIST, url, params, this);
    }

    /**
     * The parsed list is handed to the view together with the original request code.
     */
    private void setList(int code, String response) {
        List<Order> list = JsonUtil.fromJson(response, new TypeToken<List<Order>>() {
        });
        mViewRef.get().result(list, code);
    }

    /**
     * Same request as getList, but tagged LIST_REFRESH so onSuccess reports it to the view under
     * that code.
     */
    public void refreshList(int pageNum, int pageSize) {
        if (pageNum == 1) {
            showWaitDialog();
        }
        String token = SPUtil.getString(mContext, "token_and_userpin", "");
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNum + "");
        params.put("pageSize", pageSize + "");
        String url = GUrl.ORDER_LIST + token;
        mBodyModel.get(LIST_REFRESH, url, params, this);
    }

    /**
     * Mutation responses are delivered under ORDER regardless of which action produced them.
     */
    private void setOrder(String response) {
        List<Order> list = JsonUtil.fromJson(response, new TypeToken<List<Order>>() {
        });
        mViewRef.get().result(list, ORDER);
    }

    /**
     * One inflated view serves the offline pay, payment-days, logistics, refund and offline
     * merged-pay dialogs. Later calls only clear the inputs and message and hide the proof area;
     * titles, the first field's enabled state and the confirm listener are set again by each
     * caller.
     */
    private void initOrderDialog() {
        if (mOrderView != null) {
            // 清除上次的记录
            mEtOrder.setText("");
            mEtRemark.setText("");
            mTvMsg.setText("");
            mLlPayCertify.setVisibility(View.GONE);
            return;
        }
        mOrderView = LayoutInflater.from(mContext).inflate(R.layout.dialog_order, null);
        mTvDTitle = $(mOrderView, R.id.tv_d_title);
        mTvOrderTitle = $(mOrderView, R.id.tv_order_title);
        mEtOrder = $(mOrderView, R.id.et_order);
        mTvRemarkTitle = $(mOrderView, R.id.tv_remark_title);
        mEtRemark = $(mOrderView, R.id.et_remark);
        mTvOrder = $(mOrderView, R.id.tv_order);
        mTvMsg = $(mOrderView, R.id.tv_msg);
        mLlPayCertify = $(mOrderView, R.id.ll_pay_certify);
        mLlPayCertify.setVisibility(View.GONE);
    }

    /**
     * Must run after initOrderDialog, since it works on mOrderView. The proof views are looked up
     * again and reset to the prompt state (image hidden, text shown) before the area is made
     * visible, so a proof image from an earlier dialog is not displayed.
     */
    private void uploadImg() {
        if (mOrderView == null) {
            return;
        }
        mIvPayCertify = $(mOrderView, R.id.iv_pay_certify);
        mIvPayCertify.setVisibility(View.GONE);
        mTvPayCertify = $(mOrderView, R.id.tv_pay_certify);
        mTvPayCertify.setVisibility(View.VISIBLE);
        mLlPayCertify.setVisibility(View.VISIBLE);
        $(mOrderView, R.id.iv_pay_certify_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked or captured image comes back through onActivityResult with
                // UPLOAD_IMG.
                showDialogBottom(UPLOAD_IMG);
            }
        });
    }

    /**
     * Builds a local file path from either a camera capture or a gallery pick, then uploads it
     * with the account name; the outcome arrives in mUploadlistener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UPLOAD_IMG) {
            String path;
            // No returned data or data URI is taken to mean a camera capture, whose path was kept
            // in mCamera.
            if (data == null || data.getData() == null) {//相机拍照
                path = mCamera;
            } else {//选择相册
                Uri uri = data.getData();
                Cursor cursor = mContext.getContentResolver().query(uri, proj, null, null, null);
                // A null cursor means the URI cannot be resolved directly, so PhotoUtil derives
                // another URI from the intent; a non-null cursor was only a probe and is closed at
                // once.
                if (cursor == null) {
                    uri = PhotoUtil.getUri(mContext, data);
                } else {
                    cursor.close();
                }
                path = PhotoUtil.getFilePathByFileUri(mContext, uri);
            }
            Map<String, String> params = new HashMap<>();
            params.put("account", SPUtil.getString(mContext, "username", ""));
            String url = GUrl.PAYMANT_UPLOAD_IMG + SPUtil.getString(mContext, "token_and_userpin", "");
            uploade(path, requestCode, params, url, mUploadlistener);
        }
    }

    /**
     * Role comes from preferences, defaulting to CHECK when unset. MANAGER and CHECK are refused
     * every button; after that, FINANCIALSTAFF is refused receipt, rating, cancel, logistics and
     * pick-up, while BUSINESS is refused the payment, refund and payment-days buttons. For
     * example, a BUSINESS user tapping bt_ok_take reaches okOrder, but tapping bt_pay gets the
     * refusal toast, whose text uses the button's description from OrderMsgEnum.
     */
    public void onItemChildClick(View view, Order order, int pageNo, int pageSize) {
        int roleType = SPUtil.getInt(mContext, "user_role_type", UserEnum.CHECK.getStatus());
        // 控制权限
        if (roleType == UserEnum.MANAGER.getStatus() || roleType == UserEnum.CHECK.getStatus()) {
            ToastUtil.show(mContext, "您没有" + OrderMsgEnum.valueof(view.getId()).getStatusDesc() + "权限");
            return;
        }
        switch (view.getId()) {
            case R.id.bt_ok_take:
                if (roleType == UserEnum.FINANCIALSTAFF.getStatus()) {
                    ToastUtil.show(mContext, "您没有" + OrderMsgEnum.valueof(view.getId()).getStatusDesc() + "权限");
                    return;
                }
                okOrder(order, pageNo, pageSize);
                break;
            case R.id.bt_evaluate:
                if (roleType == UserEnum.FINANCIALSTAFF.getStatus()) {
                    ToastUtil.show(mContext, "您没有" + OrderMsgEnum.valueof(view.getId()).getStatusDesc() + "权限");
                    return;
                }
                evaluate(order, pageNo, pageSize);
                break;
            // The pay and cash-pay buttons start the same payment-info query.
            case R.id.bt_pay:
                if (roleType == UserEnum.BUSINESS.getStatus()) {
                    ToastUtil.show(mContext, "您没有" + OrderMsgEnum.valueof(view.getId()).getStatusDesc() + "权限");
                    return;
                }
                pay(order, pageNo, pageSize);
                break;
            case R.id.bt_pay_cash:
                if (roleType == UserEnum.BUSINESS.getStatus()) {
                    ToastUtil.show(mContext, "您没有" + OrderMsgEnum.valueof(view.getId()).getStatusDesc() + "权限");
                    return;
                }
                pay(order, pageNo, pageSize);
                break;
            case R.id.bt_refund:
                if (roleType == UserEnum.BUSINESS.getStatus()) {
                    ToastUtil.show(mContext, "您没有" + OrderMsgEnum.valueof(view.getId()).getStatusDesc() + "权限");
                    return;
                }
                refund(order, pageNo, pageSize);
                break;
            case R.id.bt_payment_days:
                if (roleType == UserEnum.BUSINESS.getStatus()) {
                    ToastUtil.show(mContext, "您没有" + OrderMsgEnum.valueof(view.getId()).getStatusDesc() + "权限");
                    return;
                }
                paymenTdays(order, pageNo, pageSize);
                break;
            case R.id.bt_xx_pay:
                if (roleType == UserEnum.BUSINESS.getStatus()) {
                    ToastUtil.show(mContext, "您没有" + OrderMsgEnum.valueof(view.getId()).getStatusDesc() + "权限");
                    return;
                }
                xxPay(order, pageNo, pageSize);
                break;

            case R.id.bt_cancel_order:
                if (roleType == UserEnum.FINANCIALSTAFF.getStatus()) {
                    ToastUtil.show(mContext, "您没有" + OrderMsgEnum.valueof(view.getId()).getStatusDesc() + "权限");
                    return;
                }
                cancel(order, pageNo, pageSize);
                break;
            case R.id.bt_apply_logistics:
                if (roleType == UserEnum.FINANCIALSTAFF.getStatus()) {
                    ToastUtil.show(mContext, "您没有" + OrderMsgEnum.valueof(view.getId()).getStatusDesc() + "权限");
                    return;
                }
                applyLogistics(order, pageNo, pageSize);
                break;
            case R.id.bt_pic_code:
                if (roleType == UserEnum.FINANCIALSTAFF.getStatus()) {
                    ToastUtil.show(mContext, "您没有" + OrderMsgEnum.valueof(view.getId()).getStatusDesc() + "权限");
                    return;
                }
                // Opens the pick-up screen with the whole order as an extra; no request is sent
                // from here.
                mContext.startActivity(new Intent(mContext, PickUpActivity.class)
                        .putExtra("order_info", order));
                break;
        }
    }

    //支付
    private void pay(Order order, int pageNo, int pageSize) {
        // First step of online payment: query the payment details, whose response onSuccess routes
        // to pay(String).
        mPageNo = pageNo;
        mPageSize = pageSize;
        String token = SPUtil.getString(mContext, "token_and_userpin", "");
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", order.getOrderNo());
        String url = GUrl.QUERY_PAYM_INFO + token;
        mBodyModel.get(QUERY_PAYM_INFO, url, params, this);
        showWaitDialog();
    }

    /**
     * Second step: a response that does not parse to a Pay ends the flow without a dialog. The
     * confirm click posts the order number and amount from the server response, plus the page
     * stored in step one.
     */
    private void pay(String response) {
        final Pay pay = JsonUtil.toBean(response, Pay.class);
        if (pay == null) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_inifo, null);
        TextView tvOrderNo = $(view, R.id.tv_order_no);
        TextView tvProName = $(view, R.id.tv_pay_pro_name);
        TextView tvTotalPrice = $(view, R.id.tv_pay_total_price);
        tvOrderNo.setText(pay.getOrderNo());
        tvProName.setText(pay.getProductName());
        tvTotalPrice.setText(pay.getAmount());
        $(view, R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = SPUtil.getString(mContext, "token_and_userpin", "");
                Map<String, String> params = new HashMap<>();
                params.put("orderNo", pay.getOrderNo());
                params.put("amount", pay.getAmount());
                params.put("pageNo", mPageNo + "");
                params.put("pageSize", mPageSize + "");
                String url = GUrl.PAY_BY_ONLINE + token;
                mBodyModel.post(PAY_BY_ONLINE, url, params, OrderListP.this);
                showWaitDialog();
            }
        });
        bottomDialog(view);
    }

    //线下支付
    private void xxPay(Order order, int pageNo, int pageSize) {
        // Clears mFacId before showing the proof area, so a proof uploaded for an earlier order
        // cannot be submitted with this one.
        initOrderDialog();
        mFacId = null;
        uploadImg();
        mTvDTitle.setText("  付 款");
        mTvOrderTitle.setText("交易号");
        mTvRemarkTitle.setText("附加信息");
        mEtOrder.setText(order.getOrderNo());
        mEtOrder.setEnabled(false);
        mTvOrder.setOnClickListener(new OrderClickListener(XX_PAY, order, pageNo, pageSize));
        bottomDialog(mOrderView);
    }

    /**
     * Confirm handler for the shared order dialog. It captures the action code, order and page at
     * the moment the dialog opens, and each opening installs a new instance, so the most recently
     * opened action is the one submitted. The action code doubles as the request code, which
     * routes the response into onSuccess's mutation branch.
     */
    private class OrderClickListener implements View.OnClickListener {
        private int id;
        private int pageNo;
        private int pageSize;
        private Order order;

        public OrderClickListener(int id, Order order, int pageNo, int pageSize) {
            this.id = id;
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            mTvMsg.setText("");
            // The remark field is mandatory for every action; when empty, it is focused and the
            // message names its current title, such as 原因 for refunds.
            if (!TextUtils.isEmpty(mEtRemark.getText().toString())) {
                String token = SPUtil.getString(mContext, "token_and_userpin", "");
                String url = GUrl.PAY_BY_LINE;
                Map<String, String> params = new HashMap<>();
                params.put("pageNo", pageNo + "");
                params.put("pageSize", pageSize + "");
                params.put("orderNo", order.getOrderNo());
                params.put("remark", mEtRemark.getText().toString());
                switch (id) {
                    case XX_PAY://线下支付
                        // Offline payment is refused until mUploadlistener has stored a proof id.
                        if (TextUtils.isEmpty(mFacId)) {
                            ToastUtil.show(mContext, "请上传图片");
                            return;
                        }
                        params.put("facId", mFacId);
                        url = GUrl.PAY_BY_LINE + token;
                        break;
                    case PAY_DAYS://账期
                        url = GUrl.PAY_DAYS + token;
                        break;
                    case REFUND_BYLINE://线下退款
                        url = GUrl.REFUND_BYLINE + token;
                        break;
                    case APPLY_LOGISTICS://申请物流
                        // Only the logistics request uses the editable first field, so only it
                        // checks that field for emptiness.
                        if (TextUtils.isEmpty(mEtOrder.getText().toString())) {
                            setVerifyResult(mEtOrder);
                            mTvMsg.setText("请输入" + mTvOrderTitle.getText().toString());
                            return;
                        }
                        // The logistics request is sent as a message: the first field becomes the
                        // subject, the remark becomes the body, and the type is SQWL.
                        url = GUrl.SEND_LOGISTIC_MESSAGE + token;
                        params.put("detailUtl", "http://www.vendor.example/freshWeb/#/user/userExchange");
                        params.put("subject", mEtOrder.getText().toString());
                        params.put("messageType", MessageType.SQWL.getStatus() + "");
                        params.put("message", mEtRemark.getText().toString());
                        break;
                }
                mBodyModel.post(id, url, params, OrderListP.this);
                showWaitDialog();
            } else {
                setVerifyResult(mEtRemark);
                mTvMsg.setText("请输入" + mTvRemarkTitle.getText().toString());
            }
        }
    }

    //账期
    private void paymenTdays(Order order, int pageNo, int pageSize) {
        // Payment days need no proof, so the proof area stays hidden as initOrderDialog left it.
        initOrderDialog();
        mTvDTitle.setText("  账 期");
        mTvOrderTitle.setText("交易号");
        mTvRemarkTitle.setText("附加信息");
        mEtOrder.setText(order.getOrderNo());
        mEtOrder.setEnabled(false);
        mTvOrder.setOnClickListener(new OrderClickListener(PAY_DAYS, order, pageNo, pageSize));
        bottomDialog(mOrderView);
    }


    //申请物流
    private void applyLogistics(Order order, int pageNo, int pageSize) {
        // The first field is editable here and prefilled with the product name as the message
        // title.
        initOrderDialog();
        mTvDTitle.setText("  申 请 物 流");
        mTvOrderTitle.setText("标题");
        mTvRemarkTitle.setText("正文");
        mEtOrder.setText(order.getProductName());
        mEtOrder.setEnabled(true);
        mTvOrder.setOnClickListener(new OrderClickListener(APPLY_LOGISTICS, order, pageNo, pageSize));
        bottomDialog(mOrderView);
    }

    //退款
    private void refund(Order order, int pageNo, int pageSize) {
        initOrderDialog();
        mTvDTitle.setText("  退 款");
        mTvOrderTitle.setText("交易号");
        mTvRemarkTitle.setText("原因");
        mEtOrder.setText(order.getOrderNo());
        mEtOrder.setEnabled(false);
        mTvOrder.setOnClickListener(new OrderClickListener(REFUND_BYLINE, order, pageNo, pageSize));
        bottomDialog(mOrderView);
    }

    //确认收货
    private void okOrder(Order order, int pageNo, int pageSize) {
        // Nothing is sent until the user confirms in the AlertDialog.
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("orderNo", order.getOrderNo());
        showDefuleDialog(params, OK_ORDER, GUrl.OK_ORDER, "是否确认收货");
    }

    //取消订单
    private void cancel(Order order, int pageNo, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("orderNo", order.getOrderNo());
        showDefuleDialog(params, CANCEL_ORDER, GUrl.CANCEL_ORDER, "是否取消订单");
    }

    /**
     * Shared yes/no confirmation for direct actions. The token is read when the positive button is
     * clicked and appended to the base URL; the negative button only dismisses.
     */
    private void showDefuleDialog(final Map<String, String> params,
                                  final int type, final String url, String meg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(meg);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showWaitDialog();
                String token = SPUtil.getString(mContext, "token_and_userpin", "");
                mBodyModel.post(type, url + token, params, OrderListP.this);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Moves focus to the empty field so the user lands on what must be filled in.
     */
    private void setVerifyResult(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    private void register() {
        receiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(GConst.ORDER_CENTER);
        filter.addAction(GConst.ORDER_CENTER_REFRESH);
        mContext.registerReceiver(receiver, filter);
    }

    /**
     * Call once per instance, since unregistering a receiver that is no longer registered throws
     * IllegalArgumentException.
     */
    public void onDestroy() {
        //注销广播
        if (receiver != null)
            mContext.unregisterReceiver(receiver);
    }

    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions lead to the same refresh signal, sent with ORDER_CENTER_REFRESH as both
            // arguments.
            if (action.equals(GConst.ORDER_CENTER) || action.equals(GConst.ORDER_CENTER_REFRESH)) {
                mViewRef.get().result(ORDER_CENTER_REFRESH, ORDER_CENTER_REFRESH);
            }
        }
    }

    /**
     * Merged payment is refused to MANAGER, CHECK and BUSINESS, leaving it to the other roles. A
     * null or empty list returns silently; otherwise only checked orders are sent, and the page is
     * stored for the confirm step after the QUERY_MONEY response.
     */
    public void payMerge(List<Order> orderList, int pageNo, int pageSize) {
        int roleType = SPUtil.getInt(mContext, "user_role_type", UserEnum.CHECK.getStatus());
        // 控制权限
        if (roleType == UserEnum.MANAGER.getStatus() || roleType == UserEnum.CHECK.getStatus() || roleType == UserEnum.BUSINESS.getStatus()) {
            ToastUtil.show(mContext, "您没有付款权限");
            return;
        }
        if (orderList == null || orderList.size() <= 0) {
            return;
        }
        String orderOns = getOrderOns(orderList);
        mPageNo = pageNo;
        mPageSize = pageSize;
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderOns);
        String token = SPUtil.getString(mContext, "token_and_userpin", "");
        mBodyModel.get(QUERY_MONEY, GUrl.QUERY_MONEY + token, params, this);
        showWaitDialog();
    }

    /**
     * Lists each order number and amount from the server response on its own line, then shows the
     * total. Either button calls dissDialog first, then continues offline through the proof dialog
     * or pays online at once.
     */
    private void payMerge(String response) {
        final PayMerge payMerge = JsonUtil.toBean(response, PayMerge.class);
        if (payMerge == null) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_merge, null);
        final TextView tvOrderNos = $(view, R.id.tv_order_nos);
        TextView tvMergeTotalPrice = $(view, R.id.tv_merge_total_price);
        tvOrderNos.setText("");
        for (Pay pay : payMerge.getList()) {
            tvOrderNos.append("交易号：" + pay.getOrderNo() + "      金额：" + pay.getAmount());
            tvOrderNos.append("\n");
        }
        tvMergeTotalPrice.setText(payMerge.getTotalAmount());
        $(view, R.id.tv_pay_no_by_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissDialog();
                notOnlyPayMerge(payMerge);
            }
        });
        $(view, R.id.tv_pay_by_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissDialog();
                onlyPayMerge(payMerge, 1);
            }
        });
        bottomDialog(view);
    }

    // 线下合并支付
    private void notOnlyPayMerge(final PayMerge payMerge) {
        initOrderDialog();
        mFacId = null;
        uploadImg();
        mTvDTitle.setText("  付 款");
        mTvOrderTitle.setText("交易号");
        mTvRemarkTitle.setText("附加信息");
        mEtOrder.setText(getPayOns(payMerge.getList()));
        mEtOrder.setEnabled(false);
        mTvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onlyPayMerge(payMerge, 0);
            }
        });
        bottomDialog(mOrderView);
    }

    //合并支付.支付方式：0_线下支付 1_线上支付
    private void onlyPayMerge(PayMerge payMerge, int type) {

        // type is sent as isOnline, so 1 marks online and 0 offline; only type 0 demands a proof
        // id.
        Map<String, String> params = new HashMap<>();
        params.put("amount", payMerge.getTotalAmount());
        params.put("isOnline", type + "");
        params.put("orderNo", getPayOns(payMerge.getList()));
        params.put("pageNo", mPageNo + "");
        params.put("pageSize", mPageSize + "");
        // 线上支付时订单弹窗可能尚未创建
        params.put("remark", mEtRemark == null ? "" : mEtRemark.getText().toString());
        if (type == 0) {
            if (TextUtils.isEmpty(mFacId)) {
                ToastUtil.show(mContext, "请上传图片");
                return;
            }
            params.put("facId", mFacId);
        }
        String token = SPUtil.getString(mContext, "token_and_userpin", "");
        String url = GUrl.MERGE_PAYMENT + token;
        mBodyModel.post(MERGE_PAYMENT, url, params, OrderListP.this);
    }


    /**
     * Joins the numbers of checked orders with commas and trims the trailing one: checked A,
     * unchecked B, checked C gives "A,C"; no checked orders give an empty string.
     */
    private String getOrderOns(List<Order> orderList) {
        StringBuilder builder = new StringBuilder();
        for (Order order : orderList) {
            if (order.isCheck()) {
                builder.append(order.getOrderNo() + ",");
            }
        }
        String s = builder.toString();
        if (s.endsWith(",")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;

    }

    /**
     * Joins every order number in the payment list: 1001 and 1002 give "1001,1002".
     */
    private String getPayOns(List<Pay> payList) {
        StringBuilder builder = new StringBuilder();
        for (Pay pay : payList) {
            builder.append(pay.getOrderNo() + ",");
        }
        String s = builder.toString();
        if (s.endsWith(",")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }


    // 评价 服务评级 产品质量评价 评价内容 订单号
    public void evaluate(final Order order, final int pageNo, final int pageSize) {
        // Both scores start from the bars' initial ratings, so an untouched bar still submits a
        // value, and the listeners overwrite them as the user rates. The rating text is not
        // checked and may be sent empty; the EVALUATE response returns the current order page.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_evaluate, null);
        ProperRatingBar prbProduct = $(view, R.id.prb_pro);
        mProScore = prbProduct.getRating() + "";
        prbProduct.setListener(new RatingListener() {
            @Override
            public void onRatePicked(ProperRatingBar ratingBar) {
                mProScore = ratingBar.getRating() + "";
            }
        });
        ProperRatingBar prbServe = $(view, R.id.prb_serve);
        mServeScore = prbServe.getRating() + "";
        prbServe.setListener(new RatingListener() {
            @Override
            public void onRatePicked(ProperRatingBar ratingBar) {
                mServeScore = ratingBar.getRating() + "";
            }
        });
        TextView tvOrderNo = $(view, R.id.tv_order_no_e);
        tvOrderNo.setText(order.getOrderNo());
        final EditText etEvContent = $(view, R.id.et_ev_content);
        $(view, R.id.tv_ev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitDialog();
                Map<String, String> params = new HashMap<>();
                params.put("evalDesc", etEvContent.getText().toString());
                params.put("orderNo", order.getOrderNo());
                params.put("pageNo", pageNo + "");
                params.put("pageSize", pageSize + "");
                params.put("proScore", mProScore);
                params.put("serviceScore", mServeScore);
                String token = SPUtil.getString(mContext, "token_and_userpin", "");
                mBodyModel.post(EVALUATE, GUrl.EVAL_ORDER + token, params, OrderListP.this);
                showWaitDialog();
            }
        });
        bottomDialog(view);
    }
}
