/*
 * Shows the about screen: a fixed title, the installed version code, a check-update entry handed
 * to CheckVersionUtil, and a back entry that closes the screen. The presenter is created, but the
 * screen ignores its results. Permission results are forwarded to CheckVersionUtil.
 */
package com.tx.gxw.ui.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tx.gxw.R;
import com.tx.gxw.base.BaseActivity;
import com.tx.gxw.ui.presenter.AboutP;
import com.tx.gxw.utils.AndroidUtil;
import com.tx.gxw.utils.appupdate.CheckVersionUtil;

public class AboutActivity extends BaseActivity<AboutP> {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @OnClick({R.id.tv_check_update, R.id.rl_gob_back})
    public void onGClick(View view) {
        switch (view.getId()) {
            case R.id.tv_check_update: //检查更新
                CheckVersionUtil.checkVersion(this, true);
                break;
            case R.id.rl_gob_back: //返回
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initParams() {
        tvTitle.setText("关于");
        // Shows the integer versionCode, not the version name, and reads 0 if the package lookup
        // fails.
        tvVersion.setText("当前版本：" + AndroidUtil.getVersionCode(this));
    }

    @Override
    protected AboutP createrPresnter() {
        return new AboutP(this);
    }

    @Override
    public void result(Object data, int type) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Calling super first keeps the base activity's handling, and CheckVersionUtil then gets
        // the same arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 更新下载需要的存储权限
        CheckVersionUtil.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
