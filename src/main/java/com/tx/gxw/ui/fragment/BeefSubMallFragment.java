/*
 * Shows a paged list of BeefListBean items for one deal type, with sort buttons, a filter dialog
 * and load-more paging. Every list request goes through the presenter's getBeefList with the deal
 * type, page number, page size 5, platform "2", the sort key and the selected filter conditions.
 * Answers come back through result, keyed by request code. The isRefresh and isLoadMore flags
 * record which kind of request is pending, so result knows whether to replace the rows or append
 * to them. Sort taps, filter selection and a visible onResume all reset to page 1 and refresh,
 * while the adapter's load-more callback asks for mPageNo.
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
import com.tx.gxw.bean.BeefListBean;
import com.tx.gxw.bean.ConditionSearchParams;
import com.tx.gxw.bean.ConditionSelectParams;
import com.tx.gxw.ui.activity.ProDetailActivity;
import com.tx.gxw.ui.adapter.BeefListAdapter;
import com.tx.gxw.ui.presenter.BeefSubMallP;
import com.tx.gxw.utils.LogUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.view.FruitFilterConditionsDialog;

import java.util.List;

/**
 * 子商城
 */

public class BeefSubMallFragment extends BaseFragment<BeefSubMallP> implements BaseQuickAdapter.RequestLoadMoreListener{

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.ll_sorting)
    LinearLayout llSorting;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.tv_complex)
    TextView tvComplex;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Condition definitions are cached after the first fetch, so the filter dialog reopens without
     * another request; each visible resume clears them.
     */
    private List<ConditionSearchParams> mFruitSearchParams;
    /**
     * Null means no filter; the list is passed unchanged to every getBeefList call.
     */
    private List<ConditionSelectParams> mQP;  // 当前选中的过滤条件

    private Drawable mDrawableNormal;
    private Drawable mDrawableDesc;
    private Drawable mDrawableAsc;

    // 0：升序；1：降序
    private final static int SORTING_ASC = 0;
    /**
     * Each column's field holds the direction last applied. Because the starting value is DESC,
     * the first tap on a column sorts ascending.
     */
    private final static int SORTING_DESC = 1;

    // 销量
    private int mCurrentSalesVolumeSorting = SORTING_DESC;
    // 价格
    private int mCurrentPriceSorting = SORTING_DESC;

    /**
     * Created once per fragment instance; initView attaches it to the RecyclerView.
     */
    private BeefListAdapter mAdapter = new BeefListAdapter();

    /**
     * Next page to request. It starts at 1 and rises only after a non-empty answer, so an empty
     * answer leaves it unchanged.
     */
    private int mPageNo = 1;
    private final int mPageSize = 5;

    /**
     * result clears whichever pending flag it handles; a fresh refresh always sets isLoadMore to
     * false.
     */
    private boolean isRefresh = false;  // 是否刷新
    private boolean isLoadMore = false;  // 是否加载更多

    private final String mPlatform = "2"; // 平台
    /**
     * The sort key is a column number plus a direction: "1_asc" comes from the complex tap, "2_"
     * keys from the sales tap and "3_" keys from the price tap.
     */
    private String mSort = "1_asc";
    /**
     * Read from the arguments only in a visible onResume; it stays null until then.
     */
    private String mDealType;

    /**
     * The deal type travels in the argument bundle and is read back in onResume.
     */
    public static BeefSubMallFragment newInstance(String dealType) {
        BeefSubMallFragment fragment = new BeefSubMallFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dealType", dealType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BeefSubMallP createrPresnter() {
        return new BeefSubMallP(getActivity());
    }

    @Override
    public void initView() {
        super.initView();
        //获取drawable
        initResource();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The load-more listener is registered with the RecyclerView before the adapter is
        // attached to it.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no stored token the user gets a login prompt instead of the detail screen.
                String token = SPUtil.getString(mContext,"token_and_userpin","");
                if (TextUtils.isEmpty(token)) {
                    mPresenter.loginDialog("请您登录");
                } else {
                    BeefListBean data = mAdapter.getData().get(position);
                    //商品详情
                    startActivity(new Intent(mContext,ProDetailActivity.class)
                            .putExtra("pro_details", "proId=" + data.getProId() + "&columnId=" + data.getColumnId() + "&" + token));
                }
            }
        });

    }

    /**
     * 获取排序图标资源
     */
    private void initResource() {

        mDrawableNormal = getActivity().getResources().getDrawable(R.mipmap.sorting_select_normal);
        // setCompoundDrawables draws using the drawable's bounds, so without setBounds the sort
        // icons would have zero size.
        mDrawableNormal.setBounds(0, 0, mDrawableNormal.getMinimumWidth(), mDrawableNormal.getMinimumHeight());
        mDrawableAsc = getActivity().getResources().getDrawable(R.mipmap.sorting_select_asc);
        mDrawableAsc.setBounds(0, 0, mDrawableAsc.getMinimumWidth(), mDrawableAsc.getMinimumHeight());
        mDrawableDesc = getActivity().getResources().getDrawable(R.mipmap.sorting_select_desc);
        mDrawableDesc.setBounds(0, 0, mDrawableDesc.getMinimumWidth(), mDrawableDesc.getMinimumHeight());

    }

    @OnClick({R.id.rl_price, R.id.rl_sales_volume, R.id.rl_complex, R.id.rl_filter_condition})
    void onClickEvent(View view) {

        switch (view.getId()) {
            // 筛选条件
            case R.id.rl_filter_condition:
                // The first tap fetches the conditions. result then opens the dialog, and the
                // dialog caches them.
                if (mFruitSearchParams != null) {
                    showFilterCoditionsDialog(mFruitSearchParams);
                } else {
                    mPresenter.getConditionsParams();
                }
                break;
            // 综合排序
            case R.id.rl_complex:
                LogUtil.e(TAG, "综合排序");
                clearSortingUI();
                // clearSortingUI disabled all three labels; enabling one marks it as the active
                // sort.
                tvComplex.setEnabled(true);
                // Both directions go back to DESC, so the next sales or price tap starts
                // ascending.
                mCurrentSalesVolumeSorting = SORTING_DESC;
                mCurrentPriceSorting = SORTING_DESC;
                mSort = "1_asc";
                mPageNo = 1;
                isRefresh = true;
                isLoadMore = false;
                // Load-more is switched off while page 1 is pending, so a scroll cannot start an
                // append at the same time.
                mAdapter.setEnableLoadMore(false);
                mPresenter.getBeefList(mDealType, mPageNo, mPageSize, mPlatform, mSort, mQP);
                break;
            // 销量排序
            case R.id.rl_sales_volume:

                clearSortingUI();
                tvSalesVolume.setEnabled(true);
                // Moving to sales resets the price direction, so the next price tap starts
                // ascending.
                mCurrentPriceSorting = SORTING_DESC;

                // Toggles the direction. After a complex tap the state is DESC, so the first tap
                // gives "2_asc" with the up arrow and a second tap gives "2_desc".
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
                mAdapter.setEnableLoadMore(false);
                mPresenter.getBeefList(mDealType, mPageNo, mPageSize, mPlatform, mSort, mQP);
                break;
            // 价格排序
            case R.id.rl_price:
                clearSortingUI();
                tvPrice.setEnabled(true);
                // The same toggle as sales, with "3_" keys; moving to price resets the sales
                // direction.
                mCurrentSalesVolumeSorting = SORTING_DESC;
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
                mPresenter.getBeefList(mDealType, mPageNo, mPageSize, mPlatform, mSort, mQP);
                break;
        }

    }

    /**
     * 清除“综合排序”“销量排序”“价格排序”UI
     */
    private void clearSortingUI() {
        tvComplex.setEnabled(false);
        tvSalesVolume.setEnabled(false);
        tvPrice.setEnabled(false);

        // Only sales and price carry arrow icons; both go back to the neutral one.
        tvSalesVolume.setCompoundDrawables(null, null, mDrawableNormal, null);
        tvPrice.setCompoundDrawables(null, null, mDrawableNormal, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads only when this page and its parent fragment are visible to the user, so hidden
        // pager pages do not request data.
        if (getUserVisibleHint() && getParentFragment().getUserVisibleHint()) {

            // Each visible resume drops the cached conditions and the chosen filter and returns to
            // the complex sort on page 1.
            mFruitSearchParams = null;  // 过滤条件参数
            mQP = null;
            mDealType = getArguments().getString("dealType");   //类型
            mPageNo = 1;
            LogUtil.e(TAG, "懒加载。。。。dealType == " + mDealType);

            clearSortingUI();
            tvComplex.setEnabled(true);

            mSort = "1_asc";
            isRefresh = true;
            isLoadMore = false;
            mAdapter.setEnableLoadMore(false);

           mPresenter.getBeefList(mDealType, mPageNo, mPageSize, mPlatform, mSort, mQP);
        }
    }

    @Override
    public void result(Object data, int requestCode) {
        // Request codes are the presenter's constants; the unchecked casts assume it delivers the
        // matching list type.
        switch (requestCode) {

            //筛选条件
            case BeefSubMallP.GET_CONDITIONS_PARAMS:
                List<ConditionSearchParams> conditions = (List<ConditionSearchParams>) data;
                showFilterCoditionsDialog(conditions);
                break;

            //商品列表
            case BeefSubMallP.GET_BEEF_LIST:
                List<BeefListBean> results = (List<BeefListBean>) data;
                // An empty or null answer is handled according to which request was pending.
                if (results == null || results.size() == 0) {

                    if (isRefresh) {
                        ToastUtil.show(getActivity(), "暂无数据！");
                        // Clears the rows shown from an earlier result.
                        mAdapter.setNewData(null);
                        mAdapter.setEnableLoadMore(false);
                        isRefresh = false;
                    }

                    if (isLoadMore) {
                        ToastUtil.show(getActivity(), "没有更多数据！");
                        mAdapter.setEnableLoadMore(false);
                        // loadMoreEnd shows the end-of-list state; clearing the flag keeps a later
                        // empty answer from being read as load-more.
                        mAdapter.loadMoreEnd();
                        isLoadMore = false;
                    }

                } else {

                    if (isRefresh) {
                        mAdapter.setNewData(results);
                        // Turns load-more off when the first rows do not fill the RecyclerView, so
                        // a short list does not keep asking for more.
                        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                        // After page 1 arrives, mPageNo is 2, which is what the next load-more
                        // requests.
                        mPageNo++;
                        isRefresh = false;
                        // Scrolls to the top, so the first row of the new sort or filter is
                        // visible.
                        mRecyclerView.scrollToPosition(0);
                    }
                    if (isLoadMore) {
                        mAdapter.addData(results);
                        // Ends the loading state, so a further scroll can request the next page.
                        mAdapter.loadMoreComplete();
                        mPageNo++;
                        isLoadMore = false;
                    }
                }

                break;
        }
    }

    /**
     * 筛选条件
     */
    private void showFilterCoditionsDialog(List<ConditionSearchParams> fruitSearchParams) {
        // A null or empty condition list shows a toast and leaves the cache and the dialog
        // untouched.
        if (fruitSearchParams == null || fruitSearchParams.size() == 0) {
            ToastUtil.show(getActivity(), "筛选数据错误！");
            return;
        }

        mFruitSearchParams = fruitSearchParams;
        final FruitFilterConditionsDialog dialog = new FruitFilterConditionsDialog(getActivity());
        dialog.show();
        dialog.setColumnIds(mFruitSearchParams);
        dialog.setOnSelectParamsListener(new FruitFilterConditionsDialog.OnSelectParamsListener() {
            @Override
            public void onSelectParams(List<ConditionSelectParams> list) {
                // 选中的过滤条件
                dialog.dismiss();
                // The new selection replaces the previous filter; the current sort is kept and
                // page 1 is reloaded.
                mQP = list;
                mPageNo = 1;
                isRefresh = true;
                isLoadMore = false;
                mAdapter.setEnableLoadMore(false);
                mPresenter.getBeefList(mDealType, mPageNo, mPageSize, mPlatform, mSort, mQP);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_beef_sub_mall;
    }

    @Override
    public void onLoadMoreRequested() {
        // mPageNo already points at the next page; for example, after pages 1 and 2 have loaded it
        // is 3.
        isLoadMore = true;
        mPresenter.getBeefList(mDealType, mPageNo, mPageSize, mPlatform, mSort, mQP);
    }
}
