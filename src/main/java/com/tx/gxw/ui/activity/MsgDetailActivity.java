/*
 * Shows the entries of one message thread and, for two message types, lets the user post a reply.
 * initParams reads the message id, title and type from the launching Intent, sets up the list and
 * reply controls, then asks MsgDetailP for the detail, which answers through result with a code. A
 * detail result replaces the list contents; a reply result clears the input and fetches the detail
 * again, so a sent reply appears only after that reload.
 */
package com.tx.gxw.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tx.gxw.R;
import com.tx.gxw.base.BaseActivity;
import com.tx.gxw.bean.MsgDetail;
import com.tx.gxw.enums.MessageType;
import com.tx.gxw.ui.adapter.MsgDetailAdapter;
import com.tx.gxw.ui.presenter.MsgDetailP;
import com.tx.gxw.utils.JListKit;

import java.util.List;

//消息详情
public class MsgDetailActivity extends BaseActivity<MsgDetailP> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_msg_detail)
    RecyclerView rvMsgDetail;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.tv_repley)
    TextView tvRepley;

    /**
     * Refilled in place by setData and then handed to the adapter again.
     */
    private List<MsgDetail.MessageDetailsBean> mData;
    private MsgDetailAdapter mAdapter;//消息
    private String mMessageId;
    private String mTitle;
    private int mMessageType;
    private MsgDetail mMsgDetail;


    @Override
    public void result(Object data, int code) {
        switch (code) {
            case MsgDetailP.GET_MSG_DETAIL:
                mMsgDetail = (MsgDetail) data;
                setData(mMsgDetail);
                break;
            case MsgDetailP.REPLEY_MSG:
                etMsg.setText("");
                mPresenter.getMsgDetail(mMessageId);
                break;

        }
    }

    @Override
    protected void initParams() {

        mMessageId = getIntent().getStringExtra("messageId");
        mTitle = getIntent().getStringExtra("msg_title");
        // A missing extra defaults to the KHJL type, which keeps the reply controls visible.
        mMessageType = getIntent().getIntExtra("messageType", MessageType.KHJL.getStatus());
        mData = JListKit.newArrayList();
        tvTitle.setText(mTitle);
        initList();
        initReply();
        mPresenter.getMsgDetail(mMessageId);
    }

    @Override
    protected MsgDetailP createrPresnter() {
        return new MsgDetailP(this);
    }


    @OnClick({R.id.rl_gob_back, R.id.tv_repley})
    public void onGClick(View view) {
        if (view.getId() == R.id.rl_gob_back) {
            finish();
        } else {
            mPresenter.repleyMsg(mMessageId, etMsg.getText().toString());
        }
    }

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvMsgDetail.setLayoutManager(manager);
        mAdapter = new MsgDetailAdapter(this, mData);
        rvMsgDetail.setAdapter(mAdapter);

    }

    /**
     * Keeps the input and reply button only for the KHJL and SQWL types; any other type hides
     * both, so no reply can be sent from this screen for that message.
     */
    private void initReply() {
        if (mMessageType == MessageType.KHJL.getStatus() || mMessageType == MessageType.SQWL.getStatus()) {//仅类型1、2可回复
        } else {
            etMsg.setVisibility(View.GONE);
            tvRepley.setVisibility(View.GONE);
        }

    }

    /**
     * A null detail leaves the current list as it is; otherwise the whole list is replaced rather
     * than appended, so the refetch after a reply does not repeat entries.
     */
    private void setData(MsgDetail msgDetail) {
        if (msgDetail == null) {
            return;
        }

        mData.clear();
        mData.addAll(msgDetail.getMessageDetails());
        mAdapter.refreshDatas(mData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_detail;
    }

}
