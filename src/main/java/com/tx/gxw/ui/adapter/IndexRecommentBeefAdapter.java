/*
 * Shows recommendation groups, each as a row holding a cover image and a horizontal inner list.
 * Every bind creates a new IndexRecommendBeefSubListAdapter with the stored audit flag and the
 * group's product list. Taps in an inner list are logged and forwarded to the registered
 * OnSubItemClickListener together with the outer row position, the inner position and the tapped
 * product.
 */
package com.tx.gxw.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tx.gxw.R;
import com.tx.gxw.bean.IndexRecommendBeefListBean;
import com.tx.gxw.utils.ImgLoader;
import com.tx.gxw.utils.LogUtil;
import com.tx.gxw.utils.SPUtil;

import java.util.List;

public class IndexRecommentBeefAdapter extends BaseQuickAdapter<IndexRecommendBeefListBean, BaseViewHolder> {

    private final String TAG = getClass().getSimpleName();

    /**
     * Holds only the child adapter created by the latest bind, because each convert replaces it.
     */
    private IndexRecommendBeefSubListAdapter mAdapter;

    public IndexRecommentBeefAdapter() {
        super(R.layout.item_index_recommend_beef_list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final IndexRecommendBeefListBean item) {

        ImageView imageView = helper.getView(R.id.iv_beef_more);
        ImgLoader.display(mContext,imageView,item.getAppCover());
        RecyclerView recyclerView = helper.getView(R.id.rv_beef_recommend);

        // The layout manager and adapter are set again on every bind because the inner
        // RecyclerView belongs to a recycled row.
        recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);

        boolean is_audit = SPUtil.getBoolean(mContext, "user_is_audit", false);

        // A new child adapter per bind gives each row its own data and a click handler that
        // captures this row's item and holder.
        mAdapter = new IndexRecommendBeefSubListAdapter(is_audit);

        recyclerView.setAdapter(mAdapter);
        List<IndexRecommendBeefListBean.ProrecListBean> prorecList = item.getProrecList();

        mAdapter.setNewData(prorecList);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.e(TAG,item.getName()+"---"+item.getProrecList().get(position).getProName());
                if(mListener!=null){
                    // getAdapterPosition is read at click time, so it reflects the row's current
                    // position rather than its position when it was bound.
                    mListener.onSubItemClick(adapter,helper.getAdapterPosition(),position,item.getProrecList().get(position));
                }
            }
        });

    }

    /**
     * This stays null until setOnSubItemClickListener is called. Until then, inner taps are only
     * logged.
     */
    private OnSubItemClickListener mListener;

    /**
     * Receives the inner adapter, the outer row position, the inner position and the tapped
     * product.
     */
    public interface OnSubItemClickListener{
        void onSubItemClick(BaseQuickAdapter parentAdapter, int parentPosition, int position, IndexRecommendBeefListBean.ProrecListBean item);
    }

    public void setOnSubItemClickListener(OnSubItemClickListener listener){
        mListener = listener;
    }
}
