/*
 * Beef mall list item; the fruit list item extends it unchanged, so fields added here show up
 * there too.
 */
package com.tx.gxw.bean;

/**
 * 商城商品列表项：推荐商品的字段再加产地、等级、品牌
 */
public class BeefListBean extends Recommend {
    private String origin;
    private String proLevel;
    private String brand;

    public String getOrigin() {
        return origin;
    }

    public String getProLevel() {
        return proLevel;
    }

    public String getBrand() {
        return brand;
    }
}
