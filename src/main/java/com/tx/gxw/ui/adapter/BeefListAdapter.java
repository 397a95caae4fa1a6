/*
 * Binds each BeefListBean into one row of the item_fruit_mall_list layout. The row shows the
 * product name and code, a deal-type label with its background, and ship and arrival lines whose
 * visibility depends on the deal type. It also shows a price that is masked unless the stored
 * audit flag is true, and a description joined from whichever optional fields are present.
 */
package com.tx.gxw.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tx.gxw.R;
import com.tx.gxw.bean.BeefListBean;
import com.tx.gxw.enums.OrderType;
import com.tx.gxw.utils.SPUtil;

public class BeefListAdapter extends BaseQuickAdapter<BeefListBean, BaseViewHolder> {

    public BeefListAdapter() {
        super(R.layout.item_fruit_mall_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeefListBean item) {
        helper.setText(R.id.tv_goods_name, item.getProName());
        helper.setText(R.id.tv_goods_no, item.getProSn());
        // Deal type is compared with the OrderType status codes. Any value matching neither CASH
        // nor FUTURES falls through to the last branch.
        if (item.getDealType() == OrderType.CASH.getStatus()) {
            helper.setText(R.id.tv_goods_label,"现货采购");
            helper.setBackgroundRes(R.id.tv_goods_label,R.mipmap.ic_xh);
            // Rows are recycled, so the other two branches set both date lines visible again.
            // Without that, a row reused after a cash item would keep its date lines hidden.
            helper.setVisible(R.id.tv_ship_time,false);
            helper.setVisible(R.id.tv_arrivak_time,false);
        }else if (item.getDealType() == OrderType.FUTURES.getStatus()) {
            helper.setText(R.id.tv_goods_label,"期货采购");
            helper.setBackgroundRes(R.id.tv_goods_label,R.mipmap.ic_qh);
            helper.setVisible(R.id.tv_ship_time,true);
            helper.setVisible(R.id.tv_arrivak_time,true);
            helper.setText(R.id.tv_ship_time,"国外口岸发货：" + item.getShipTime());
            helper.setText(R.id.tv_arrivak_time,"预计国内口岸到货：" + item.getArrivalTime());
        }else {
            helper.setText(R.id.tv_goods_label,"意向采购");
            helper.setBackgroundRes(R.id.tv_goods_label,R.mipmap.ic_yx);
            helper.setVisible(R.id.tv_ship_time,true);
            helper.setVisible(R.id.tv_arrivak_time,true);
            helper.setText(R.id.tv_ship_time,"预计国外口岸发货：" + item.getShipTime());
            helper.setText(R.id.tv_arrivak_time,"预计国内口岸到货：" + item.getArrivalTime());
        }
        //是否审核通过
        boolean is_audit = SPUtil.getBoolean(mContext, "user_is_audit", false);
        // The flag is read from preferences on every bind and defaults to false when absent, so
        // unaudited users see the "···" placeholder instead of the price.
        helper.setText(R.id.tv_goods_price,is_audit?item.getExpPrice():"···");
        helper.setText(R.id.tv_goods_unit,item.getPriceUnit());



        // Each present field is followed by " | " except brand. Example: origin "A", pack size
        // "20kg", no level, no brand gives "A | 约20kg | ", which is trimmed to "A | 约20kg". With
        // all fields empty the text is "".
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(item.getOrigin())){
            sb.append(item.getOrigin()).append(" | ");
        }
        if(!TextUtils.isEmpty(item.getPackSize())){
            sb.append("约" + item.getPackSize()).append(" | ");
        }
        if(!TextUtils.isEmpty(item.getProLevel())){
            sb.append(item.getProLevel()).append(" | ");
        }
        if(!TextUtils.isEmpty(item.getBrand())){
            sb.append(item.getBrand());
        }
        if(sb.toString().endsWith(" | ")){
            sb.setLength(sb.length() - 3); // no brand: no separator after the last field
        }
        helper.setText(R.id.tv_goods_desc,sb.toString());

    }
}
