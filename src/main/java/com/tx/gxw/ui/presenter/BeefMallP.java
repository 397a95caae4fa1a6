/*
 * Presenter that registers as an HTTP list listener but ignores every success and failure
 * callback.
 */
package com.tx.gxw.ui.presenter;

import android.content.Context;

import com.tx.gxw.base.BasePresenter;
import com.tx.gxw.model.HttpModel;

public class BeefMallP extends BasePresenter implements HttpModel.OnHttpListListener {

    public BeefMallP(Context context) {
        super(context);
    }

    /**
     * Any result delivered here is discarded.
     */
    @Override
    public void onSuccess(int requestType, Object result) {

    }

    @Override
    public void onFailure(int requestType, String errorMsg) {

    }

}
