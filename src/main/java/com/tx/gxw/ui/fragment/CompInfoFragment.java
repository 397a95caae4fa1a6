/*
 * Shows a company's profile and, for users whose stored role is the boss role, a paged and
 * filterable employee list, with data fetched through the CompInfoP presenter, which answers by
 * calling result() with a request code. getInfo asks for the company info and, for that role,
 * resets to page 1 and asks for employees. result sends GET_COMP_INFO JSON through parsing into
 * setCompInfo, and GET_EMPL_LIST lists into setEmployees. mEmplType, mPage and mPageSize form a
 * shared paging cursor: getInfo, the radio group and the delete/update actions reset mPage to 1
 * before a request, setEmployees advances it after each non-empty page, and load-more reuses the
 * current values.
 */
package com.tx.gxw.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tx.gxw.R;
import com.tx.gxw.base.BaseFragment;
import com.tx.gxw.bean.CompanyInfo;
import com.tx.gxw.enums.RbEmpl;
import com.tx.gxw.enums.UserEnum;
import com.tx.gxw.ui.activity.EditCompActivity;
import com.tx.gxw.ui.adapter.EmployeeAdapter;
import com.tx.gxw.ui.presenter.CompInfoP;
import com.tx.gxw.utils.IsNumUtil;
import com.tx.gxw.utils.JListKit;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.view.FullyLinearLayoutManager;
import com.tx.gxw.view.lvadws.LvHorizontalScrollView;

import java.util.List;

/**
 * company info fragment
 */

