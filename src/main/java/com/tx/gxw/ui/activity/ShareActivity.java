/*
 * Shows a screen titled 分享 whose only action is the back tap, which finishes it. The presenter's
 * results are ignored.
 */
package com.tx.gxw.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tx.gxw.R;
import com.tx.gxw.base.BaseActivity;
import com.tx.gxw.ui.presenter.ShareP;

public class ShareActivity extends BaseActivity<ShareP> {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @OnClick(R.id.rl_gob_back)
    public void onGClick(View view) {
        switch (view.getId()) {
              // Only the back view is routed here, so no other id is expected.
              case R.id.rl_gob_back:
                finish();
                break;
           }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initParams() {
        tvTitle.setText("分享");
    }

    @Override
    protected ShareP createrPresnter() {
        return new ShareP(this);
    }

    /**
     * Left empty because nothing from ShareP is used.
     */
    @Override
    public void result(Object data, int type) {

    }

}
