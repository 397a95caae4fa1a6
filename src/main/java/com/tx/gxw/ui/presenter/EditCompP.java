/*
 * Submits edits to company data, reusing RegisterP's parameter building and uploaded-picture id
 * lists. A null map from getEnterPriseParams stops the request, each picture list is joined and
 * added only when non-empty, and the reply comes back under RegisterP's REGISTER id.
 */
package com.tx.gxw.ui.presenter;

import android.content.Context;

import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.model.GUrl;

import java.util.Map;

public class EditCompP extends RegisterP {

    public EditCompP(Context context) {
        super(context);
    }

    public void editComp(Map<String, String> params) {
        Map<String, String> maps = getEnterPriseParams(params);
        if (maps == null) {
            return;
        }
        if (mLicensePicIds.size() > 0) {
            maps.put("licensePicIds", listToString(mLicensePicIds));
        }
        if (mIdentityCardPicIds.size() > 0) {
            maps.put("identityCardPicIds", listToString(mIdentityCardPicIds));
        }
        showWaitDialog();
        String accountToken = SPUtil.getString(mContext, "token_and_userpin", "");
        String url = GUrl.EDIT_COMP + accountToken;
        mBodyMode.post(REGISTER, url, maps, this);
    }
}
