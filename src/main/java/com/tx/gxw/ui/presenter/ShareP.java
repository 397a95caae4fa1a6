/*
 * Adds nothing to BasePresenter; the constructor only forwards the context.
 */
package com.tx.gxw.ui.presenter;

import android.content.Context;

import com.tx.gxw.base.BasePresenter;

public class ShareP extends BasePresenter {

    public ShareP(Context context) {
        super(context);
    }

}
