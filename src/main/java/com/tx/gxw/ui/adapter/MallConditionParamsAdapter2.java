package com.tx.gxw.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tx.gxw.R;
import com.tx.gxw.bean.ConditionSearchParams;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

/**
 * One row per filter attribute: a title bar that folds a tag list, plus a summary of the checked
 * values. Checked state lives on the ValDataBean objects, so it survives rebinding.
 */
public class MallConditionParamsAdapter2 extends BaseQuickAdapter<ConditionSearchParams, BaseViewHolder> {

    private final String TAG = getClass().getSimpleName();

    private LayoutInflater mInflater;

    public MallConditionParamsAdapter2(Context context) {
        super(R.layout.item_mall_condition_params_layout);
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ConditionSearchParams item) {
        helper.setText(R.id.tv_attrName,item.getAttrName());
        final TagFlowLayout flowLayout = helper.getView(R.id.id_flowlayout);
        setTagAdapet(helper, flowLayout, item.getValData());

        // Builds the summary from the checked flags, joining names with a full-width comma, so
        // checked "A" and "B" read "A，B".
        List<ConditionSearchParams.ValDataBean> list = getData().get(helper.getAdapterPosition()).getValData();
        StringBuilder sb = new StringBuilder();
        for (ConditionSearchParams.ValDataBean valData : list) {
            if (valData.isChecked()){
                sb.append(valData.getValueName()).append("，");
            }
        }

        String checkedStr;
        if (sb.length() > 0) {
            // Drops the single trailing comma the loop leaves behind.
            checkedStr = sb.substring(0, sb.length() - 1);
            helper.setText(R.id.tv_attr_checked, checkedStr).setTextColor(R.id.tv_attr_checked, Color.parseColor("#FE0000"));
        }else {

            // With nothing checked, the summary shows 全部 in gray instead of red.
            checkedStr = "全部";
            helper.setText(R.id.tv_attr_checked, checkedStr).setTextColor(R.id.tv_attr_checked, Color.parseColor("#999999"));
        }

        // Toggles the tag list and its arrow icon; the arrow points up while the list is shown.
        helper.getView(R.id.rl_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flowLayout.getVisibility() == View.GONE){
                    flowLayout.setVisibility(View.VISIBLE);
                    helper.setImageResource(R.id.iv_arr,R.mipmap.mall_condition_up);
                }else {
                    flowLayout.setVisibility(View.GONE);
                    helper.setImageResource(R.id.iv_arr,R.mipmap.mall_condition_down);
                }
            }
        });
    }

    private void setTagAdapet(final BaseViewHolder helper, final TagFlowLayout flowLayout, final List<ConditionSearchParams.ValDataBean> list) {

        flowLayout.setAdapter(new TagAdapter<ConditionSearchParams.ValDataBean>(list) {

            @Override
            public View getView(FlowLayout parent, int position, ConditionSearchParams.ValDataBean bean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_good_spec,
                        parent, false);
                tv.setText(bean.getValueName());
                return tv;
            }
            @Override
            public boolean setSelected(int position, ConditionSearchParams.ValDataBean bean) {
                // Preselects tags from the stored flags whenever the adapter is set or refreshed.
                return bean.isChecked();
            }
        });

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
                // Clears every flag first so tags missing from the set end up unchecked. The set
                // holds positions into list.
                for (ConditionSearchParams.ValDataBean valData : list) {
                    valData.setChecked(false);
                }

                StringBuilder sb = new StringBuilder();
                for (Integer position : selectPosSet) {
                    list.get(position).setChecked(true);
                    sb.append(list.get(position).getValueName()).append("，");
                }

                if (sb.length() > 0){
                    String checkedStr = sb.substring(0, sb.length() - 1);
                    helper.setText(R.id.tv_attr_checked, checkedStr).setTextColor(R.id.tv_attr_checked, Color.parseColor("#FE0000"));
                }else {
                    String checkedStr = "全部";
                    helper.setText(R.id.tv_attr_checked, checkedStr).setTextColor(R.id.tv_attr_checked, Color.parseColor("#999999"));
                }
                // Redraws the tags so their selection matches the updated flags.
                flowLayout.getAdapter().notifyDataChanged();
            }
        });
    }
}
