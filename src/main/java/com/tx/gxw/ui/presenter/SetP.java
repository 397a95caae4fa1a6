/*
 * Adds nothing to BasePresenter beyond passing the context through.
 */
package com.tx.gxw.ui.presenter;

import android.content.Context;

import com.tx.gxw.base.BasePresenter;

public class SetP extends BasePresenter{

    public SetP(Context context) {
        super(context);
    }

}
