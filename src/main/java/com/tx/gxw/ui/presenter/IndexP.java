/*
 * Backs the home screen: each public method builds a parameter map and sends a GET or POST through
 * one body-style HttpModel, with a request code that comes back in onSuccess or onFailure. The
 * switch in onSuccess hands the raw JSON string to a matching parser, which turns it into a bean
 * list and passes it to the attached view through result(value, code), so the view tells results
 * apart by the same constants. Banner and recommendation lists are also cached in shared
 * preferences, and their getters show the cached copy before refreshing from the network. Leaving
 * a message needs the token_and_userpin string that LoginP stores.
 */
package com.tx.gxw.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tx.gxw.base.BasePresenter;
import com.tx.gxw.bean.IndexBanner;
import com.tx.gxw.bean.IndexRecommendBeefListBean;
import com.tx.gxw.bean.Recommend;
import com.tx.gxw.bean.Trend;
import com.tx.gxw.bean.TrendProName;
import com.tx.gxw.enums.BannerEnum;
import com.tx.gxw.model.HttpModel;
import com.tx.gxw.model.impl.HttpModelBodyImpl;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.model.GUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexP extends BasePresenter implements HttpModel.OnHttpListListener {
    public static final int GET_BANNER = 20;
    /**
     * RE_FRUITS and RE_BEEFS each serve as request code, platformId value and cache-key selector,
     * so they must stay distinct from the other codes here.
     */
    public static final int RE_FRUITS = 1;
    public static final int RE_BEEFS = 2;
    public static final int GET_TRENDS = 21;
    public static final int SEND_MSG = 22;
    public static final int GET_TRENDS_PRO_NAME = 23;
    public static final int LOAD_INDEX_RECOMMEND_BEEF_LIST = 24;
    public static final int FAIL = 404;

    private HttpModel mBodyModel;

    public IndexP(Context context) {
        super(context);
        mBodyModel = new HttpModelBodyImpl(context);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case RE_FRUITS:
                setRecommend((String) data, RE_FRUITS);
                break;
            case RE_BEEFS:
                setRecommend((String) data, RE_BEEFS);
                break;
            case GET_BANNER:
                setBanner((String) data);
                break;
            case GET_TRENDS:
                setTrends((String) data);
                break;
            case GET_TRENDS_PRO_NAME:
                setTrendsProName((String) data);
                break;
            case SEND_MSG:
                ToastUtil.show(mContext, "提交成功");
                mViewRef.get().result("提交成功", SEND_MSG);
                break;
            case LOAD_INDEX_RECOMMEND_BEEF_LIST:
                setIndexRecommendBeefList((String) data, LOAD_INDEX_RECOMMEND_BEEF_LIST);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        dismissDialog();
        ToastUtil.show(mContext, msg);
        switch (requestCode) {
            case GET_TRENDS:
                // Pushes an empty string through the parsers so the view still gets a GET_TRENDS
                // or GET_TRENDS_PRO_NAME result after a failure, not only the toast.
                setTrends("");
                break;
            case GET_TRENDS_PRO_NAME:
                setTrendsProName("");
                break;
        }
    }

    /**
     * 轮播图
     */
    public void getBanner() {
        // Cache first: a saved banner JSON is shown at once and the request below then replaces
        // it; on first launch the key is empty and only the network result appears.
        String data = SPUtil.getString(mContext, "banner_json", "");
        if (!TextUtils.isEmpty(data)) {
            setBanner(data);
        }

        String url = GUrl.GET_BANNERS;
        Map<String, String> param = new HashMap<>();
        param.put("bannerType", "" + BannerEnum.HOME.getStatus());
        mBodyModel.get(GET_BANNER, url, param, this);
    }

    private void setBanner(String json) {
        List<IndexBanner> result = JsonUtil.fromJson(json, new TypeToken<List<IndexBanner>>() {
        });
        // A response that parses to null is neither cached nor shown, so the last saved banner
        // list stays in place.
        if (result == null) return;
        SPUtil.putString(mContext, "banner_json", json);
        mViewRef.get().result(result, GET_BANNER);
    }

    /**
     * 推荐品
     */
    public void getRecommend(int proType) {
        // Any proType other than RE_FRUITS reads the beef cache key; proType is also sent as
        // platformId and used as the request code, so onSuccess routes the reply back here only
        // for 1 or 2.
        String data = SPUtil.getString(mContext, proType == RE_FRUITS ? "recommend_fruist_json" : "recommend_beef_json", "");
        if (!TextUtils.isEmpty(data)) {
            setRecommend(data, proType);
        }

        Map<String, String> param = new HashMap<>();
        param.put("platformId", proType + "");
        mBodyModel.get(proType, GUrl.RECOMMENDS, param, this);
    }

    private void setRecommend(String json, int proType) {

        List<Recommend> result = JsonUtil.fromJson(json, new TypeToken<List<Recommend>>() {
        });
        if (result == null) return;
        SPUtil.putString(mContext, proType == RE_FRUITS ? "recommend_fruist_json" : "recommend_beef_json", json);
        mViewRef.get().result(result, proType);
    }

    /**
     * 加载推荐牛肉品种
     */
    public void loadIndexRecommendBeefList() {

        mBodyModel.get(LOAD_INDEX_RECOMMEND_BEEF_LIST, GUrl.LOAD_INDEX_RECOMMEND_BEEF_LIST, null, this);
    }

    /**
     * Returns the value of the first name=value pair in the query part of url, or "" if none
     * matches. Example: url "a?x=1&y=2" with name "y" gives "2"; name "x" does not match a field
     * "xy=5" because the test is startsWith(name + "="). With no "?", indexOf gives -1 and the
     * whole url is scanned as the query.
     */
    public static String getValueByName(String url, String name) {
        String value = "";
        // 截取参数部分
        String param = url.substring(url.indexOf("?") + 1);
        String[] fields = param.split("&");
        for (String string : fields) {
            if (string.startsWith(name + "=")) {
                value = string.substring(name.length() + 1);
                break;
            }
        }
        return value;
    }

    /**
     * 获取市场行情名称
     */
    public void getTrendsProName(String area) {
        Map<String, String> param = new HashMap<>();
        param.put("area", area);
        // pageSize 99 asks for up to 99 product names in a single page.
        param.put("pageSize", "99");
        mBodyModel.get(GET_TRENDS_PRO_NAME, GUrl.TRENDS_PRO_NAME, param, this);
    }

    private void setTrendsProName(String json) {
        List<TrendProName> result = JsonUtil.fromJson(json, new TypeToken<List<TrendProName>>() {
        });
        mViewRef.get().result(result, GET_TRENDS_PRO_NAME);
    }

    /**
     * 获取市场行情
     */
    public void getTrends(String area, String proName) {
        Map<String, String> param = new HashMap<>();
        param.put("area", area);
        param.put("proName", proName);
        param.put("pageSize", "10");
        mBodyModel.get(GET_TRENDS, GUrl.TRENDS, param, this);
    }

    private void setTrends(String json) {

        List<Trend> result = JsonUtil.fromJson(json, new TypeToken<List<Trend>>() {
        });
        // No null check here: whatever the parser returns, including for the empty string sent on
        // failure, goes to the view.
        mViewRef.get().result(result, GET_TRENDS);
    }

    private void setIndexRecommendBeefList(String json, int action) {
        // An empty body returns without notifying the view, unlike setTrends.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<IndexRecommendBeefListBean> list = JsonUtil.fromJson(json, new TypeToken<List<IndexRecommendBeefListBean>>() {
        });
        mViewRef.get().result(list, action);
    }

    /**
     * 新增留言
     */
    public void sendLevaenMsg(String msg) {
        // A blank message is dropped with no request; without a stored login string the user gets
        // a login prompt instead.
        if (TextUtils.isEmpty(msg)) return;
        String token = SPUtil.getString(mContext, "token_and_userpin", "");
        if (TextUtils.isEmpty(token)) {
            loginDialog("请登录后再留言");
            return;
        }

        // The stored string already has the token=...&userpin=... form that LoginP writes, so it
        // is appended to the URL as the query.
        String url = GUrl.LEAVE_MSG + token;
        Map<String, String> param = new HashMap<>();
        param.put("remark", msg);
        mBodyModel.post(SEND_MSG, url, param, this);
    }

    /**
     * 拨打电话
     */
    public void diallPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        mContext.startActivity(intent);
    }
}
