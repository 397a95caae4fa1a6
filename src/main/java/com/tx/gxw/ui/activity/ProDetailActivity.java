/*
 * Shows a product page in a WebView and lets that page call back into the app. initParams loads
 * either the bannerURL extra or H5_PRO joined with the pro_details extra, both through loadUrl,
 * which appends the stored user role as a roleType query parameter. Link clicks go through
 * shouldOverrideUrlLoading, which sends site links that lack roleType back through loadUrl. The
 * page answers through the AndroidWebView bridge: sendData hops to the main thread, and onData
 * checks that the page is on the site, parses the JSON and asks the presenter for a chat, an order
 * or a login prompt. onDestroy wipes and destroys the WebView.
 */
package com.tx.gxw.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tx.gxw.R;
import com.tx.gxw.base.BaseActivity;
import com.tx.gxw.bean.ProDetailWeb;
import com.tx.gxw.model.RespCode;
import com.tx.gxw.ui.presenter.ProDetailP;
import com.tx.gxw.utils.JsonUtil;
import com.tx.gxw.utils.LogUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.WebUtil;
import com.tx.gxw.model.GUrl;

/**
 * 产品详情Web
 */
public class ProDetailActivity extends BaseActivity<ProDetailP> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initParams() {
        tvTitle.setText("产品详情");
        String proDetails = getIntent().getStringExtra("pro_details");
        String bannerUrl = getIntent().getStringExtra("bannerURL");
        // The web settings, clients and bridge are all in place before the first load starts.
        WebUtil.initWeb(webView);
        initListener();
        // A banner URL takes priority; the product path is built from pro_details only when no
        // banner URL is given.
        if (TextUtils.isEmpty(bannerUrl)) {
            loadUrl(GUrl.H5_PRO + proDetails);
        } else {
            loadUrl(bannerUrl);
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        webView.setWebViewClient(new WebViewClient() {

            //处理网页加载失败时
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Other error codes leave WebView's own error handling unchanged.
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) { //-2
                    //显示失败页面
                    view.loadData("<html><title>连接失败</title><body style=\"text-align: center; padding:20px 0 \">请检查网络</body></html>", "text/html", "UTF-8");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // only the site's own links, and only once, get the user's role
                if (WebUtil.isSiteUrl(url, GUrl.H5_PRO) && Uri.parse(url).getQueryParameter("roleType") == null) {
                    // A link that already carries roleType, such as one built by loadUrl, goes to
                    // the else branch and is loaded unchanged.
                    loadUrl(url);
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells WebView this method has handled the navigation, so only the
                // loads above take place.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Script in the page reaches this object as window.AndroidWebView and can call only its
        // @JavascriptInterface method, sendData.
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
    }

    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void sendData(final String data) {
            // the page calls in on its JavaBridge thread; the presenter's dialogs need the main thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onData(data);
                }
            });
        }

        private void onData(String data) {
            LogUtil.d("data", data);
            // only the site's own pages may act through the bridge
            if (!WebUtil.isSiteUrl(webView.getUrl(), GUrl.H5_PRO)) return;
            // A null bean from JsonUtil.toBean falls through to the login prompt, just like the
            // two error flags.
            ProDetailWeb proDetailWeb = JsonUtil.toBean(data, ProDetailWeb.class);
            // Both error fields must differ from the RespCode statuses; if either one matches, the
            // user is asked to log in instead.
            if (proDetailWeb != null && proDetailWeb.getErr_noLogin() != RespCode.UN_LOGIN.getStatus() && proDetailWeb.getErr_timeOut() != RespCode.AUTH_FAIL.getStatus()) {
                // The label title picks the action; a title that matches neither text does
                // nothing.
                if (TextUtils.equals("客服交流", proDetailWeb.getLabelTitle())) {
                    mPresenter.client(proDetailWeb);
                } else if (TextUtils.equals("立即下单", proDetailWeb.getLabelTitle())) {
                    mPresenter.placeOrder(proDetailWeb);
                }
            } else {
                mPresenter.loginDialog("请登陆");
            }
        }
    }

    private void loadUrl(String pageUrl) {
        StringBuffer url = new StringBuffer();
        url.append(pageUrl);
        // For example, page.html?id=5 with role 2 becomes page.html?id=5&roleType=2, and page.html
        // becomes page.html?roleType=2.
        if (pageUrl.contains("?"))
            url.append("&");
        else
            url.append("?");
        // Reads the role from SharedPreferences key user_role_type, and uses 0 when nothing is
        // stored.
        int type = SPUtil.getInt(this, "user_role_type", 0);
        url.append("roleType=" + type);
        webView.loadUrl(url.toString());
    }

    @OnClick(R.id.rl_gob_back)
    public void onGClick(View v) {
        finish();
    }

    @Override
    public void result(Object result, int requestCode) {

    }

    @Override
    protected ProDetailP createrPresnter() {
        return new ProDetailP(this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is wiped and destroyed after the base teardown; nothing may use webView
        // after destroy.
        super.onDestroy();
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.destroy();
    }

}
