/*
 * Posts account, password and picture code under request code LOGIN; the reply JSON is parsed into
 * a User whose fields are written to shared preferences before MainActivity is started and the
 * current screen finished.
 */
package com.tx.gxw.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tx.gxw.base.BasePresenter;
import com.tx.gxw.bean.User;
import com.tx.gxw.enums.AuthStatu;
import com.tx.gxw.model.HttpModel;
import com.tx.gxw.model.impl.HttpModelBodyImpl;
import com.tx.gxw.ui.activity.MainActivity;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.model.GUrl;

import java.util.HashMap;
import java.util.Map;

public class LoginP extends BasePresenter implements HttpModel.OnHttpListListener {
    public static final int LOGIN = 1;

    private HttpModel mBodyModel;

    public LoginP(Context context) {
        super(context);
        mBodyModel = new HttpModelBodyImpl(context);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case LOGIN:
                setUserInfo((String) data);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        // Failures only show the server message; nothing stored is changed.
        ToastUtil.show(mContext, msg);
    }

    /**
     * 登录
     */
    public void login(String account, String password, String picCode) {
        String url = GUrl.LOGIN;
        Map<String, String> param = new HashMap<>();
        param.put("account", account);
        param.put("password", password);
        param.put("picCode", picCode);
        mBodyModel.post(LOGIN, url, param, this);
    }

    private void setUserInfo(String json) {
        User user = JsonUtil.toBean(json, User.class);
        // A reply without user info stops here, so nothing is saved and the login screen stays
        // open.
        if (user == null || user.getUserInfo() == null) return;
        SPUtil.putString(mContext, "user_json", json);
        SPUtil.putInt(mContext, "user_role_type", user.getUserInfo().getRoleType());
        SPUtil.putString(mContext, "token", user.getUserInfo().getToken());
        SPUtil.putString(mContext, "username", user.getUserInfo().getUserName());
        // Other presenters append this string to request URLs; for example token abc and user bob
        // give "token=abc&userpin=bob".
        SPUtil.putString(mContext, "token_and_userpin", "token=" + user.getUserInfo().getToken() + "&userpin=" + user.getUserInfo().getUserName());
        SPUtil.putInt(mContext, "auth_Status", user.getUserInfo().getAuthStatus());
        // The audit flag is true only when the auth status equals AUTH1's status code.
        SPUtil.putBoolean(mContext, "user_is_audit", user.getUserInfo().getAuthStatus() == AuthStatu.AUTH1.getStatus());
        SPUtil.putString(mContext, "company_name", user.getUserInfo().getCompanyName());
        // The cast needs mContext to be an Activity; any other Context throws a ClassCastException
        // here, after the data is already saved.
        mContext.startActivity(new Intent(mContext, MainActivity.class));
        ((Activity) mContext).finish();
    }
}
