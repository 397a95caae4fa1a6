/*
 * Shows a paged, sortable and filterable list of fruit products for the deal type passed in the
 * fragment arguments. Every reload path (visible onResume, the three sort headers, the filter
 * dialog) resets mPageNo to 1, sets isRefresh, disables load-more and asks the presenter for a
 * page with the current mSort and mQP, while load-more sets isLoadMore instead. The presenter
 * answers through result, which uses those two flags to decide whether a page replaces or extends
 * the adapter data, then advances mPageNo. Filter conditions are fetched on demand and cached in
 * mFruitSearchParams until the next visible onResume clears them.
 */
package com.tx.gxw.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tx.gxw.R;
import com.tx.gxw.base.BaseFragment;
import com.tx.gxw.bean.ConditionSearchParams;
import com.tx.gxw.bean.ConditionSelectParams;
import com.tx.gxw.bean.FruitListBean;
import com.tx.gxw.ui.activity.ProDetailActivity;
import com.tx.gxw.ui.adapter.FruitListAdapter;
import com.tx.gxw.ui.presenter.FruitSubMallP;
import com.tx.gxw.utils.LogUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.view.FruitFilterConditionsDialog;

import java.util.List;

/**
 * 水果商城子模块
 */

public class FruitSubMallFragment extends BaseFragment<FruitSubMallP>
        implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_complex)
    TextView tvComplex;         //综合排序
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;     //销量排序
    @BindView(R.id.tv_price)
    TextView tvPrice;           //价格排序
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;

    @BindView(R.id.ll_sorting)
    LinearLayout llSorting;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private final String TAG = getClass().getSimpleName();

    /**
     * Read from the "dealType" argument each time onResume runs while visible, then sent unchanged
     * with every list request.
     */
    private String mDealType;

    /**
     * Each header's direction starts at SORTING_DESC, so the first tap on a header switches it to
     * ascending.
     */
    private static final int SORTING_ASC = 0;
    private static final int SORTING_DESC = 1;

    private int mCurrentSalesVolumeSorting = SORTING_DESC;  //当前销量排序状态：升序，或降序
    private int mCurrentPriceSorting = SORTING_DESC;        //当前价格排序状态：升序，或降序

    private Drawable mDrawableNormal;
    private Drawable mDrawableAsc;
    private Drawable mDrawableDesc;

    /**
     * Owns the displayed list and, once initView registers this fragment, drives scroll-to-end
     * callbacks into onLoadMoreRequested.
     */
    private FruitListAdapter mAdapter = new FruitListAdapter();

    /**
     * Next page to request: a refresh asks for page 1 and, on a non-empty answer, moves this to 2,
     * so the first load-more asks for page 2; an empty answer leaves it unchanged.
     */
    private int mPageNo = 1;
    private final int mPageSize = 5;
    /**
     * Tell result how to apply the next list response: isRefresh replaces the data, isLoadMore
     * appends it, and each is cleared once its response is handled.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    private List<ConditionSearchParams> mFruitSearchParams;
    /**
     * Selections from the filter dialog; null means no filter and is restored on every visible
     * onResume.
     */
    private List<ConditionSelectParams> mQP;//条件查询

    private final String mPlatform = "1";
    /**
     * Sort key sent to the server: the number picks the column as the headers use it (1 combined,
     * 2 sales volume, 3 price) and the suffix the direction.
     */
    private String mSort = "1_asc";



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fruit_sub_mall;
    }

    @Override
    protected FruitSubMallP createrPresnter() {
        return new FruitSubMallP(getActivity());
    }

    /**
     * Keeping dealType in the arguments Bundle lets it survive fragment recreation; onResume reads
     * it back.
     */
    public static FruitSubMallFragment newInstance(String dealType) {
        FruitSubMallFragment subMallFragment = new FruitSubMallFragment();

        Bundle args = new Bundle();
        args.putString("dealType", dealType);
        subMallFragment.setArguments(args);

        return subMallFragment;
    }

    @Override
    public void initView() {
        super.initView();
        initResource();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The load-more listener is attached with the RecyclerView so the adapter can watch that
        // view for reaching its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A non-empty "token_and_userpin" value counts as logged in; if empty the
                // presenter's login dialog opens instead of the detail page, otherwise the value
                // is appended verbatim to the detail query.
                String params = SPUtil.getString(mContext,"token_and_userpin", "");
                if(TextUtils.isEmpty(params)){
                    mPresenter.loginDialog("请您登录");
                    return;
                }

                FruitListBean fruitListBean = mAdapter.getData().get(position);

                // Example: proId 12, columnId 3 and params "a=b" give "proId=12&columnId=3&a=b" as
                // the pro_details extra.
                startActivity(new Intent(mContext, ProDetailActivity.class)
                        .putExtra("pro_details", "proId="+fruitListBean.getProId()+
                                "&columnId="+fruitListBean.getColumnId()+"&"+params));
            }
        });
    }

    /**
     * Bounds come from each drawable's minimum size because setCompoundDrawables, unlike the
     * WithIntrinsicBounds variant, uses the bounds as given and draws nothing when they are empty.
     */
    private void initResource() {
        mDrawableNormal = getActivity().getResources().getDrawable(R.mipmap.sorting_select_normal);
        mDrawableNormal.setBounds(0, 0, mDrawableNormal.getMinimumWidth(), mDrawableNormal.getMinimumHeight());

        mDrawableAsc = getActivity().getResources().getDrawable(R.mipmap.sorting_select_asc);
        mDrawableAsc.setBounds(0, 0, mDrawableAsc.getMinimumWidth(), mDrawableAsc.getMinimumHeight());

        mDrawableDesc = getActivity().getResources().getDrawable(R.mipmap.sorting_select_desc);
        mDrawableDesc.setBounds(0, 0, mDrawableDesc.getMinimumWidth(), mDrawableDesc.getMinimumHeight());
    }


    @OnClick({R.id.rl_filter_condition, R.id.rl_sales_volume, R.id.rl_price, R.id.rl_complex})
    void onClickEvent(View v) {
        switch (v.getId()) {
            // The first tap fetches conditions through the presenter and the dialog opens from
            // result; later taps reuse the cached list.
            case R.id.rl_filter_condition:
                if (mFruitSearchParams != null) {
                    showFilterCoditionsDialog(mFruitSearchParams);
                } else {
                    mPresenter.getConditionsParams();
                }
                break;
            case R.id.rl_sales_volume:
                // All three headers are cleared and only the chosen one re-enabled, so the enabled
                // state marks the active header.
                clearSortingUI();
                tvSalesVolume.setEnabled(true);
                // Resetting the price direction means a later tap on price starts again at
                // ascending.
                mCurrentPriceSorting = SORTING_DESC;
                // Toggle: a previous ASC becomes "2_desc", anything else "2_asc"; from the initial
                // DESC the first tap gives "2_asc", the second "2_desc".
                if (mCurrentSalesVolumeSorting == SORTING_ASC) {
                    LogUtil.e(TAG, "销量排序：降序");
                    tvSalesVolume.setCompoundDrawables(null, null, mDrawableDesc, null);
                    mCurrentSalesVolumeSorting = SORTING_DESC;
                    mSort = "2_desc";
                } else {
                    LogUtil.e(TAG, "销量排序：升序");
                    tvSalesVolume.setCompoundDrawables(null, null, mDrawableAsc, null);
                    mCurrentSalesVolumeSorting = SORTING_ASC;
                    mSort = "2_asc";
                }
                mPageNo = 1;
                isRefresh = true;
                isLoadMore = false;
                // Load-more stays off while the refreshed page is pending, so a scroll cannot
                // append onto the old list.
                mAdapter.setEnableLoadMore(false);
                mPresenter.getFruitList(mDealType, mPageNo, mPageSize, mPlatform, mSort, mQP);
                break;
            case R.id.rl_price:
                clearSortingUI();
                tvPrice.setEnabled(true);
                mCurrentSalesVolumeSorting = SORTING_DESC;
                // Same toggle as sales volume, producing "3_asc" then "3_desc" from the initial
                // state.
                if (mCurrentPriceSorting == SORTING_ASC) {
                    LogUtil.e(TAG, "价格排序：降序");
                    tvPrice.setCompoundDrawables(null, null, mDrawableDesc, null);
                    mCurrentPriceSorting = SORTING_DESC;
                    mSort = "3_desc";
                } else {
                    LogUtil.e(TAG, "价格排序：升序");
                    tvPrice.setCompoundDrawables(null, null, mDrawableAsc, null);
                    mCurrentPriceSorting = SORTING_ASC;
                    mSort = "3_asc";
                }
                mPageNo = 1;
                isRefresh = true;
                isLoadMore = false;
                mAdapter.setEnableLoadMore(false);
                mPresenter.getFruitList(mDealType, mPageNo, mPageSize, mPlatform, mSort, mQP);
                break;

            case R.id.rl_complex:
                LogUtil.e(TAG, "综合排序");

                clearSortingUI();
                tvComplex.setEnabled(true);
                // Combined sort has no direction, so both toggles are reset and the next sales or
                // price tap starts ascending.
                mCurrentSalesVolumeSorting = SORTING_DESC;
                mCurrentPriceSorting = SORTING_DESC;
                mSort = "1_asc";
                mPageNo = 1;
                isRefresh = true;
                isLoadMore = false;
                mAdapter.setEnableLoadMore(false);
                mPresenter.getFruitList(mDealType, mPageNo, mPageSize, mPlatform, mSort, mQP);
                break;

        }
    }

    /**
     * Leaves both directional headers with the neutral icon; the caller then enables and decorates
     * the selected one.
     */
    private void clearSortingUI() {
        tvComplex.setEnabled(false);
        tvSalesVolume.setEnabled(false);
        tvPrice.setEnabled(false);
        tvSalesVolume.setCompoundDrawables(null, null, mDrawableNormal, null);
        tvPrice.setCompoundDrawables(null, null, mDrawableNormal, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when this fragment and its parent are both marked visible, so hidden pages
        // do not fetch on resume.
        if (getUserVisibleHint() && getParentFragment().getUserVisibleHint()) {
            // Each return to the visible page starts unfiltered with combined sort, and the next
            // filter tap refetches the conditions.
            mFruitSearchParams = null;
            mQP = null;
            mDealType = getArguments().getString("dealType");
            mPageNo = 1;

            LogUtil.e(TAG,"懒加载。。。。dealType == "+mDealType);

            clearSortingUI();
            tvComplex.setEnabled(true);
            mSort = "1_asc";
            isRefresh = true;
            isLoadMore = false;
            mAdapter.setEnableLoadMore(false);
            mPresenter.getFruitList(mDealType, mPageNo, mPageSize, mPlatform, mSort, mQP);
        }
    }

    @Override
    public void result(Object object, int action) {
        switch (action) {
            case FruitSubMallP.GET_CONDITIONS_PARAMS: //筛选条件
                // The field is set only in showFilterCoditionsDialog, and only for a non-empty list.
                List<ConditionSearchParams> conditions = (List<ConditionSearchParams>) object;
                showFilterCoditionsDialog(conditions);
                break;

            case FruitSubMallP.GET_FRUIT_LIST: //商品列表
                List<FruitListBean> fruitList = (List<FruitListBean>) object;
                // For an empty or null page the list is emptied during a refresh, or the adapter
                // is told the end is reached during a load-more; mPageNo is not advanced either
                // way.
                if (fruitList == null || fruitList.size() == 0) {
                    if (isRefresh) {
                        ToastUtil.show(getActivity(), "暂无数据！");
                        mAdapter.setNewData(null);
                        mAdapter.setEnableLoadMore(false);
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        ToastUtil.show(getActivity(), "没有更多数据！");
                        mAdapter.setEnableLoadMore(false);
                        mAdapter.loadMoreEnd();
                        isLoadMore = false;
                    }
                    return;
                }
                if (isRefresh) {
                    mAdapter.setNewData(fruitList);
                    // Turns load-more off when the first page does not fill the screen, so a short
                    // list does not immediately trigger onLoadMoreRequested.
                    mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                    mPageNo++;
                    isRefresh = false;

                    // A re-sorted or re-filtered list is shown from its first item.
                    mRecyclerView.scrollToPosition(0);
                }
                if (isLoadMore) {
                    // With mPageSize 5, after pages 1 and 2 the adapter holds 10 items and mPageNo
                    // is 3.
                    mAdapter.addData(fruitList);
                    mAdapter.loadMoreComplete();
                    mPageNo++;
                    isLoadMore = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty list only shows a toast and leaves the cache as it was, so the next filter
     * tap fetches again.
     */
    private void showFilterCoditionsDialog(List<ConditionSearchParams> fruitSearchParams) {
        if (fruitSearchParams == null || fruitSearchParams.size() == 0) {
            ToastUtil.show(getActivity(), "筛选数据错误！");
            return;
        }

        this.mFruitSearchParams = fruitSearchParams;

        FruitFilterConditionsDialog dialog = new FruitFilterConditionsDialog(getActivity());
        dialog.show();
        dialog.setColumnIds(this.mFruitSearchParams);

        dialog.setOnSelectParamsListener(new FruitFilterConditionsDialog.OnSelectParamsListener() {
            @Override
            public void onSelectParams(List<ConditionSelectParams> qpList) {
                // The chosen selections replace mQP as a whole and trigger a page-1 reload that
                // keeps the current sort.
                dialog.dismiss();

                mQP = qpList;
                mPageNo = 1;
                isRefresh = true;
                isLoadMore = false;
                mAdapter.setEnableLoadMore(false);
                mPresenter.getFruitList(mDealType, mPageNo, mPageSize, mPlatform, mSort, mQP);
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        isLoadMore = true;
        mPresenter.getFruitList(mDealType, mPageNo, mPageSize, mPlatform, mSort, mQP);
    }
}
