/*
 * Runs a product search screen: the query text goes to the presenter ten items per page, and the
 * replies fill a list that pages further as the user scrolls. search() starts a fresh query,
 * onLoadMoreRequested() asks for the next page, and result() takes each reply. The three share
 * mPageNo, mQuery and the two flags isRefresh and isLoadMore, which tell result() whether a reply
 * replaces the list or appends to it. Tapping a result opens the product detail only when a login
 * token is stored; otherwise the presenter shows a login dialog.
 */
package com.tx.gxw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tx.gxw.R;
import com.tx.gxw.base.BaseActivity;
import com.tx.gxw.bean.FruitListBean;
import com.tx.gxw.ui.adapter.FruitListAdapter;
import com.tx.gxw.ui.presenter.SearchP;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.view.ClearEditText;

import java.util.List;

public class SearchActivity extends BaseActivity<SearchP> implements BaseQuickAdapter.RequestLoadMoreListener {

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.et_query_info)
    ClearEditText etQueryInfo;
    @BindView(R.id.ll_query)
    LinearLayout llQuery;
    @BindView(R.id.tv_complex)
    TextView tvComplex;
    @BindView(R.id.rl_complex)
    RelativeLayout rlComplex;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.rl_sales_volume)
    RelativeLayout rlSalesVolume;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.ll_sorting)
    LinearLayout llSorting;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Always names the next page to request. A new search resets it to 1, and each non-empty reply
     * adds one, so the first load-more after a search asks for page 2.
     */
    private int mPageNo = 1;             //当前请求页
    private final int mPageSize = 10;    //一页的数量
    /**
     * Set by search() and cleared once result() has handled the first page, so result() knows to
     * replace the list instead of appending.
     */
    private boolean isRefresh = false; //是否正在请刷新,默认为false

    /**
     * Set by onLoadMoreRequested() and cleared when that reply is handled; search() also clears
     * it, so a stale load-more reply is not appended to a new search.
     */
    private boolean isLoadMore = false; //是否正在加载更多数据,默认为false
    /**
     * Captured when the search starts, so later pages use the same text even if the input field is
     * edited in the meantime.
     */
    private String mQuery; //搜索的内容，加载更多时沿用

    private FruitListAdapter mAdapter = new FruitListAdapter();

    @OnClick({R.id.ll_query, R.id.rl_gob_back})
    void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_query: // 查询
                search();
                break;
            case R.id.rl_gob_back: // 返回
                // Hides the soft keyboard before finishing, so it does not stay open over the
                // previous screen.
                InputMethodManager imm = (InputMethodManager) (etQueryInfo.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                imm.hideSoftInputFromWindow(etQueryInfo.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initParams() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested() when the
        // user scrolls to the end of the list.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty value under "token_and_userpin" is treated as not logged in.
                String token = SPUtil.getString(SearchActivity.this, "token_and_userpin", "");
                if (TextUtils.isEmpty(token)) {
                    mPresenter.loginDialog("请您登录");
                } else {
                    FruitListBean bean = mAdapter.getData().get(position);
                    // The extra is a query-string fragment: for proId 5 and columnId 3 it reads
                    // proId=5&columnId=3& followed by the stored token text exactly as saved.
                    startActivity(new Intent(SearchActivity.this, ProDetailActivity.class).putExtra("pro_details", "proId=" + bean.getProId() + "&columnId=" + bean.getColumnId() + "&" + token));
                }
            }
        });
        etQueryInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) (etQueryInfo.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(etQueryInfo.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        // Blank or whitespace-only input only shows a toast, so the current list and paging state
        // are left as they were.
        if (TextUtils.isEmpty(etQueryInfo.getText().toString().trim())) {
            ToastUtil.show(SearchActivity.this, "请输入查询内容");
            return;
        }
        mPageNo = 1;
        isRefresh = true;

        isLoadMore = false;
        // Load-more is switched off while the first page is loading, so scrolling cannot start a
        // second request for the old query.
        mAdapter.setEnableLoadMore(false); //刷新期间禁止加载更多
        mQuery = etQueryInfo.getText().toString().trim();
        mPresenter.search(mPageNo, mPageSize, mQuery);
    }

    @Override
    protected SearchP createrPresnter() {
        return new SearchP(this);
    }

    @Override
    public void result(Object data, int type) {
        if (type == SearchP.SEARCH_LIST_RESULT) { //搜索结果
            List<FruitListBean> lists = (List<FruitListBean>) data;
            // A null or empty reply ends paging. For a new search it clears the list and keeps
            // load-more off. For a load-more it marks the end of the data. Either way mPageNo
            // stays unchanged.
            if (lists == null || lists.size() == 0) {
                if (isRefresh) {
                    ToastUtil.show(SearchActivity.this, "暂无数据！");
                    mAdapter.setNewData(null);
                    mAdapter.setEnableLoadMore(false);
                    isRefresh = false;
                }
                if (isLoadMore) {
                    ToastUtil.show(SearchActivity.this, "没有更多数据！");
                    mAdapter.setEnableLoadMore(false);
                    mAdapter.loadMoreEnd();
                    isLoadMore = false;
                }
                return;
            }
            if (isRefresh) {
                mAdapter.setNewData(lists);
                // Lets the adapter decide whether load-more can be used, based on whether the
                // first page fills the list; search() turned it off before the request.
                mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                // After the first page arrives this moves from 1 to 2.
                mPageNo++;
                isRefresh = false;
                // Jumps back to the first row, because the new results replace whatever had been
                // scrolled.
                mRecyclerView.scrollToPosition(0);
            }
            if (isLoadMore) {
                mAdapter.addData(lists);
                // Tells the adapter the pending load has finished, so reaching the end again can
                // trigger the next page.
                mAdapter.loadMoreComplete();
                mPageNo++;
                isLoadMore = false;
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The flag must be set before the request so that result() appends the reply. The page
        // number and query come from the last successful state.
        isLoadMore = true;
        mPresenter.search(mPageNo, mPageSize, mQuery);
    }
}
