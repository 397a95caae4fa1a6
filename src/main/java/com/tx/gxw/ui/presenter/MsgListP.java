/*
 * Fetches one page of the user's messages by POST and passes either the parsed list or the failure
 * message to the view.
 */
package com.tx.gxw.ui.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.tx.gxw.base.BasePresenter;
import com.tx.gxw.bean.MsgBean;
import com.tx.gxw.model.HttpModel;
import com.tx.gxw.model.impl.HttpModelBodyImpl;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.LogUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.model.GUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgListP extends BasePresenter implements HttpModel.OnHttpListListener {
    public static final int GET_MSG_LIST = 30;
    public static final int FAIL = 31;
    private HttpModel mBodyModel;

    public MsgListP(Context context) {
        super(context);
        mBodyModel = new HttpModelBodyImpl(context);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Every success is treated as the message list, since GET_MSG_LIST is the only request
        // this presenter sends.
        String json = (String) data;
        LogUtil.d("MsgListP", json);
        setMsgList(json);
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        LogUtil.d("MsgListP", msg);
        // On failure the view receives the message text under FAIL as well as the toast, so it can
        // react to the failed page.
        mViewRef.get().result(msg, FAIL);
        ToastUtil.show(mContext, msg);
    }

    /**
     * 获取消息列表
     */
    public void getMsgList(int pageNo, int pageSize) {
        // The login string is appended even when it is empty; pageNo and pageSize are sent as
        // decimal strings.
        String token = SPUtil.getString(mContext, "token_and_userpin", "");
        String url = GUrl.MSG_LIST + token;
        Map<String, String> param = new HashMap<>();
        param.put("pageNo", pageNo + "");
        param.put("pageSize", pageSize + "");
        mBodyModel.post(GET_MSG_LIST, url, param, this);
    }

    private void setMsgList(String json) {
        List<MsgBean> result = JsonUtil.fromJson(json, new TypeToken<List<MsgBean>>() {
        });
        mViewRef.get().result(result, GET_MSG_LIST);
    }
}
