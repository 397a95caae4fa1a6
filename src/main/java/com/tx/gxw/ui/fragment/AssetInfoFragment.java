/*
 * Fragment that supplies the fragment_asset_info layout and an AssetInfoP presenter, built with
 * the context, to the base fragment, and does nothing with presenter results. newInstance attaches
 * an empty argument bundle.
 */
package com.tx.gxw.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tx.gxw.R;
import com.tx.gxw.base.BaseFragment;
import com.tx.gxw.ui.presenter.AssetInfoP;

/**
 * 资产信息
 */

public class AssetInfoFragment extends BaseFragment<AssetInfoP>{

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new AssetInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected AssetInfoP createrPresnter() {
        return new AssetInfoP(mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_asset_info;
    }

    @Override
    public void result(Object data, int requestCode) {

    }
}
