/*
 * Keeps the unread-message count for the main screen current. Construction registers a broadcast
 * receiver and starts a handler loop that fetches the count at once and then every two minutes. A
 * MSG_TOTAL broadcast forces an extra fetch, and an ORDER_CENTER broadcast is forwarded to the
 * view. The loop stops itself when no login string is stored, and onDestroy must be called to
 * unregister the receiver and remove pending callbacks.
 */
package com.tx.gxw.ui.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.tx.gxw.base.BasePresenter;
import com.tx.gxw.bean.AllData;
import com.tx.gxw.model.HttpModel;
import com.tx.gxw.model.RespCode;
import com.tx.gxw.model.impl.HttpModeAlllImpl;
import com.tx.gxw.utils.GConst;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.LogUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.model.GUrl;

import java.util.HashMap;
import java.util.Map;

public class MainP extends BasePresenter implements HttpModel.OnHttpListListener {

    public static final int UN_READ_MSG_TOTAL = 1;
    public static final int UN_READ_MSG_TOTAL_0 = 2;

    //下单记录
    public static final int ORDER_CENTER = 10;
    public static final int G_EXIT = 11;
    private HttpModel mAllModel;
    private Handler handler = new Handler();
    /**
     * 2 * 60 * 1000 = 120000 ms between polls.
     */
    private int mDelayMillis = 2 * 60 * 1000;
    private MessageReceiver receiver;

    public MainP(Context context) {
        super(context);
        register();
        startGetUnRead();
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case UN_READ_MSG_TOTAL:
                setUnReadMsgTotal((String) data);
                break;
            default:
                break;
        }

    }

    @Override
    public void onFailure(int requestCode, String msg) {

    }

    //动态注册广播接收器
    private void register() {
        receiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(GConst.MSG_TOTAL);
        filter.addAction(GConst.ORDER_CENTER);
        mContext.registerReceiver(receiver, filter);
    }

    public void onDestroy() {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Posts the next run before fetching, in the same order as the runnable, so a logged-out fetch
     * can remove it again.
     */
    public void startGetUnRead() {
        handler.postDelayed(runnable, mDelayMillis);
        getUnReadMsgTotal();
    }

    /**
     * 获取未读消息总数
     */
    private void getUnReadMsgTotal() {
        String tokenPin = SPUtil.getString(mContext, "token_and_userpin", "");
        if (TextUtils.isEmpty(tokenPin)) {
            handler.removeCallbacks(runnable);
            //退出登录后隐藏角标（构造时页面尚未绑定）
            if (mViewRef != null) mViewRef.get().result(0, UN_READ_MSG_TOTAL_0);
            return;
        }

        String url = GUrl.UN_READ_MSG_TOTAL + tokenPin;
        Map<String, String> param = new HashMap<>();
        // The all-response model is created on the first fetch that has a login string and reused
        // afterwards.
        if (mAllModel == null) {
            mAllModel = new HttpModeAlllImpl();
        }
        mAllModel.get(UN_READ_MSG_TOTAL, url, param, this);

    }

    private void setUnReadMsgTotal(String json) {
        AllData result = JsonUtil.toBean(json, AllData.class);
        if (result == null) return;
        // An auth-failure or not-logged-in code clears every stored preference, including
        // token_and_userpin, so the next poll finds no login string and stops the loop.
        if (result.getCode() == RespCode.AUTH_FAIL.getStatus() || result.getCode() == RespCode.UN_LOGIN.getStatus()) {
            SPUtil.clear(mContext);
            return;
        } else if (result.getCode() != RespCode.SUCCESS.getStatus()) {
            return;
        }

        String data = result.getData();

        try {
            // Empty or "0" sends the number 0 under UN_READ_MSG_TOTAL_0 so the badge is hidden.
            if (TextUtils.isEmpty(data) || TextUtils.equals("0", data)) {
                mViewRef.get().result(0, UN_READ_MSG_TOTAL_0);
                return;
            }
            // Counts above 99 are capped for display: "150" becomes "99+", while "7" is passed on
            // unchanged. Non-numeric data throws here, is logged, and is still sent as-is below.
            if (Integer.parseInt(data) > 99) {
                data = "99+";
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

        mViewRef.get().result(data, UN_READ_MSG_TOTAL);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // posted first, so that getUnReadMsgTotal can take it off once logged out
            handler.postDelayed(this, mDelayMillis);
            getUnReadMsgTotal();
        }
    };

    /**
     * Registered in register() for MSG_TOTAL and ORDER_CENTER only; MsgDetailP sends MSG_TOTAL
     * after loading a message.
     */
    private class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(GConst.MSG_TOTAL)) {//查询未读信息总数
                getUnReadMsgTotal();
            } else if (action.equals(GConst.ORDER_CENTER)) {
                //通知界面处理订单中心事件
                mViewRef.get().result(ORDER_CENTER, MainP.ORDER_CENTER);
            }
        }

    }


}
