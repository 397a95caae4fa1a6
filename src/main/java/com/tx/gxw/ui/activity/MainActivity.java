/*
 * Main screen with three fragments in a CustomViewPager. The radio group picks the page, the title
 * text and the top-right icon. The centre tab and the message icon require the "token_and_userpin"
 * key in SPUtil; without it they show the presenter's login dialog instead. mRbCheck tracks the
 * last tab that was accepted, so a refused centre tab can be undone. Presenter results update the
 * unread badge or switch to the centre tab. Activity and permission results are passed to the
 * centre fragment only while its page is showing.
 */
package com.tx.gxw.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tx.gxw.R;
import com.tx.gxw.base.BaseActivity;
import com.tx.gxw.ui.adapter.ComFragmentAdapter;
import com.tx.gxw.ui.fragment.BeefMallFragment;
import com.tx.gxw.ui.fragment.CenterFragment;
import com.tx.gxw.ui.fragment.IndexFragment2;
import com.tx.gxw.ui.presenter.MainP;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.view.CustomViewPager;

import java.util.ArrayList;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity<MainP> {


    @BindView(R.id.vp_content)
    CustomViewPager vpContent;
    @BindView(R.id.rb_index)
    RadioButton rbIndex;
    @BindView(R.id.rb_beef)
    RadioButton rbBeef;
    @BindView(R.id.rb_centre)
    RadioButton rbCentre;
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    @BindView(R.id.un_read_msg_total)
    TextView unReadMsgTotal;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_select)
    ImageView ivSelect;

    /**
     * Order matters: index 0, 1 and 2 match the pager positions used by the radio cases and the
     * index-2 forwarding below.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Last tab the user was allowed onto; re-checked to undo a refused centre tab and on a new
     * intent.
     */
    private RadioButton mRbCheck;

    @Override
    public void result(Object data, int code) {
        switch (code) {
            case MainP.UN_READ_MSG_TOTAL: //有新消息
                unReadMsgTotal.setVisibility(View.VISIBLE);
                // For this code the data must be a String, or the cast throws ClassCastException.
                unReadMsgTotal.setText((String) data);
                break;
            case MainP.UN_READ_MSG_TOTAL_0:
                unReadMsgTotal.setVisibility(View.GONE);
                break;
            case MainP.ORDER_CENTER:
                // Checking the button runs the group listener, so the login check for the centre
                // tab still applies.
                rbCentre.setChecked(true);
                break;
        }
    }

    @Override
    protected void initParams() {
        initView();
    }

    @Override
    protected MainP createrPresnter() {
        return new MainP(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Re-checking the last accepted tab before calling startGetUnRead; the radio group raises
        // no change event if that button is already checked.
        mRbCheck.setChecked(true);
        mPresenter.startGetUnRead();
    }

    private void initView() {
        //添加fragment
        mFragments.add(IndexFragment2.newInstance());
        mFragments.add(BeefMallFragment.newInstance());
        mFragments.add(CenterFragment.newInstance());

        vpContent.setAdapter(new ComFragmentAdapter(getSupportFragmentManager(), mFragments));
        // With three pages, a limit of 3 keeps every fragment alive while the other tabs are
        // shown.
        vpContent.setOffscreenPageLimit(3);
        vpContent.setScroll(false);

        // Until a tab change happens, the index tab is the fallback for a refused centre tab.
        mRbCheck = rbIndex;
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Reads the group's checked id rather than the callback argument.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_index:
                        mRbCheck = rbIndex;
                        tvMainTitle.setText("八鲜网");
                        vpContent.setCurrentItem(0);
                        ivSelect.setImageResource(R.mipmap.m_select);
                        break;
                    case R.id.rb_beef:
                        mRbCheck = rbBeef;
                        tvMainTitle.setText("牛肉商城");
                        vpContent.setCurrentItem(1);
                        ivSelect.setImageResource(R.mipmap.m_select);
                        break;
                    case R.id.rb_centre:
                        // Example: on the beef tab, with no token, a tap on the centre tab shows
                        // the dialog, and rbBeef.setChecked re-enters this listener, which sets
                        // page 1 and shows the title again. The outer call then returns before the
                        // visibility line.
                        if (!SPUtil.contains(MainActivity.this, "token_and_userpin")) {
                            mPresenter.loginDialog("请您登录");
                            mRbCheck.setChecked(true);
                            return;
                        }
                        // mRbCheck is not updated for the centre tab, so a later refusal falls
                        // back to the last index or beef tab.
                        ivSelect.setImageResource(R.mipmap.ic_set);
                        tvMainTitle.setText("");
                        vpContent.setCurrentItem(2);
                        break;
                }
                // The title is hidden only on the centre tab.
                tvMainTitle.setVisibility(radioGroup.getCheckedRadioButtonId() == R.id.rb_centre ? View.GONE : View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.iv_msg, R.id.iv_select})
    public void onGClicke(View view) {
        switch (view.getId()) {
            case R.id.iv_msg:
                if (!SPUtil.contains(MainActivity.this, "token_and_userpin")) {
                    mPresenter.loginDialog("请您登录");
                    return;
                }
                startActivity(new Intent(this, MsgListActivity.class));
                break;
            case R.id.iv_select:
                // The same icon opens settings on the centre tab and search on the others,
                // matching the image set in the tab listener.
                if (rbCentre.isChecked()) {
                    startActivity(new Intent(this, SetActivity.class));
                } else {
                    startActivity(new Intent(this, SearchActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is shut down before the activity's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the centre fragment receives forwarded results, and only while page 2 is current.
        if (vpContent.getCurrentItem() == 2) {
            mFragments.get(2).onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setCurrentItem(int position) {
        // Only position 1 is handled; any other value does nothing.
        switch (position) {
            case 1:
                rbBeef.setChecked(true);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same rule as onActivityResult: permission results are forwarded only while page 2 is
        // showing.
        if (vpContent.getCurrentItem() == 2) {
            mFragments.get(2).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
