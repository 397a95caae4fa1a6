/*
 * Shows the company centre: a profile header above a tab strip tied to a two-page pager with a
 * company-info page and an order-list page. The CenterP presenter loads data and reports back
 * through result, keyed by request code, and company JSON is parsed into the header views and
 * stored preferences. Activity and permission results go to the order-list page while it is
 * showing; otherwise they go to the presenter. Selecting a tab toggles the header and the title
 * text.
 */
package com.tx.gxw.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tx.gxw.R;
import com.tx.gxw.base.BaseFragment;
import com.tx.gxw.bean.CompanyInfo;
import com.tx.gxw.enums.AuthStatu;
import com.tx.gxw.ui.adapter.TabsPagerAdapter;
import com.tx.gxw.ui.presenter.CenterP;
import com.tx.gxw.utils.ImgLoader;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.view.CustomViewPager;

import java.util.ArrayList;

public class CenterFragment extends BaseFragment<CenterP> {
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_rz)
    ImageView ivRz;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_role_name)
    TextView tvRoleName;
    @BindView(R.id.tv_emp_no)
    TextView tvEmpNo;
    @BindView(R.id.tab_center)
    TabLayout tabCenter;
    @BindView(R.id.vp_center)
    CustomViewPager vpCenter;
    @BindView(R.id.rl_centre_top)
    RelativeLayout rlCentreTop;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;

    private TabsPagerAdapter mFragmetAdapter;
    private String[] titles = {"基本信息", "交易信息", "资产信息"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private CompanyInfo mCompanyInfo;

    public CenterFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        Bundle args = new Bundle();

        CenterFragment fragment = new CenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ORDER_CENTER and GET_COMP_INFO both carry company JSON, but ORDER_CENTER also jumps to page
     * 1, the order list; UPLOAD_HEADER carries an image URL for the avatar.
     */
    @Override
    public void result(Object obj, int requestCode) {
        switch (requestCode) {
            case CenterP.ORDER_CENTER:
                setCompInfo((String) obj);
                vpCenter.setCurrentItem(1);
                break;
            case CenterP.GET_COMP_INFO:
                setCompInfo((String) obj);
                break;
            case CenterP.UPLOAD_HEADER:
                ImgLoader.displayCircle(mContext, ivHeader, (String) obj);
                break;
        }

    }

    @Override
    protected CenterP createrPresnter() {
        return new CenterP(mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mFragments.add(CompInfoFragment.newInstance());
        mFragments.add(OrderListFragment.newInstance());
        mFragmetAdapter = new TabsPagerAdapter(getChildFragmentManager(), mFragments);
        vpCenter.setAdapter(mFragmetAdapter);
        // A limit of 2 keeps both pages alive when switching, so forwarding calls to
        // mFragments.get(1) below reaches a live fragment.
        vpCenter.setOffscreenPageLimit(2);
        vpCenter.setScroll(false);
        // Tabs mirror the pager's pages, so tab position equals page index in initListener.
        tabCenter.setupWithViewPager(vpCenter);
        initListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // While the order-list page is showing, it receives every result, even a cancelled one;
        // otherwise only RESULT_OK reaches the presenter.
        if (vpCenter.getCurrentItem() == 1) {
            mFragments.get(1).onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results follow the same split as activity results: page 1 first, otherwise
        // the presenter.
        if (vpCenter.getCurrentItem() == 1) {
            mFragments.get(1).onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        mPresenter.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.iv_header)
    public void onGClick(View view) {
        mPresenter.showDialogBottom();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh runs only while this fragment is visible to the user, and it also calls onResume
        // on both child pages directly so they reload with it.
        if (getUserVisibleHint()) {
            mPresenter.getCompanyInfo();
            mFragments.get(0).onResume();
            mFragments.get(1).onResume();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();

    }

    private void initListener() {
        tabCenter.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the profile header with an empty title; any other tab hides the
                // header and shows the centre title instead.
                if (tab.getPosition() == 0) {
                    rlCentreTop.setVisibility(View.VISIBLE);
                    tvCenterTitle.setText("");
                } else {
                    rlCentreTop.setVisibility(View.GONE);
                    tvCenterTitle.setText("企业中心");
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setCompInfo(String json) {
        mCompanyInfo = JsonUtil.toBean(json, CompanyInfo.class);
        // Unparseable JSON leaves the previously shown profile in place.
        if (mCompanyInfo == null) {
            return;
        }
        setUserData(mCompanyInfo);
    }

    private void addFragment(String json) {
        mFragments.set(0, CompInfoFragment.newInstance(json));
        mFragmetAdapter.setUpdate(CompInfoFragment.newInstance(json), 0);
    }

    private void setUserData(CompanyInfo companyInfo) {
        if (companyInfo.getUserInfo() == null) {
            return;
        }
        ImgLoader.displayCircle(mContext, ivHeader, companyInfo.getUserInfo().getHeadUrl());
        tvRoleName.setText(companyInfo.getUserInfo().getPosition());
        tvEmpNo.setText(companyInfo.getUserInfo().getEmpNo());
        tvName.setText(companyInfo.getUserInfo().getName());
        // isAuth 0 shows the pending label, 1 shows the verified badge, 2 shows the rejected
        // label; any other value leaves both views as they were.
        switch (companyInfo.getUserInfo().getIsAuth()) {
            case 0:
                ivRz.setVisibility(View.GONE);
                tvAuth.setVisibility(View.VISIBLE);
                tvAuth.setText("审核中 |");
                break;
            case 1:
                ivRz.setVisibility(View.VISIBLE);
                tvAuth.setVisibility(View.GONE);
                break;
            case 2:
                ivRz.setVisibility(View.GONE);
                tvAuth.setVisibility(View.VISIBLE);
                tvAuth.setText("审核不通过 |");
                break;
        }
        // The raw status and a flag for whether it equals AuthStatu.AUTH1 are both stored, so
        // other screens can read the result without refetching.
        SPUtil.putInt(mContext, "auth_Status", companyInfo.getUserInfo().getIsAuth());
        SPUtil.putBoolean(mContext, "user_is_audit", companyInfo.getUserInfo().getIsAuth() == AuthStatu.AUTH1.getStatus());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_center;
    }
}
