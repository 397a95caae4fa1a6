/*
 * Loads fruit-mall data: filter parameters for a fixed column, paged fruit lists with dynamic
 * query conditions, and submission of a purchase-request form. The constructor puts in an
 * HttpModelBodyImpl, so all three requests go through that model. onSuccess parses the two list
 * replies into typed lists before passing them to the view, passes the submission reply through as
 * it is, and failures show a toast.
 */
package com.tx.gxw.ui.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.tx.gxw.base.BasePresenter;
import com.tx.gxw.bean.ConditionSearchParams;
import com.tx.gxw.bean.ConditionSelectParams;
import com.tx.gxw.bean.FruitListBean;
import com.tx.gxw.model.HttpModel;
import com.tx.gxw.model.impl.HttpModelBodyImpl;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.model.GUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FruitSubMallP extends BasePresenter implements HttpModel.OnHttpListListener {

    /**
     * Request ids echoed back by the HTTP model and reused as result tags for the view.
     */
    public static final int GET_CONDITIONS_PARAMS = 0; // 获取筛选参数
    public static final int GET_FRUIT_LIST = 1; // 获取水果列表
    public static final int SUBMIT_DAICAI_INFO = 2; // 提交带采信息

    public FruitSubMallP(Context context) {
        super(context);
        // The model is assigned directly here instead of through setHttpModel, and every request
        // below depends on it.
        mHttpModel = new HttpModelBodyImpl(context);
    }

    // 获取条件筛选参数
    public void getConditionsParams() {
        showWaitDialog();
        Map<String, String> map = new HashMap<>();
        // The column id is fixed at "1" for every filter request.
        map.put("columnId", "1");
        mHttpModel.post(GET_CONDITIONS_PARAMS, GUrl.MALL_GET_COLUMNIDS, map, this);
    }

    /**
     * 获取水果列表
     *
     * @param dealType 交易类型
     * @param pageNo   页码
     * @param pageSize 每页最大记录数
     * @param platform 平台
     * @param sort     排序
     * @param qp       动态组合查询条件
     */
    public void getFruitList(String dealType, int pageNo, int pageSize, String platform, String sort, List<ConditionSelectParams> qp) {
        // Only page 1 shows the wait dialog, so loading later pages does not block the screen;
        // onSuccess still calls dismissDialog for them.
        if (pageNo == 1) {
            showWaitDialog();
        }

        // Values are typed Object so the qp condition list can sit beside strings; this map goes
        // through post2, unlike the String-only maps sent with post.
        Map<String, Object> map = new HashMap<>();
        map.put("dealType", dealType);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("platform", platform);
        map.put("sort", sort);
        // A null qp leaves the key out of the request entirely.
        if (qp != null) {
            map.put("qp", qp);
        }

        mHttpModel.post2(GET_FRUIT_LIST, GUrl.MALL_GET_LIST, map, this);
    }

    /**
     * 提交带采信息
     *
     * @param compName       公司名称
     * @param phone          联系电话
     * @param name           联系人
     * @param productName    商品名称
     * @param categoryName   类别名称
     * @param className      分类名称
     * @param buyNum         采购数量
     * @param arrivalTime    到货时间
     * @param arrivalAddress 收货地点
     * @param remark         备注
     */
    public void submitDaicaiInfo(String compName, String phone, String name, String productName, String categoryName,
                                 String className, String buyNum, String arrivalTime, String arrivalAddress, String remark) {
        showWaitDialog();
        Map<String, String> map = new HashMap<>();
        map.put("compName", compName);
        map.put("phone", phone);
        map.put("name", name);
        map.put("productName", productName);
        map.put("categoryName", categoryName);
        map.put("className", className);
        map.put("buyNum", buyNum);
        map.put("arrivalTime", arrivalTime);
        map.put("arrivalAddress", arrivalAddress);
        map.put("remark", remark);

        String token = SPUtil.getString(mContext, "token_and_userpin", "");
        // The token is appended to the URL; an empty token is still sent.
        mHttpModel.post(SUBMIT_DAICAI_INFO, GUrl.SUBMIT_DAICAI_INFO + token, map, this);
    }


    @Override
    public void onSuccess(int id, Object result) {
        dismissDialog();
        switch (id) {
            case GET_CONDITIONS_PARAMS:
                // The raw reply is cast to String and parsed into the filter parameter list for
                // the view.
                List<ConditionSearchParams> conditionSearchParams = JsonUtil.fromJson((String) result,
                        new TypeToken<List<ConditionSearchParams>>() {
                        });
                mViewRef.get().result(conditionSearchParams, GET_CONDITIONS_PARAMS);
                break;

            case GET_FRUIT_LIST:
                List<FruitListBean> fruitBean = JsonUtil.fromJson((String) result,
                        new TypeToken<List<FruitListBean>>() {
                        });
                mViewRef.get().result(fruitBean, GET_FRUIT_LIST);
                break;

            case SUBMIT_DAICAI_INFO:
                // The submission reply reaches the view unparsed.
                mViewRef.get().result(result, SUBMIT_DAICAI_INFO);
                break;
        }
    }

    @Override
    public void onFailure(int id, String error) {
        dismissDialog();
        ToastUtil.show(mContext, error);
    }
}
