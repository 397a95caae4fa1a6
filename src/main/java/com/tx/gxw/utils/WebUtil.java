package com.tx.gxw.utils;

import android.net.Uri;
import android.webkit.WebView;

import com.tx.gxw.ui.presenter.IndexP;

/**
 * WebView 通用设置
 */
public class WebUtil {

    public static void initWeb(WebView webView) {
        //页面通过 addJavascriptInterface 与 app 交互
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * 取 url 中参数 name 的值
     */
    public static String getValueByName(String url, String name) {
        return IndexP.getValueByName(url, name);
    }

    /**
     * url 与 siteUrl 是否同一站点（主机相同）
     */
    public static boolean isSiteUrl(String url, String siteUrl) {
        String host = Uri.parse(url).getHost();
        String siteHost = Uri.parse(siteUrl).getHost();
        return host != null && siteHost != null && siteHost.equalsIgnoreCase(host);
    }
}
