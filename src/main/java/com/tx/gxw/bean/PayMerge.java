/*
 * Merged payment: the per-order payments plus their total, kept as a string.
 */
package com.tx.gxw.bean;

import java.util.List;

/**
 * 合并付款：各订单的付款信息及总金额
 */
public class PayMerge {
    private List<Pay> list;
    private String totalAmount;

    public List<Pay> getList() {
        return list;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
