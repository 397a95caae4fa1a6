package com.tx.gxw.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tx.gxw.ui.presenter.IndexP;

/**
 * WebView 通用设置
 */
public class WebUtil {

    public static void initWeb(WebView webView) {
        WebSettings settings = webView.getSettings();
        //页面通过 addJavascriptInterface 与 app 交互
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //链接在当前 WebView 内打开，不跳外部浏览器
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * 取 url 中参数 name 的值
     */
    public static String getValueByName(String url, String name) {
        return IndexP.getValueByName(url, name);
    }
}
