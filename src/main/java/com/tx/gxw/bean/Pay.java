/*
 * Adds the amount to pay, as a string, to the inherited order fields.
 */
package com.tx.gxw.bean;

/**
 * 订单的付款信息：交易号、商品名称（同 Order）及应付金额
 */
public class Pay extends Order {
    private String amount;

    public String getAmount() {
        return amount;
    }
}
