/*
 * Base presenter that keeps the context, a weak link to the attached page and an optional network
 * model, and owns the dialogs pages share. The wait dialog is built once and reused, with only its
 * text, cancel flag and listener changed per call. Each bottom dialog is built fresh and replaces
 * the one before. The context must be able to show dialogs and start activities.
 */
package com.tx.gxw.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tx.gxw.enums.AuthStatu;
import com.tx.gxw.model.HttpModel;
import com.tx.gxw.model.impl.HttpModelImpl;
import com.tx.gxw.ui.activity.LoginActivity;
import com.tx.gxw.ui.activity.MainActivity;
import com.tx.gxw.ui.presenter.MainP;
import com.tx.gxw.ui.view.ComView;

import java.lang.ref.WeakReference;

/**
 * 所有Presenter的基类：持有页面、网络model，提供等待框、登录提示框、底部弹框。
 */
public class BasePresenter {

    protected Context mContext;
    /**
     * Weak so the presenter does not keep a closed page alive; readers must handle get() returning
     * null.
     */
    protected WeakReference<ComView> mViewRef;
    /**
     * Stays null until a subclass calls setHttpModel.
     */
    protected HttpModel mHttpModel;

    private AlertDialog mWaitDialog;
    private TextView mTvWaitMsg;
    private Dialog mBottomDialog;

    public BasePresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 绑定页面，BaseActivity/BaseFragment创建presenter后调用
     */
    public void attachView(ComView view) {
        mViewRef = new WeakReference<>(view);
    }

    /**
     * 表单提交方式
     */
    protected void setHttpModel() {
        // Replaces any model set earlier.
        mHttpModel = new HttpModelImpl(mContext);
    }

    public void showWaitDialog() {
        showWaitDialog("加载中···", true, null);
    }

    public void showWaitDialog(String msg, boolean cancelable, DialogInterface.OnCancelListener listener) {
        // Built only on the first call; the padding is 20dp in pixels, e.g. 40 px at a density of
        // 2.0.
        if (mWaitDialog == null) {
            int padding = (int) (20 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(mContext));
            mTvWaitMsg = new TextView(mContext);
            mTvWaitMsg.setPadding(padding, 0, 0, 0);
            layout.addView(mTvWaitMsg);
            mWaitDialog = new AlertDialog.Builder(mContext).setView(layout).create();
        }
        mTvWaitMsg.setText(msg);
        mWaitDialog.setCancelable(cancelable);
        // A null listener clears one left by an earlier call, since the dialog is shared.
        mWaitDialog.setOnCancelListener(listener);
        // A second call while showing only updates the message in place.
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    /**
     * 关闭等待框
     */
    public void dismissDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * 提示登录，确定后进入登录页
     */
    public void loginDialog(String msg) {
        new AlertDialog.Builder(mContext)
                .setMessage(msg)
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 审核状态提示，authStatus见AuthStatu：3、4未登录；2审核未通过；0等待审核
     */
    public void authDialog(String desc, int authStatus) {
        // Not-logged-in statuses skip the status dialog and use the login prompt instead, with
        // desc as its message.
        if (authStatus == AuthStatu.AUTH3.getStatus() || authStatus == AuthStatu.AUTH4.getStatus()) {
            loginDialog(desc);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage(desc);
        // The edit button is offered only when hosted by MainActivity, because its click casts the
        // context to that type; any other host gets a plain OK button.
        if (authStatus == AuthStatu.AUTH2.getStatus() && mContext instanceof MainActivity) {
            //审核未通过：到企业中心修改资料
            builder.setPositiveButton("去修改", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((MainActivity) mContext).result(null, MainP.ORDER_CENTER);
                }
            }).setNegativeButton("取消", null);
        } else {
            builder.setPositiveButton("确定", null);
        }
        builder.show();
    }

    /**
     * 底部弹框，同一时间只显示一个
     */
    public void bottomDialog(View content) {
        // Without this the old dialog would stay on screen with no field left to close it.
        if (mBottomDialog != null && mBottomDialog.isShowing()) {
            mBottomDialog.dismiss();
        }
        //同一个view再次显示时先从原来的父布局移除
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        mBottomDialog = new Dialog(mContext);
        // requestWindowFeature must come before setContentView, so this order cannot change.
        mBottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomDialog.setContentView(content);
        Window window = mBottomDialog.getWindow();
        // These window settings pin the dialog to the screen bottom at full width with a white
        // background.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomDialog.show();
    }

    /**
     * 关闭底部弹框
     */
    public void dissDialog() {
        if (mBottomDialog != null && mBottomDialog.isShowing()) {
            mBottomDialog.dismiss();
        }
    }

    /**
     * Generic return so the caller's variable type fixes the view type without a cast.
     */
    public <T extends View> T $(View parent, int id) {
        return parent.findViewById(id);
    }
}
