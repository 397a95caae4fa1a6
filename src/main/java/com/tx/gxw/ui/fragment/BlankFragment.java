/*
 * A minimal fragment that shows the fragment_blank layout, drives a BlankP presenter, and ignores
 * every result the presenter reports back.
 */
package com.tx.gxw.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tx.gxw.R;
import com.tx.gxw.base.BaseFragment;
import com.tx.gxw.ui.presenter.BlankP;

public class BlankFragment extends BaseFragment<BlankP> {

    public BlankFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are an empty Bundle, so the fragment carries no input state.
     */
    public static Fragment newInstance() {
        Bundle args = new Bundle();

        BlankFragment fragment = new BlankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BlankP createrPresnter() {
        return new BlankP(mContext);
    }

    /**
     * Presenter callbacks land here; nothing is done with them.
     */
    @Override
    public void result(Object obj, int requestCode) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blank;
    }
}
