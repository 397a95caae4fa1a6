/*
 * Loads one message's detail and posts replies to it, both using a login string read from
 * preferences once, when the presenter is built. Loading shows a wait dialog that the success or
 * failure callback dismisses. A loaded message triggers a MSG_TOTAL broadcast so MainP refreshes
 * the unread badge.
 */
package com.tx.gxw.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tx.gxw.base.BasePresenter;
import com.tx.gxw.bean.MsgDetail;
import com.tx.gxw.model.HttpModel;
import com.tx.gxw.model.impl.HttpModelBodyImpl;
import com.tx.gxw.utils.GConst;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.model.GUrl;

import java.util.HashMap;
import java.util.Map;

public class MsgDetailP extends BasePresenter implements HttpModel.OnHttpListListener {
    public static final int GET_MSG_DETAIL = 30;
    public static final int REPLEY_MSG = 31;
    private HttpModel mBodyModel;
    /**
     * Taken at construction; a login made after this presenter exists is not seen by its requests.
     */
    private String mTokenAndUserpin;

    public MsgDetailP(Context context) {
        super(context);
        mBodyModel = new HttpModelBodyImpl(context);
        mTokenAndUserpin = SPUtil.getString(context, "token_and_userpin", "");
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case GET_MSG_DETAIL:
                dismissDialog();
                setMsgDetail((String) data);
                break;
            case REPLEY_MSG:
                // The view gets an empty string under REPLEY_MSG as a plain completion signal.
                mViewRef.get().result("", REPLEY_MSG);
                break;
        }

    }

    @Override
    public void onFailure(int requestCode, String msg) {
        dismissDialog();
        ToastUtil.show(mContext, msg);
    }

    /**
     * 获取消息详情
     */
    public void getMsgDetail(String messageId) {
        String url = GUrl.MSG_DETAIL + mTokenAndUserpin;
        Map<String, String> param = new HashMap<>();
        param.put("messageId", messageId);
        mBodyModel.get(GET_MSG_DETAIL, url, param, this);
        showWaitDialog();
    }

    private void setMsgDetail(String json) {
        //获取消息后，刷新首页未读信息
        mContext.sendBroadcast(new Intent(GConst.MSG_TOTAL));
        MsgDetail result = JsonUtil.toBean(json, MsgDetail.class);
        if (result == null) return;
        mViewRef.get().result(result, GET_MSG_DETAIL);
    }

    /**
     * 回复消息
     */
    public void repleyMsg(String messageId, String msg) {
        // An empty reply is ignored, with no request and no dialog.
        if (TextUtils.isEmpty(msg)) return;
        String url = GUrl.REPLEY_MSG + mTokenAndUserpin;
        Map<String, String> param = new HashMap<>();
        param.put("messageId", messageId);
        param.put("message", msg);
        mBodyModel.post(REPLEY_MSG, url, param, this);
        showWaitDialog("回复信息提交中···", false, null);
    }
}
