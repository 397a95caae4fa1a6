/*
 * Sends mall requests for filter conditions, product lists and purchase requests, and hands the
 * parsed answers to the attached view. Each request carries a type constant that comes back in
 * onSuccess. There the raw JSON string is parsed by type and passed to the view's result with that
 * same constant as the flag. Failures close the wait dialog and show the error text as a toast.
 */
package com.tx.gxw.ui.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.tx.gxw.base.BasePresenter;
import com.tx.gxw.bean.BeefListBean;
import com.tx.gxw.bean.ConditionSearchParams;
import com.tx.gxw.bean.ConditionSelectParams;
import com.tx.gxw.model.HttpModel;
import com.tx.gxw.model.impl.HttpModelBodyImpl;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.model.GUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeefSubMallP extends BasePresenter implements HttpModel.OnHttpListListener {

    public static final int GET_CONDITIONS_PARAMS = 0 ;

    public static final int GET_BEEF_LIST = 1 ;

    public static final int SUBMIT_DAICAI_INFO = 2 ;

    public BeefSubMallP(Context context) {
        super(context);
        // Replaces the HTTP model set up by the base class with the body-based implementation,
        // which every request here uses.
        mHttpModel = new HttpModelBodyImpl(context);
    }

    public void getConditionsParams(){
        showWaitDialog();
        Map<String, String> params = new HashMap<>();
        params.put("columnId", "2");
        mHttpModel.post(GET_CONDITIONS_PARAMS, GUrl.MALL_GET_COLUMNIDS, params, this);
    }

    public void getBeefList(String dealType, int pageNo, int pageSize, String platform, String sort, List<ConditionSelectParams> qp ){
        // Values go into an Object map so the qp list can travel as structured data beside the
        // strings; pageNo and pageSize are sent as text, and qp is left out when null. Unlike the
        // other requests, this one shows no wait dialog.
        Map<String, Object> params = new HashMap<>();
        params.put("dealType", dealType);
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("platform", platform);
        params.put("sort", sort);
        if (qp!=null) params.put("qp",qp);
        mHttpModel.post2(GET_BEEF_LIST, GUrl.MALL_GET_LIST, params, this);
    }

    public void submitDaicaiInfo(String compName,String phone,String name,
                                 String productName,String categoryName,
                                 String className,String buyNum,String remark){
        showWaitDialog();
        Map<String, String> params = new HashMap<>();
        params.put("compName",compName);
        params.put("phone", phone);
        params.put("name", name);
        params.put("productName", productName);
        params.put("categoryName", categoryName);
        params.put("className", className);
        params.put("buyNum", buyNum);
        params.put("remark",remark);

        // The stored token string, empty when none was saved, is appended directly to the endpoint
        // URL.
        String tokenAndUserPin = SPUtil.getString(mContext, "token_and_userpin", "");
        String url = GUrl.SUBMIT_DAICAI_INFO + tokenAndUserPin;
        mHttpModel.post(SUBMIT_DAICAI_INFO, url,params, this);

    }

    @Override
    public void onSuccess(int requestType, Object result) {
        // The dialog is dismissed for every response, including list requests that never opened
        // it.
        dismissDialog();
        switch (requestType) {
            case GET_CONDITIONS_PARAMS:
                List<ConditionSearchParams> conditions = JsonUtil.fromJson((String) result, new TypeToken<List<ConditionSearchParams>>(){});
                mViewRef.get().result(conditions,GET_CONDITIONS_PARAMS);
                break;
            case GET_BEEF_LIST:

                List<BeefListBean> list = JsonUtil.fromJson((String) result, new TypeToken<List<BeefListBean>>() {
                });
                mViewRef.get().result(list,GET_BEEF_LIST);
                break;
            case SUBMIT_DAICAI_INFO:
                // The submit answer is forwarded without parsing.
                mViewRef.get().result(result,SUBMIT_DAICAI_INFO);
                break;
        }
    }

    @Override
    public void onFailure(int requestType, String errorMsg) {
        dismissDialog();
        ToastUtil.show(mContext,errorMsg);
    }
}
