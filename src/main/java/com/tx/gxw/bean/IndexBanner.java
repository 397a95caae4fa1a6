/*
 * Home banner with an image path and a link URL, both read-only.
 */
package com.tx.gxw.bean;

/**
 * 首页轮播图
 */
public class IndexBanner {
    private String bannerPath;
    private String bannerURL;

    public String getBannerPath() {
        return bannerPath;
    }

    public String getBannerURL() {
        return bannerURL;
    }
}