public class CompInfoFragment extends BaseFragment<CompInfoP>
implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_auth)
    TextView tvCompanyAuth;
    @BindView(R.id.tv_company_code)
    TextView tvCompanyCode;
    @BindView(R.id.tv_legal_person)
    TextView tvLegalPerson;
    @BindView(R.id.tv_legal_phone)
    TextView tvLegalPhone;
    @BindView(R.id.tv_legal_id)
    TextView tvLegalId;
    @BindView(R.id.tv_ck_id)
    TextView tvCkId;
    @BindView(R.id.tv_company_modify)
    TextView tvCompanyModify;
    @BindView(R.id.tv_re_down)
    TextView tvReDown;
    @BindView(R.id.rg_employee)
    RadioGroup rgEmployee;
    @BindView(R.id.title_horsv)
    LvHorizontalScrollView titleHorsv;
    @BindView(R.id.lv_employee)
    RecyclerView lvEmployee;
    @BindView(R.id.ll_employee_info)
    LinearLayout llEmployeeInfo;
    @BindView(R.id.content_horsv)
    LvHorizontalScrollView contentHorsv;
    @BindView(R.id.pb_employee)
    ProgressBar pbEmployee;
    @BindView(R.id.nSv)
    NestedScrollView nSv;
    @BindView(R.id.tv_legal_phone_title)
    TextView tvLegalPhoneTitle;
    @BindView(R.id.tv_legal_id_title)
    TextView tvLegalIdTitle;
    @BindView(R.id.rl_legal_id)
    RelativeLayout rlLegalId;
    @BindView(R.id.tv_add_employee)
    TextView tvAddEmployee;
    @BindView(R.id.tv_manage_histroy)
    TextView tvManageHistroy;
    @BindView(R.id.rb_all_employee)
    RadioButton rbAllEmployee;
    @BindView(R.id.rb_profession)
    RadioButton rbProfession;
    @BindView(R.id.rb_finance)
    RadioButton rbFinance;
    @BindView(R.id.right_title_container)
    LinearLayout rightTitleContainer;
    @BindView(R.id.right_container)
    LinearLayout rightContainer;


    /**
     * Built in initView over mData; setEmployees relies on it being set before any list result
     * arrives.
     */
    private EmployeeAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter and passed again through setNewData, so
     * clearing or appending here changes what the RecyclerView shows.
     */
    private List<CompanyInfo.EmpInfosBean> mData = JListKit.newArrayList();

    /**
     * Raw JSON from the last GET_COMP_INFO result, kept so the edit screen gets it unchanged; null
     * until that result arrives.
     */
    private String mCompInfoStr;
    private CompanyInfo mCompanyInfo;
    /**
     * False while the legal person's ID is shown masked; onGClick flips it on each tap of
     * tv_ck_id.
     */
    private boolean isIDShow = false;


    /**
     * Filter passed to every list request; 0 until a radio button is checked, after which it comes
     * from RbEmpl for that button's id.
     */
    private int mEmplType = 0;
    /**
     * Next page to request, starting at 1; page 1 tells setEmployees to replace rather than
     * append.
     */
    private int mPage = 1;
    /**
     * Page size sent with each request and also the threshold below which load-more is switched
     * off.
     */
    private int mPageSize = 20;

    public static Fragment newInstance(String str) {
        Bundle args = new Bundle();
        args.putString("comp_info", str);
        CompInfoFragment fragment = new CompInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        CompInfoFragment fragment = new CompInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void result(Object t, int requestCode) {
        switch (requestCode) {
            case CompInfoP.GET_EMPL_LIST://获取公司人员列表
                List<CompanyInfo.EmpInfosBean> list = (List<CompanyInfo.EmpInfosBean>) t;
                setEmployees(list);
                break;
            case CompInfoP.GET_COMP_INFO://获取公司信息
                mCompInfoStr = (String) t;
                // If parsing gives null, setCompInfo returns without touching the views.
                mCompanyInfo = JsonUtil.toBean(mCompInfoStr, CompanyInfo.class);
                setCompInfo();
                break;
        }
    }

    @Override
    protected CompInfoP createrPresnter() {
        return new CompInfoP(mContext);
    }

    @Override
    public void initView() {
        // Starts the outer scroll view at the top.
        nSv.smoothScrollTo(0, 0);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(mContext);
        lvEmployee.setLayoutManager(manager);
        // Each horizontal scroll view is given the other, linking the column header row and the
        // content rows.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);
        mAdapter = new EmployeeAdapter(mContext, mData);
        lvEmployee.setAdapter(mAdapter);
        initListener();
    }

    @Override
    public void initData() {
        getInfo();
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the mPage that setEmployees already advanced past the last loaded page, with the
        // current filter.
        mPresenter.getEmplList(mEmplType, mPage, mPageSize);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_employ_del:
                // Resetting to page 1 before the presenter call means a list result that follows
                // replaces mData instead of appending to it.
                mPage = 1;
                mPresenter.del(mData.get(position), mEmplType, mPage, mPageSize);
                break;
            case R.id.tv_employ_update:
                mPage = 1;
                mPresenter.update(mData.get(position), mEmplType, mPage, mPageSize);
                break;
        }
    }

    @OnClick({R.id.tv_ck_id, R.id.tv_add_employee, R.id.tv_manage_histroy, R.id.tv_company_modify})
    public void onGClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ck_id:
                // While masked, this shows the full number and switches the label to "关闭". The
                // next tap masks it again. It needs mCompanyInfo from a GET_COMP_INFO result.
                tvCkId.setText(isIDShow ? "查看" : "关闭");
                tvLegalId.setText(isIDShow ? IsNumUtil.getIdX(mCompanyInfo.getCompanyInfo().getIdCardNo()) : mCompanyInfo.getCompanyInfo().getIdCardNo());
                isIDShow = !isIDShow;
                break;
            case R.id.tv_add_employee://添加人员
                mPresenter.add();
                break;
            case R.id.tv_manage_histroy://管理历史
                mPresenter.history();
                break;
            case R.id.tv_company_modify://修改
                // Passes the raw JSON under "comp_info"; it is null if no company info has arrived
                // yet.
                startActivity(new Intent(mContext, EditCompActivity.class).putExtra("comp_info", mCompInfoStr));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when this fragment and its parent both report being visible to the user.
        if (getUserVisibleHint() && getParentFragment().getUserVisibleHint()) {
            getInfo();
        }
    }

    private void getInfo() {
        mPresenter.getCompanyInfo();
        // The stored role defaults to the boss value here, so with no role saved the employee list
        // is shown and loaded.
        if (SPUtil.getInt(mContext, "user_role_type", UserEnum.BOSS.getStatus()) == UserEnum.BOSS.getStatus()) {//公司负责人才需要获取员工列表
            llEmployeeInfo.setVisibility(View.VISIBLE);
            pbEmployee.setVisibility(View.VISIBLE);
            // A full reload starts again from the first page.
            mPage = 1;
            mPresenter.getEmplList(mEmplType, mPage, mPageSize);
        } else {
            llEmployeeInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 根据角色身份进行限制信息显示
     */
    private void setCompInfo() {
        if (mCompanyInfo == null) {
            return;
        }
        CompanyInfo.CompanyInfoBean companyInfoBean = mCompanyInfo.getCompanyInfo();
        tvCompanyName.setText(companyInfoBean.getCompName());
        tvCompanyCode.setText(companyInfoBean.getCompCode());
        // Unlike getInfo, the default role here is 0, so the phone and ID rows show only when a
        // role equal to the boss value is stored.
        if (SPUtil.getInt(mContext, "user_role_type", 0) == UserEnum.BOSS.getStatus()) {//法人
            tvLegalPhoneTitle.setVisibility(View.VISIBLE);
            tvLegalPhone.setVisibility(View.VISIBLE);
            tvLegalIdTitle.setVisibility(View.VISIBLE);
            rlLegalId.setVisibility(View.VISIBLE);

            // Both values go through IsNumUtil masking; tv_ck_id later swaps in the full ID.
            tvLegalPhone.setText(IsNumUtil.getPhoneX(companyInfoBean.getMoblie()));
            tvLegalId.setText(IsNumUtil.getIdX(companyInfoBean.getIdCardNo()));
        } else {
            tvLegalPhoneTitle.setVisibility(View.GONE);
            tvLegalPhone.setVisibility(View.GONE);
            tvLegalIdTitle.setVisibility(View.GONE);
            rlLegalId.setVisibility(View.GONE);
        }
        tvLegalPerson.setText(companyInfoBean.getLegalPerson());
        // All three status views are hidden first, so an auditing value other than 0, 1 or 2
        // leaves them all hidden.
        tvCompanyAuth.setVisibility(View.GONE);
        tvCompanyModify.setVisibility(View.GONE);
        tvReDown.setVisibility(View.GONE);
        switch (companyInfoBean.getIsAuditing()) {
            case 0://审批中
                tvCompanyAuth.setVisibility(View.VISIBLE);
                tvCompanyAuth.setText(" |  审核中");
                break;
            case 1://通过
                // setCompoundDrawables draws using the drawable's bounds, so they must be set to
                // its intrinsic minimum size first or the icon would not appear.
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_comp_auth);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvCompanyName.setCompoundDrawables(null, null, drawable, null);
                break;
            case 2://不通过
                tvCompanyAuth.setVisibility(View.VISIBLE);
                tvCompanyAuth.setText(" |  审核不通过");
                tvReDown.setVisibility(View.VISIBLE);
                tvReDown.setText(" | 原因：" + mCompanyInfo.getRemark());
                tvCompanyModify.setVisibility(View.VISIBLE);
                tvCompanyModify.setText(Html.fromHtml("<u>修改<u/>"));
                break;
        }
    }

    private void setEmployees(List<CompanyInfo.EmpInfosBean> data) {
        // Hides the spinner that getInfo and the radio listener show before each request.
        pbEmployee.setVisibility(View.GONE);
        // Page 1 means a fresh list from a reload, a filter change or a delete/update, so earlier
        // rows are dropped.
        if (mPage == 1) {
            mData.clear();
            mAdapter.setNewData(mData);
        }
        // A null or empty page stops further load-more requests and leaves mPage unchanged.
        if (data == null || data.size() == 0) {
            mAdapter.setEnableLoadMore(false);
        } else {
            mData.addAll(data);
            mAdapter.setNewData(mData);
            mAdapter.loadMoreComplete();
            // The total loaded count is compared here: a first page of 12 rows gives 12 < 20 and
            // disables load-more, while a full first page of 20 keeps it enabled with mPage
            // becoming 2.
            if (mData.size() < mPageSize)
                mAdapter.setEnableLoadMore(false);
            mPage++;
        }
    }

    private void initListener() {
        // Load-more is triggered by scrolling lvEmployee and calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, lvEmployee);
        mAdapter.setOnItemChildClickListener(this);
        rgEmployee.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                pbEmployee.setVisibility(View.VISIBLE);
                mPage = 1;
                // The filter is looked up from the checked button id through RbEmpl, then the list
                // reloads from page 1.
                mEmplType = RbEmpl.valueof(group.getCheckedRadioButtonId()).getEmplType();
                mPresenter.getEmplList(mEmplType, mPage, mPageSize);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_company_info;
    }
}
