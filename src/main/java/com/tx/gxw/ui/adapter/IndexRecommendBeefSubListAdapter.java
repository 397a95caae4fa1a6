/*
 * Fills the cells of a horizontal recommended-product list with an image, a shortened name plus
 * pack size, and a price shown only when mIsShow is true. refreshData sets the flag before calling
 * setNewData, because setNewData triggers the rebind that reads it.
 */
package com.tx.gxw.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tx.gxw.R;
import com.tx.gxw.bean.IndexRecommendBeefListBean;
import com.tx.gxw.utils.ImgLoader;

import java.util.List;

public class IndexRecommendBeefSubListAdapter extends BaseQuickAdapter<IndexRecommendBeefListBean
        .ProrecListBean, BaseViewHolder> {

    private final String TAG = getClass().getSimpleName();
    /**
     * Decides whether real prices or the "···" placeholder are shown. It is set by the constructor
     * and by refreshData.
     */
    private boolean mIsShow;

    public IndexRecommendBeefSubListAdapter(boolean mIsShow) {
        super(R.layout.item_recommend);
        this.mIsShow = mIsShow;
    }


    public void refreshData(List<IndexRecommendBeefListBean.ProrecListBean> data, boolean isShow) {
        this.mIsShow = isShow;
        setNewData(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, IndexRecommendBeefListBean.ProrecListBean item) {

        ImageView imageView = helper.getView(R.id.iv_item_top);
        ImgLoader.display(mContext, imageView, item.getProPic());
        String name = item.getProName();

        // Names longer than four characters are cut. For example, "ABCDEFG" becomes "ABCD···",
        // while "ABCD" is left unchanged.
        if(name.length()>4) {
            name = name.substring(0, 4) + "···";
        }
        helper.setText(R.id.tv_item_name, name + "约" + item.getPackSize());
        // A shown price gets a "￥" prefix and a trailing space before the unit text.
        helper.setText(R.id.tv_item_price, mIsShow ? "￥" + item.getExpPrice() + " " : "···");
        helper.setText(R.id.tv_item_gram, item.getPriceUnit());

    }
}
