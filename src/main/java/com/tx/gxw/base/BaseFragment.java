/*
 * Base fragment that inflates and binds its view, creates and attaches the presenter, then runs
 * initView and initData in that order. Visibility is narrowed so that subclasses checking
 * getUserVisibleHint in onResume load only after the view exists and the fragment is resumed.
 * Becoming visible after that runs onResume again.
 */
package com.tx.gxw.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.tx.gxw.ui.view.ComView;

/**
 * Fragment基类。懒加载：各页面在onResume()里判断getUserVisibleHint()再加载数据，
 * 页面切换为可见时这里再调一次onResume()。
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements ComView {

    protected Context mContext;
    protected P mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        mPresenter = createrPresnter();
        mPresenter.attachView(this);
        initView();
        initData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view check skips the call while onCreateView has not run yet, since nothing is bound
        // to load into.
        if (isVisibleToUser && getView() != null) {
            onResume();
        }
    }

    /**
     * 视图创建之前、恢复之前不算可见（父页面在自己的onResume()里转调子页面的onResume()，
     * 子页面随后还会被框架恢复一次，只在后一次加载）
     */
    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint() && getView() != null && isResumed();
    }

    public void initView() {
    }

    public void initData() {
    }

    protected abstract P createrPresnter();

    protected abstract int getLayoutId();
}
