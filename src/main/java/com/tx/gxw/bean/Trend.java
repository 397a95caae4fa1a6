/*
 * Inherits the product name, so name lists and full price rows share that field.
 */
package com.tx.gxw.bean;

/**
 * 市场行情：品名、规格、价格、涨跌及报价时间
 */
public class Trend extends TrendProName {
    private String packAttr;
    private String price;
    //涨跌，>=0 为涨
    private double differ;
    private String priceTime;

    public String getPackAttr() {
        return packAttr;
    }

    public String getPrice() {
        return price;
    }

    /**
     * A double, unlike the string price.
     */
    public double getDiffer() {
        return differ;
    }

    public String getPriceTime() {
        return priceTime;
    }
}
