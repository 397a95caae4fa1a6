/*
 * One home recommendation group; the list getter returns the stored list itself, and its items
 * reuse every Recommend field.
 */
package com.tx.gxw.bean;

import java.util.List;

/**
 * 首页牛肉推荐分组：封面、名称及组内推荐商品
 */
public class IndexRecommendBeefListBean {
    private String appCover;
    private String name;
    private List<ProrecListBean> prorecList;

    public String getAppCover() {
        return appCover;
    }

    public String getName() {
        return name;
    }

    public List<ProrecListBean> getProrecList() {
        return prorecList;
    }

    /**
     * 组内商品，字段同推荐商品
     */
    public static class ProrecListBean extends Recommend {
    }
}
