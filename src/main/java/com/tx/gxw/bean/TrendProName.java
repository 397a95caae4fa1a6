/*
 * Product name only, used alone and as the base of the price row.
 */
package com.tx.gxw.bean;

/**
 * 市场行情的品名
 */
public class TrendProName {
    private String proName;

    public String getProName() {
        return proName;
    }
}
