/*
 * Presenter whose only code hands the context to BasePresenter.
 */
package com.tx.gxw.ui.presenter;

import android.content.Context;

import com.tx.gxw.base.BasePresenter;

public class BlankP extends BasePresenter {

    public BlankP(Context context) {
        super(context);
    }

}
