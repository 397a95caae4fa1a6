/*
 * Shows a paged, pull-to-refresh list of orders backed by the OrderListP presenter. Refresh
 * gestures, load-more scrolling and resume send page requests through the presenter. The answers
 * come back through result and are routed by flag into setData, refresData or setOrder. Those
 * methods fill mData, which the adapter shares, and move mPage forward, so once a page has landed
 * mPage names the next page to ask for. Row taps open the trade detail screen; child taps, the
 * pay-all button and the select-all box hand the loaded rows to the presenter or the adapter.
 */
package com.tx.gxw.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tx.gxw.R;
import com.tx.gxw.base.BaseFragment;
import com.tx.gxw.bean.Order;
import com.tx.gxw.ui.activity.TradeInfoActivity;
import com.tx.gxw.ui.adapter.OrderAdapter;
import com.tx.gxw.ui.presenter.OrderListP;
import com.tx.gxw.utils.JListKit;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment<OrderListP> implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.cb_all)
    CheckBox cbAll;

    /**
     * How long the refresh spinner stays up in milliseconds before startRefresh hides it, whether
     * or not data has arrived.
     */
    private int mDelayMillis = 3000;
    /**
     * Next page to request; it is reset to 1 on refresh and moved forward after each non-empty
     * page is applied.
     */
    private int mPage = 1;
    private int mPageSize = 20;

    private OrderAdapter mAdapter;
    /**
     * Same list instance that the adapter gets in initList, so clearing or filling it changes what
     * the adapter shows.
     */
    private List<Order> mData = JListKit.newArrayList();

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new OrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Routes each presenter answer by its flag; unknown flags are ignored.
     */
    @Override
    public void result(Object data, int flag) {
        switch (flag){
            case OrderListP.GET_LIST:
                setData((List<Order>)data);
                break;

            case OrderListP.ORDER_CENTER_REFRESH:
                // Restarts paging from the first page when the presenter signals a refresh of the
                // order center.
                mPage = 1;
                mPresenter.refreshList(mPage,mPageSize);
                break;

            case OrderListP.LIST_REFRESH:
                refresData((List<Order>) data);
                break;

            case OrderListP.ORDER:
                setOrder((List<Order>) data);
                break;

            default:
                break;
        }
    }

    @Override
    protected OrderListP createrPresnter() {
        return new OrderListP(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void onRefresh() {
        startRefresh();
        // Resetting mPage to 1 makes setData clear the old rows when the first page comes back as
        // a GET_LIST result.
        mPage = 1;
        mPresenter.getList(mPage,mPageSize);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests whatever page mPage points at; setData advances it after the answer arrives.
        mPresenter.getList(mPage,mPageSize);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mContext, TradeInfoActivity.class);
        intent.putExtra("orderNo",mData.get(position).getOrderNo());
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The last argument counts the rows loaded so far: with 20 per page and mPage 3 (two pages
        // loaded) it is 20*2=40, and with mPage 1 it is 20.
        mPresenter.onItemChildClick(view,mData.get(position),1,
                mPageSize*((mPage==1)?mPage:mPage-1));
    }

    @Override
    public void initView() {
        initList();
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.tv_all_pay)
    public void onGClick(View v){
        // Passes every loaded row to the presenter, with the same loaded-row count used for child
        // clicks.
        mPresenter.payMerge(mData,1,
                mPageSize*((mPage==1)?mPage:mPage-1));
    }

    @OnCheckedChanged(R.id.cb_all)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            mAdapter.itemCheckAll();
        }else {
            mAdapter.itemCheckFan();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped; only RESULT_OK reaches the presenter.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when this fragment and its parent are both marked visible, so hidden tabs
        // don't fetch; this expects the fragment to sit inside a parent fragment.
        if (getUserVisibleHint() && getParentFragment().getUserVisibleHint()) {
            startRefresh();
            mPage = 1;
            mPresenter.refreshList(1,mPageSize);
        }
    }

    private void initList() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red_fe));

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A fresh list replaces the initial one before the adapter is built, so the adapter and
        // mData share this instance.
        mData = new ArrayList<>();

        mAdapter = new OrderAdapter(mContext,mData);
        recyclerView.setAdapter(mAdapter);
        // Load-more callbacks fire when the recycler view scrolls near its end.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
    }

    private void startRefresh() {
        // Posting defers setRefreshing until the view can process it; the delayed close below
        // makes sure the spinner goes away after mDelayMillis even if no answer clears it.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeRefresh();
            }
        }, mDelayMillis);
    }

    private void closeRefresh() {
        // The view field is cleared when the bindings are released, so a delayed close that runs
        // after the view is gone does nothing.
        if (swipeRefreshLayout ==null)return;
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setData(List<Order> list) {
        // The first page replaces the old rows; later pages are appended.
        if (mPage == 1) {
            mData.clear();
            closeRefresh();
        }

        // A null or empty page means there is no more data, so load-more is switched off.
        if (list == null || list.size()==0) {
            mAdapter.setEnableLoadMore(false);
            mAdapter.notifyDataSetChanged();
            return;
        }

        mData.addAll(list);
        mAdapter.setNewData(mData);
        // A short page is the last one: with mPageSize 20, a page of 12 rows ends loading, while a
        // full 20 leaves load-more open.
        if (list.size() < mPageSize) {//判断是否能够加载更多
            mAdapter.loadMoreEnd();
        }
        // mPage moves to the next page only after rows were added.
        mPage++;
    }

    /**
     * Always replaces the list with the first page, then sets mPage to 2 because page 1 is now
     * loaded.
     */
    private void refresData(List<Order> data) {
        mData.clear();
        closeRefresh();
        if (data == null || data.size()==0) {
            mAdapter.setEnableLoadMore(false);
            mAdapter.notifyDataSetChanged();
            return;
        }

        mData.addAll(data);
        mAdapter.setNewData(mData);
        mPage = 2;
        if (data.size() < mPageSize) {//判断是否能够加载更多
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * Replaces the rows wholesale and leaves mPage and the load-more state as they were.
     */
    private void setOrder(List<Order> data) {
        mData.clear();
        mData.addAll(data);
        mAdapter.setNewData(mData);
    }

    @Override
    public void onDestroy() {
        // Lets the presenter release its resources before the fragment's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
