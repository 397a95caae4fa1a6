/*
 * Presenter that only passes its context up to BasePresenter.
 */
package com.tx.gxw.ui.presenter;

import android.content.Context;

import com.tx.gxw.base.BasePresenter;

public class AssetInfoP extends BasePresenter {

    public AssetInfoP(Context context) {
        super(context);
    }

}
