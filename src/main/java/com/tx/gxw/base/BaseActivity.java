/*
 * Base activity whose onCreate inflates the subclass layout, binds views, then creates and
 * attaches the presenter before initParams runs.
 */
package com.tx.gxw.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.tx.gxw.ui.view.ComView;

/**
 * Activity基类：布局、ButterKnife绑定、创建并绑定presenter，再initParams()
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements ComView {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mPresenter = createrPresnter();
        // Attached before initParams so setup code can already call presenter methods that reach
        // back to this view.
        mPresenter.attachView(this);
        initParams();
    }

    protected abstract P createrPresnter();

    protected abstract int getLayoutId();

    protected abstract void initParams();
}
