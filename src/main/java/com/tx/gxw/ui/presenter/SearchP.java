/*
 * Runs paged searches by keyword and hands each returned page to the view as a parsed list.
 */
package com.tx.gxw.ui.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.tx.gxw.base.BasePresenter;
import com.tx.gxw.bean.FruitListBean;
import com.tx.gxw.model.HttpModel;
import com.tx.gxw.model.impl.HttpModelBodyImpl;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.ToastUtil;
import com.tx.gxw.model.GUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchP extends BasePresenter implements HttpModel.OnHttpListListener{

    public static final int SEARCH_LIST_RESULT = 1;

    public SearchP(Context context) {
        super(context);
        mHttpModel = new HttpModelBodyImpl(context);
    }


    public void search(int page, int pageSize, String searchKey) {
        // The wait dialog appears only for the first page, so loading later pages does not block
        // the screen.
        if (page == 1) {
            showWaitDialog();
        }
        Map<String, Object> params = new HashMap<>();
        // Page number and size are sent as strings in an Object-typed map through post2.
        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("kw", searchKey);
        mHttpModel.post2(SEARCH_LIST_RESULT, GUrl.MALL_GET_LIST, params, this);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        dismissDialog();
        if(requestCode == SEARCH_LIST_RESULT) {
            // The reply string is parsed as a JSON array of FruitListBean and passed to the view
            // under the same request code, one page per call.
            List<FruitListBean> list = JsonUtil.fromJson((String)result, new TypeToken<List<FruitListBean>>(){});
            mViewRef.get().result(list, SEARCH_LIST_RESULT);
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        dismissDialog();
        ToastUtil.show(mContext, msg);
    }
}
