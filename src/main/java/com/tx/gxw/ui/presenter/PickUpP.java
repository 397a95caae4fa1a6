/*
 * Drives the pickup, order-detail, lading-detail and order-evaluation requests for an order, all
 * through one body-style HttpModel and the login string from preferences. Each request code
 * returns through onSuccess, which first dismisses any wait dialog and then either parses a detail
 * bean for the view or signals completion. Evaluation builds a bottom rating form whose star
 * values live in two fields shared between the form's listeners and its submit button.
 */
package com.tx.gxw.ui.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tx.gxw.R;
import com.tx.gxw.base.BasePresenter;
import com.tx.gxw.bean.LaningDetail;
import com.tx.gxw.bean.Order;
import com.tx.gxw.bean.OrderDetail;
import com.tx.gxw.model.HttpModel;
import com.tx.gxw.model.impl.HttpModelBodyImpl;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.view.properratingbar.ProperRatingBar;
import com.tx.gxw.view.properratingbar.RatingListener;
import com.tx.gxw.model.GUrl;

import java.util.HashMap;
import java.util.Map;

public class PickUpP extends BasePresenter implements HttpModel.OnHttpListListener {
    public static final int PICK_UP = 60;
    /**
     * Private, so the view never sees this code; evaluation success is reported only by a toast.
     */
    private static final int EVALUATE = 61;
    public static final int GET_DETAIL = 62;
    public static final int GET_LANING_DETAIL = 63;

    private HttpModel mBodyModel;
    private String mProScore;
    private String mServeScore;

    public PickUpP(Context context) {
        super(context);
        mBodyModel = new HttpModelBodyImpl(context);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Dismissed for every code, so replies to requests that never showed a dialog, such as
        // GET_DETAIL, also pass through here.
        dismissDialog();
        switch (requestCode) {
            case PICK_UP:
                mViewRef.get().result("", PICK_UP);
                break;
            case EVALUATE:
                dissDialog();
                ToastUtil.show(mContext, "提交成功");
                break;

            case GET_DETAIL:
                setDetail((String) data);
                break;
            case GET_LANING_DETAIL:
                setLaningDetail((String) data);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        dismissDialog();
        dissDialog();
        ToastUtil.show(mContext, msg);

    }

    /**
     * 提货
     */
    public void pickUp(Map<String, String> param) {
        // The caller supplies the whole parameter map; only the login string is added, as the URL
        // suffix.
        showWaitDialog();
        String token = SPUtil.getString(mContext, "token_and_userpin", "");
        String url = GUrl.ADDLADINGBILL + token;
        mBodyModel.post(PICK_UP, url, param, this);
    }

    /**
     * 弹出评价屏幕
     */
    public void evaluate(Order order) {
        //获取View
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_evaluate, null);

        ProperRatingBar prbPro = $(view, R.id.prb_pro);
        // Seeded from the bar's current rating so a submit without touching the stars still sends
        // a score; the listener then updates it on each pick.
        mProScore = "" + prbPro.getRating();
        prbPro.setListener(new RatingListener() {
            @Override
            public void onRatePicked(ProperRatingBar properRatingBar) {
                mProScore = "" + properRatingBar.getRating();
            }
        });

        ProperRatingBar prbServe = $(view, R.id.prb_serve);
        mServeScore = "" + prbServe.getRating();
        prbServe.setListener(new RatingListener() {
            @Override
            public void onRatePicked(ProperRatingBar properRatingBar) {
                mServeScore = "" + properRatingBar.getRating();
            }
        });


        EditText etEvContent = $(view, R.id.et_ev_content);

        View evaluate = $(view, R.id.tv_ev);
        evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitDialog();

                String url = GUrl.EVAL_ORDER;
                // pageNO and pageSize are fixed at 1, and the two score fields send whatever the
                // bars last reported, as strings.
                Map<String, String> param = new HashMap<>();
                param.put("evalDesc", etEvContent.getText().toString());
                param.put("orderNo", order.getOrderNo());
                param.put("pageNO", "1");
                param.put("pageSize", "1");
                param.put("proScore", mProScore);
                param.put("serviceScore", mServeScore);
                String token = SPUtil.getString(mContext, "token_and_userpin", "");
                // PickUpP.this is needed because inside the click listener this refers to the
                // listener itself.
                mBodyModel.post(EVALUATE, url + token, param, PickUpP.this);
                showWaitDialog();
            }
        });

        // The form appears only once bottomDialog shows it; each call to evaluate resets both
        // scores from the new bars.
        bottomDialog(view);
    }

    /**
     * 获取订单详情
     */
    public void getDetail(String orderNo) {
        String token = SPUtil.getString(mContext, "token_and_userpin", "");
        // The order number is part of the URL query, so the map is empty.
        String url = GUrl.QUERY_ORDER_DETAIL + token + "&orderNo=" + orderNo;
        mBodyModel.get(GET_DETAIL, url, new HashMap<>(), this);
    }

    public void setDetail(String json) {
        OrderDetail result = JsonUtil.toBean(json, OrderDetail.class);
        // Passed on without a null check, so whatever toBean returns, null included, reaches the
        // view.
        mViewRef.get().result(result, GET_DETAIL);
    }

    /**
     * 获取提货单详情
     */
    public void getLaningDetail(String ladingBillId) {
        // Unlike getDetail, this shows a wait dialog, which onSuccess or onFailure dismisses.
        showWaitDialog();
        String token = SPUtil.getString(mContext, "token_and_userpin", "");
        String url = GUrl.QUERY_LADING_DETAIL + token + "&ladingBillId=" + ladingBillId;
        mBodyModel.get(GET_LANING_DETAIL, url, new HashMap<>(), this);
    }

    public void setLaningDetail(String json) {
        LaningDetail result = JsonUtil.toBean(json, LaningDetail.class);
        mViewRef.get().result(result, GET_LANING_DETAIL);
    }
}
