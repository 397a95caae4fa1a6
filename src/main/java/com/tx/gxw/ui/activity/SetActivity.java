/*
 * Shows the settings screen titled 设置 and routes its four taps: share and about open their
 * screens, logout calls SPUtil.gClear, opens MainActivity and finishes, and back just finishes.
 * The presenter's results are ignored.
 */
package com.tx.gxw.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tx.gxw.R;
import com.tx.gxw.base.BaseActivity;
import com.tx.gxw.ui.presenter.SetP;
import com.tx.gxw.utils.SPUtil;

public class SetActivity extends BaseActivity<SetP> {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @OnClick({R.id.tv_share, R.id.tv_about, R.id.tv_logout, R.id.rl_gob_back})
    public void onGClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share: //分享
                startActivity(new Intent(SetActivity.this, ShareActivity.class));
                break;
            case R.id.tv_about: //关于
                startActivity(new Intent(SetActivity.this, AboutActivity.class));
                break;
            case R.id.tv_logout: //退出登录
                // Preferences are cleared before MainActivity opens. Finishing afterwards removes
                // this screen from the back stack.
                SPUtil.gClear(SetActivity.this);
                startActivity(new Intent(SetActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.rl_gob_back: //返回
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initParams() {
        tvTitle.setText("设置");
    }

    @Override
    protected SetP createrPresnter() {
        return new SetP(this);
    }

    /**
     * Left empty because this screen expects nothing from SetP.
     */
    @Override
    public void result(Object data, int type) {

    }

}
