/*
 * Read-only price trial result; all four values, counts and amounts alike, are strings, so any
 * arithmetic needs parsing first.
 */
package com.tx.gxw.bean;

/**
 * 下单前的价格试算结果
 */
public class Calculate {
    private String productName;
    private String buyNum;
    private String totalPrice;
    private String money;

    public String getProductName() {
        return productName;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getMoney() {
        return money;
    }
}
