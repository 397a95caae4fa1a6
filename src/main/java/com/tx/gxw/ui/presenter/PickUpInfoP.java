/*
 * Requests a lading bill's detail through the inherited mHttpModel and logs the raw reply, showing
 * the server message on failure.
 */
package com.tx.gxw.ui.presenter;

import android.content.Context;

import com.tx.gxw.base.BasePresenter;
import com.tx.gxw.model.HttpModel;
import com.tx.gxw.utils.LogUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.model.GUrl;

import java.util.HashMap;

public class PickUpInfoP extends BasePresenter implements HttpModel.OnHttpListListener {
    public static final int GET_DETAIL = 90;

    public PickUpInfoP(Context context) {
        super(context);
        // Sets up the inherited mHttpModel that getDetail uses, so it has to run before any
        // request.
        setHttpModel();
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        String json = (String) data;
        LogUtil.d("t", json);
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        ToastUtil.show(mContext, msg);
    }

    /**
     * 获取提货单详情
     */
    public void getDetail(String ladingBillId) {
        String token = SPUtil.getString(mContext, "token_and_userpin", "");
        // The bill id goes into the URL query after the login string, so the parameter map is
        // empty.
        String url = GUrl.QUERY_ORDER_DETAIL + token + "&ladingBillId=" + ladingBillId;
        mHttpModel.get(GET_DETAIL, url, new HashMap<>(), this);
    }
}
