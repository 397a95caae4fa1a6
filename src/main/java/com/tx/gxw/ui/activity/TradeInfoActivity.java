/*
 * Shows an order's trade page in a WebView. The page address is TRADE_URL plus the orderNo extra,
 * followed by the stored login token text. A custom WebViewClient re-adds the token when a link
 * under TRADE_URL has no token parameter, and shows a small local page when the host cannot be
 * resolved. A JavaScript object named AndroidWebView is exposed to the page. onDestroy() clears
 * the WebView's cache, history and form data and then destroys it.
 */
package com.tx.gxw.ui.activity;

import android.content.Context;
import android.net.Uri;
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
import com.tx.gxw.ui.presenter.TradeInfoP;
import com.tx.gxw.utils.LogUtil;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.utils.WebUtil;
import com.tx.gxw.model.GUrl;

public class TradeInfoActivity extends BaseActivity<TradeInfoP> {

    /**
     * Ends in orderNo=, so the order number is simply appended.
     */
    private static final String TRADE_URL = GUrl.H5_TRADE + "orderNo=";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_info;
    }

    @Override
    protected void initParams() {
        tvTitle.setText("交易信息");
        String orderNo = getIntent().getStringExtra("orderNo");
        // The WebView is set up and the listeners are attached before the first load, so that load
        // already goes through the custom client.
        WebUtil.initWeb(webView);
        initListener();
        String url = TRADE_URL + orderNo;
        loadUrl(url);
    }

    @Override
    protected TradeInfoP createrPresnter() {
        return new TradeInfoP(this);
    }

    @Override
    public void result(Object data, int type) {

    }

    @OnClick(R.id.rl_gob_back)
    public void onGClick(View view) {
        finish();
    }

    private void loadUrl(String url) {
        // A URL that already has a query gets & as separator, otherwise ?; for example
        // ...?orderNo=7 becomes ...?orderNo=7& followed by the token text.
        String urlTag = url.contains("?") ? "&" : "?";
        String urlLogin = url + urlTag;
        // When no token is stored, the URL ends with a bare separator.
        String tokenAndUserPin = SPUtil.getString(this, "token_and_userpin", "");
        webView.loadUrl(urlLogin + tokenAndUserPin);
    }

    private void initListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links under TRADE_URL without a token parameter are loaded again through
                // loadUrl() so the token is appended. Every other link loads unchanged. Returning
                // true keeps the WebView from also loading the original request itself.
                if (WebUtil.isSiteUrl(url, TRADE_URL) && Uri.parse(url).getQueryParameter("token") == null) {
                    loadUrl(url);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only a failed host lookup is replaced by the inline page; other errors keep the
                // WebView's default handling.
                if (errorCode == ERROR_HOST_LOOKUP) {
                    //页面无法打开的网页填充内容
                    String errorHtml = "<html><title>连接失败</title><body style=\"text-align: center; padding:20px 0 \">请检查网络</body></html>";
                    view.loadData(errorHtml, "text/html", "UTF-8");
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Page scripts reach this object as AndroidWebView; only methods marked
        // @JavascriptInterface can be called from them.
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is cleared and destroyed after the activity's own teardown has run.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.destroy();
    }

    private class JsInterface {

        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        /**
         * 与js交互时用到的方法，在js里直接调用的
         */
        @JavascriptInterface
        public void sendData(String data) {
            // Only logs the text under the tag "data". WebView calls this on its own thread, not
            // the UI thread.
            LogUtil.d("data", data);
        }

    }
}
