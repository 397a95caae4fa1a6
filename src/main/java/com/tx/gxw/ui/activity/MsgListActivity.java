/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more, and opens
 * MsgDetailActivity for a tapped row. Every fetch goes through MsgListP.getMsgList with the
 * current mPage and mPageSize, and the presenter reports back through result. Refresh and onResume
 * reset mPage to 1 so setData replaces the list; later pages are appended, and mPage advances
 * after each non-empty page. A FAIL code only stops the refresh spinner.
 */
package com.tx.gxw.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tx.gxw.R;
import com.tx.gxw.base.BaseActivity;
import com.tx.gxw.bean.MsgBean;
import com.tx.gxw.ui.adapter.MsgAdapter;
import com.tx.gxw.ui.presenter.MsgListP;
import com.tx.gxw.utils.JListKit;

import java.util.ArrayList;
import java.util.List;

//消息列表
public class MsgListActivity extends BaseActivity<MsgListP> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_msg_list)
    RecyclerView rvMsgList;
    @BindView(R.id.srl_msg)
    SwipeRefreshLayout srlMsg;

    private MsgAdapter mAdapter;//消息列表
    private List<MsgBean> mData;

    /**
     * How long startRefresh leaves the spinner showing before hiding it, in milliseconds.
     */
    private int mDelayMillis = 3000;// 定义延时
    private int mPage = 1;//页号
    private int mPageSize = 10;//每页条数

    @Override
    public void result(Object data, int code) {
        switch (code) {
            case MsgListP.GET_MSG_LIST:
                setData((List<MsgBean>) data);
                break;

            case MsgListP.FAIL:
                closeRefresh();
                break;
        }
    }

    @Override
    protected void initParams() {
        mData = JListKit.newArrayList();
        tvTitle.setText("消息列表");
        initList();
        startRefresh();
    }

    @Override
    protected MsgListP createrPresnter() {
        return new MsgListP(this);
    }


    /**
     * The spinner is hidden at once rather than when data arrives; resetting mPage to 1 makes
     * setData clear the list before adding the result.
     */
    @Override
    public void onRefresh() {
        closeRefresh();
        mPage = 1;
        mPresenter.getMsgList(mPage, mPageSize);

    }

    /**
     * Reloads page one each time the screen comes back to the front, so returning from a detail
     * screen shows current data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPage = 1;
        mPresenter.getMsgList(mPage, mPageSize);
    }

    /**
     * Requests whatever page mPage now points to; setData has already moved it past the last page
     * received.
     */
    @Override
    public void onLoadMoreRequested() {
        mPresenter.getMsgList(mPage, mPageSize);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, MsgDetailActivity.class);
        // position indexes mData, the same list given to the adapter, so it matches the tapped
        // row.
        intent.putExtra("messageId", mData.get(position).getMessageId());
        intent.putExtra("msg_title", mData.get(position).getSubject());
        intent.putExtra("messageType", mData.get(position).getMessageType());
        startActivity(intent);
    }

    @OnClick(R.id.rl_gob_back)
    public void onGClick(View view) {
        finish();
    }

    private void initList() {
        srlMsg.setOnRefreshListener(this);
        srlMsg.setColorSchemeColors(getResources().getColor(R.color.red_fe));

        rvMsgList.setLayoutManager(new LinearLayoutManager(this));
        mData = new ArrayList<>();
        mAdapter = new MsgAdapter(this, mData);
        rvMsgList.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, rvMsgList);
        mAdapter.setOnItemClickListener(this);

    }

    /**
     * 开始刷新列表
     */
    private void startRefresh() {
        // Posting to the view defers setRefreshing until the layout can show it, so the spinner
        // appears on first entry.
        srlMsg.post(new Runnable() {
            @Override
            public void run() {
                srlMsg.setRefreshing(true);
            }
        });

        // Closes the spinner after mDelayMillis (3000 ms) whether or not data has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeRefresh();
            }
        }, mDelayMillis);

    }

    /**
     * 关闭列表刷新
     */
    private void closeRefresh() {
        setRefreshState(false);
    }

    private void setRefreshState(final boolean state) {
        srlMsg.post(new Runnable() {
            @Override
            public void run() {
                srlMsg.setRefreshing(state);
            }
        });
    }

    private void setData(List<MsgBean> msgBeans) {
        // Page 1 means a fresh load: old rows are dropped and load-more is switched off before the
        // new rows are applied.
        if (mPage == 1) {
            mData.clear();
            mAdapter.setEnableLoadMore(false);
            closeRefresh();

        }
        // An empty or null page ends paging: load-more stays off and mPage is not advanced.
        if (msgBeans == null || msgBeans.size() == 0) {
            mAdapter.setEnableLoadMore(false);
            mAdapter.notifyDataSetChanged();
            return;
        }
        mData.addAll(msgBeans);
        mAdapter.setNewData(mData);
        // Example: a first page of 7 rows gives 7 < 10, so load-more is disabled; a full page of
        // 10 leaves it on and mPage becomes 2.
        if (mData.size() < mPageSize) {
            mAdapter.setEnableLoadMore(false);//不够一页时关闭加载更多
        }
        mPage++;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_list;
    }


}
