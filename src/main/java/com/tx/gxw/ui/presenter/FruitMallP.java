/*
 * Presenter whose HTTP callbacks do nothing; the constructor sets no HTTP model, and both success
 * and failure replies are ignored.
 */
package com.tx.gxw.ui.presenter;

import android.content.Context;

import com.tx.gxw.base.BasePresenter;
import com.tx.gxw.model.HttpModel;

public class FruitMallP extends BasePresenter implements HttpModel.OnHttpListListener {

    public FruitMallP(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(int id, Object result) {

    }

    @Override
    public void onFailure(int id, String error) {

    }
}
