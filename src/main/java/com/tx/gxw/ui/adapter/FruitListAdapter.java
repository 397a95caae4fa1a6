/*
 * Binds FruitListBean rows into the same item_fruit_mall_list layout and the same way as
 * BeefListAdapter. The deal type picks the label, background and date-line visibility; the price
 * is masked unless the stored audit flag is true; and the description is joined from optional
 * fields. Unlike the beef list, pack size is appended without the "约" prefix.
 */
package com.tx.gxw.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tx.gxw.R;
import com.tx.gxw.bean.FruitListBean;
import com.tx.gxw.enums.OrderType;
import com.tx.gxw.utils.SPUtil;

public class FruitListAdapter extends BaseQuickAdapter<FruitListBean, BaseViewHolder> {

    public FruitListAdapter() {
        super(R.layout.item_fruit_mall_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, FruitListBean item) {
        helper.setText(R.id.tv_goods_name, item.getProName());
        helper.setText(R.id.tv_goods_no, item.getProSn());
        // Only CASH and FUTURES are matched explicitly. Every other deal type gets the last branch
        // and shows both date lines.
        if (item.getDealType() == OrderType.CASH.getStatus()) {
            helper.setText(R.id.tv_goods_label, "现货采购");
            helper.setBackgroundRes(R.id.tv_goods_label, R.mipmap.ic_xh);
            // Both date lines are hidden for cash items. The other branches make them visible
            // again, which recycled rows need.
            helper.setVisible(R.id.tv_ship_time, false);
            helper.setVisible(R.id.tv_arrivak_time, false);
        } else if (item.getDealType() == OrderType.FUTURES.getStatus()) {
            helper.setText(R.id.tv_goods_label, "期货采购");
            helper.setBackgroundRes(R.id.tv_goods_label, R.mipmap.ic_qh);
            helper.setVisible(R.id.tv_ship_time, true);
            helper.setVisible(R.id.tv_arrivak_time, true);
            // Futures rows prefix the ship time differently from the default branch but use the
            // same arrival-time prefix.
            helper.setText(R.id.tv_ship_time, "国外口岸发货：" + item.getShipTime());
            helper.setText(R.id.tv_arrivak_time, "预计国内口岸到货：" + item.getArrivalTime());
        } else {
            helper.setText(R.id.tv_goods_label, "意向采购");
            helper.setBackgroundRes(R.id.tv_goods_label, R.mipmap.ic_yx);
            helper.setVisible(R.id.tv_ship_time, true);
            helper.setVisible(R.id.tv_arrivak_time, true);
            helper.setText(R.id.tv_ship_time, "预计国外口岸发货：" + item.getShipTime());
            helper.setText(R.id.tv_arrivak_time, "预计国内口岸到货：" + item.getArrivalTime());
        }
        //是否审核通过
        boolean is_audit = SPUtil.getBoolean(mContext, "user_is_audit", false);
        // The preference is read on each bind with default false. A change to the flag shows on
        // rows as they are rebound.
        helper.setText(R.id.tv_goods_price, is_audit ? item.getExpPrice() : "···");
        helper.setText(R.id.tv_goods_unit, item.getPriceUnit());


        // Example: origin "A", no pack size, level "L", brand empty gives "A | L | ", which is
        // trimmed to "A | L". An item with every field empty gets an empty description.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(item.getOrigin())) {
            sb.append(item.getOrigin()).append(" | ");
        }
        if (!TextUtils.isEmpty(item.getPackSize())) {
            sb.append(item.getPackSize()).append(" | ");
        }
        if (!TextUtils.isEmpty(item.getProLevel())) {
            sb.append(item.getProLevel()).append(" | ");
        }
        if (!TextUtils.isEmpty(item.getBrand())) {
            sb.append(item.getBrand());
        }
        if (sb.toString().endsWith(" | ")) {
            sb.setLength(sb.length() - 3); // no brand: no separator after the last field
        }
        helper.setText(R.id.tv_goods_desc, sb.toString());
    }
}
