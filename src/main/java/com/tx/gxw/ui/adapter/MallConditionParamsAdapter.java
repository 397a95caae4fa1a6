/*
 * Builds a two-level filter list. Header rows (FruitSearchParam0Level) show an attribute name and
 * an arrow, and a tap expands or collapses their children. Body rows (FruitSearchParam1Level) show
 * the attribute's values as tags in a TagFlowLayout. When the selection changes, the checked flag
 * of every ValDataBean in that list is rewritten and the whole adapter is redrawn, and setSelected
 * then reads the flags back.
 */
package com.tx.gxw.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tx.gxw.R;
import com.tx.gxw.bean.ConditionSearchParams;
import com.tx.gxw.bean.FruitSearchParam0Level;
import com.tx.gxw.bean.FruitSearchParam1Level;
import com.tx.gxw.utils.LogUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

/**
 * 水果商城-搜索参数属性选择Adapter
 */
public class MallConditionParamsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private final String TAG = getClass().getSimpleName();
    private LayoutInflater mInflater;

    public MallConditionParamsAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        // The items' getItemType must return these constants: addItemType maps them to layouts and
        // convert switches on them.
        addItemType(TYPE_LEVEL_0, R.layout.item_mall_condition_params_header);
        addItemType(TYPE_LEVEL_1, R.layout.item_mall_condition_params_body);

        mInflater = LayoutInflater.from(context);
    }

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;


    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final FruitSearchParam0Level lv0 = (FruitSearchParam0Level) item;
                // The arrow shows the expanded state as it was at bind time.
                helper.setText(R.id.tv_attrName, lv0.attrName)
                        .setImageResource(R.id.iv_arr, lv0.isExpanded() ? R.mipmap.mall_condition_up : R.mipmap.mall_condition_down);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because expanding or collapsing
                        // earlier groups shifts the rows below them.
                        int pos = helper.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }

                    }
                });
                break;
            case TYPE_LEVEL_1:
                // This cast relies on every TYPE_LEVEL_1 item being a FruitSearchParam1Level.
                final FruitSearchParam1Level lv1 = (FruitSearchParam1Level) item;
                TagFlowLayout flowLayout = helper.getView(R.id.id_flowlayout);

                setTagAdapter(flowLayout, lv1.list);

                break;
        }
    }

    private class MyTagAdapter extends TagAdapter<ConditionSearchParams.ValDataBean> {

        /**
         * Kept so that setTagAdapter can check whether this adapter already wraps the list of the
         * row being bound.
         */
        private List<ConditionSearchParams.ValDataBean> list;

        public MyTagAdapter(List<ConditionSearchParams.ValDataBean> datas) {
            super(datas);
            list = datas;
        }

        @Override
        public View getView(FlowLayout parent, int position, ConditionSearchParams.ValDataBean valDataBean) {
            TextView tv = (TextView) mInflater.inflate(R.layout.item_good_spec, parent, false);
            tv.setText(valDataBean.getValueName());
            return tv;
        }

        /**
         * The tag adapter asks this for each tag's initial selection. Returning the bean's checked
         * flag lets selections survive rebinds.
         */
        @Override
        public boolean setSelected(int position, ConditionSearchParams.ValDataBean valDataBean) {
            //根据选中列表 设置选中状态

            return valDataBean.isChecked();
        }


    }

    /**
     * Shared by all body rows and holds the adapter created most recently.
     */
    private MyTagAdapter myTagAdapter;

    private void setTagAdapter(TagFlowLayout flowLayout, final List<ConditionSearchParams.ValDataBean> list) {
        LogUtil.e(TAG, "list : " + list.toString());
        // each body row's layout needs its own adapter over its own list
        if (myTagAdapter == null || flowLayout.getAdapter() != myTagAdapter || myTagAdapter.list != list) {
            myTagAdapter = new MyTagAdapter(list);
            flowLayout.setAdapter(myTagAdapter);
        } else {
            myTagAdapter.notifyDataChanged();
        }

        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Log.i(TAG, "selectPosSet : " + selectPosSet.toString());
                // The selection set is rebuilt in full. For example, with three values and the set
                // {0, 2}, values 0 and 2 end up checked and value 1 unchecked.
                for (ConditionSearchParams.ValDataBean data : list) {
                    data.setChecked(false);
                }
                for (Integer position : selectPosSet) {
                    list.get(position).setChecked(true);
                }

                // This rebinds every row, so convert runs setTagAdapter again, and each tag's
                // state is restored from the flags written above.
                notifyDataSetChanged();
            }
        });
    }
}
