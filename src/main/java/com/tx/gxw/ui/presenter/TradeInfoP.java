/*
 * Adds nothing to BasePresenter beyond passing the context through.
 */
package com.tx.gxw.ui.presenter;

import android.content.Context;

import com.tx.gxw.base.BasePresenter;

public class TradeInfoP extends BasePresenter{

    public TradeInfoP(Context context) {
        super(context);
    }

}
