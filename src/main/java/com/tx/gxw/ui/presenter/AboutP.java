/*
 * Presenter with no behavior of its own beyond handing its context to BasePresenter.
 */
package com.tx.gxw.ui.presenter;

import android.content.Context;

import com.tx.gxw.base.BasePresenter;

public class AboutP extends BasePresenter {

    public AboutP(Context context) {
        super(context);
    }

}
