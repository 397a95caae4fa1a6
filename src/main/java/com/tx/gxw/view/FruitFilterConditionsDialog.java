/*
 * A bottom dialog, two-thirds of the screen tall, built in code: an attribute list fills the space
 * above a reset/confirm button row. The selection state lives in the checked flags of the
 * ValDataBean objects in the list passed to setColumnIds, and both the adapter and the two buttons
 * read that same list. Reset clears every flag and redraws. Confirm gathers the checked value
 * names per attribute, hands them to the listener set by setOnSelectParamsListener, and dismisses
 * the dialog.
 */
package com.tx.gxw.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tx.gxw.bean.ConditionSearchParams;
import com.tx.gxw.bean.ConditionSelectParams;
import com.tx.gxw.ui.adapter.MallConditionParamsAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城筛选条件弹框：列出各属性的可选值，重置清空选择，确定后回传选中的条件
 */
public class FruitFilterConditionsDialog extends Dialog {

    private MallConditionParamsAdapter2 mAdapter;
    /**
     * Starts empty, so reset or confirm before setColumnIds loops over nothing and confirm reports
     * an empty list.
     */
    private List<ConditionSearchParams> mColumnIds = new ArrayList<>();
    private OnSelectParamsListener mListener;

    public FruitFilterConditionsDialog(Context context) {
        super(context);
        // Must come before setContentView further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new MallConditionParamsAdapter2(context);
        recyclerView.setAdapter(mAdapter);
        // Height 0 with weight 1 makes the list take whatever height the fixed-height window
        // leaves above the buttons.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvReset = createButton(context, "重置", Color.parseColor("#333333"), Color.parseColor("#EEEEEE"));
        TextView tvConfirm = createButton(context, "确定", Color.WHITE, Color.parseColor("#FE0000"));
        bottom.addView(tvReset);
        bottom.addView(tvConfirm);
        root.addView(bottom);

        // 重置：清除所有选中
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flags on the shared beans themselves, so the adapter shows the change
                // after notifyDataSetChanged.
                for (ConditionSearchParams params : mColumnIds) {
                    for (ConditionSearchParams.ValDataBean valData : params.getValData()) {
                        valData.setChecked(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // 确定：回传选中的条件
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is collected before dismiss.
                mListener.onSelectParams(getSelectParams());
                dismiss();
            }
        });

        setContentView(root);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The height is fixed at two-thirds of the screen, using integer maths; for example,
        // heightPixels 1920 gives 1280.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().heightPixels * 2 / 3);
    }

    /**
     * 设置筛选条件，选中状态保存在ValDataBean上，再次打开时保留
     */
    public void setColumnIds(List<ConditionSearchParams> columnIds) {
        // mColumnIds keeps the caller's list; the reset and confirm loops read and change the
        // beans in that list.
        mColumnIds = columnIds;
        mAdapter.setNewData(mColumnIds);
    }

    public void setOnSelectParamsListener(OnSelectParamsListener listener) {
        this.mListener = listener;
    }

    /**
     * 每个有选中值的属性一条
     */
    private List<ConditionSelectParams> getSelectParams() {
        // Example: attribute Colour with 红 and 黄 checked, plus attribute Size with nothing
        // checked, yields one entry: Colour with [红, 黄]. Unselected attributes are left out.
        List<ConditionSelectParams> list = new ArrayList<>();
        for (ConditionSearchParams params : mColumnIds) {
            List<String> names = new ArrayList<>();
            for (ConditionSearchParams.ValDataBean valData : params.getValData()) {
                if (valData.isChecked()) {
                    names.add(valData.getValueName());
                }
            }
            if (names.size() > 0) {
                list.add(new ConditionSelectParams(params.getAttrName(), names));
            }
        }
        return list;
    }

    private TextView createButton(Context context, String text, int textColor, int bgColor) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(textColor);
        tv.setBackgroundColor(bgColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        // 48 dp is truncated, not rounded; at density 2.625 it becomes 126 px.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        // Width 0 with weight 1 splits the row equally between the two buttons.
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1));
        return tv;
    }

    public interface OnSelectParamsListener {
        void onSelectParams(List<ConditionSelectParams> list);
    }
}
