package com.tx.gxw.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tx.gxw.AppTest;
import com.tx.gxw.R;
import com.tx.gxw.model.GUrl;
import com.tx.gxw.ui.fragment.IndexFragment2Test;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product page: its H5 page and the page's bridge messages (seller, spot/futures/intention orders, trading centre). */
public class ProDetailActivityTest extends AppTest {

    static final String ORDER = "{\"labelTitle\":\"立即下单\",\"proId\":\"%s\",\"proType\":%s,\"unitPrice\":\"52.00\","
            + "\"proName\":\"澳洲谷饲牛腩\",\"columnId\":2,\"buyNum\":\"3\"}";
    static final String CALC = "{\"productName\":\"巴西眼肉\",\"buyNum\":\"4\",\"totalPrice\":\"5600.00-6080.00\",\"money\":\"584.00\"}";
    static final String PLACED = "{\"orderNo\":\"GX2506061001\",\"createTime\":\"2025-06-06 10:00:00\","
            + "\"bespeakTotalPrice\":\"4212.00\",\"earnest\":\"584.00\"}";

    /** Opens a product as the search list does. */
    private ProDetailActivity open(String proId) {
        login("boss01", 1, 1);
        reply("/gxw/api/product/search", "[{\"proId\":\"" + proId + "\",\"columnId\":2,\"proName\":\"牛\",\"dealType\":301}]");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_query_info)).setText("牛");
        click(search.findViewById(R.id.ll_query));
        settle();
        click(((RecyclerView) search.findViewById(R.id.recyclerView)).getChildAt(0));
        return Robolectric.buildActivity(ProDetailActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
    }

    /** Calls the page's bridge as the page does, from the WebView's own (JavaBridge) thread. */
    private void page(ProDetailActivity pd, final String json) throws Exception {
        final Object bridge = shadowOf((WebView) pd.findViewById(R.id.webView)).getJavascriptInterface("AndroidWebView");
        final Method send = bridge.getClass().getMethod("sendData", String.class);
        send.setAccessible(true);
        FutureTask<Object> call = new FutureTask<>(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return send.invoke(bridge, json);
            }
        });
        new Thread(call, "JavaBridge").start();
        call.get();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Submits the order dialog and returns the success dialog shown 500 ms later. */
    private Dialog submit(Dialog order) {
        click(order.findViewById(R.id.tv_submit));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(" 恭 喜！下 单 成 功", text(done, R.id.tv_d_title));
        assertEquals("GX2506061001", text(done, R.id.tv_pro_name));
        assertEquals("交易中心", text(done, R.id.tv_submit));
        return done;
    }

    /** D1: the product's H5 page loads with its parameters and the user's role. */
    @Test
    public void loadsProductPage() {
        ProDetailActivity pd = open("101");
        assertEquals("产品详情", text(pd, R.id.tv_title));
        WebView web = pd.findViewById(R.id.webView);
        assertEquals(GUrl.H5_HOST + "/mFresh/detail.html?proId=101&columnId=2&token=t-boss01&userpin=boss01&roleType=1",
                shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    /** D2: "客服交流" opens the message dialog with the page's subject and sends it. */
    @Test
    public void messagesSeller() throws Exception {
        ProDetailActivity pd = open("101");
        page(pd, "{\"labelTitle\":\"客服交流\",\"subject\":\"咨询：澳洲谷饲牛腩\",\"messageType\":1,\"productId\":\"101\"}");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("咨询：澳洲谷饲牛腩", text(d, R.id.et_title));
        ((EditText) d.findViewById(R.id.et_content)).setText("下周有现货吗");
        click(d.findViewById(R.id.tv_submit));
        settle();
        String body = request("/gxw/api/message/sendMessage").getBody().readUtf8();
        assertTrue(body, body.contains("\"subject\":\"咨询：澳洲谷饲牛腩\"") && body.contains("\"message\":\"下周有现货吗\"")
                && body.contains("\"messageType\":\"1\"") && body.contains("\"productId\":\"101\""));
        assertEquals("t-boss01", request("/gxw/api/message/sendMessage").getRequestUrl().queryParameter("token"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
    }

    /** D3: a spot order is placed at the page's price; the success dialog shows the order. */
    @Test
    public void placesSpotOrder() throws Exception {
        reply("/gxw/api/order/spotGoodsOrder", PLACED);
        ProDetailActivity pd = open("101");
        page(pd, String.format(ORDER, "101", 301));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("  现 货 下 单", text(d, R.id.tv_d_title));
        assertEquals("澳洲谷饲牛腩|3|52.00", text(d, R.id.tv_pro_name) + "|" + text(d, R.id.tv_pro_num) + "|" + text(d, R.id.tv_total_price));
        Dialog done = submit(d);
        String body = request("/gxw/api/order/spotGoodsOrder").getBody().readUtf8();
        assertTrue(body, body.contains("\"proId\":\"101\"") && body.contains("\"buyNum\":\"3\"") && body.contains("\"proType\":\"301\"")
                && body.contains("\"unitPrice\":\"52.00\""));
        assertEquals("约￥4212.00", text(done, R.id.tv_total_price));
        assertEquals(View.GONE, done.findViewById(R.id.ll_first_price).getVisibility());
    }

    /** D4: a futures order is priced by the server first; its first payment is sent with the order. */
    @Test
    public void placesFuturesOrder() throws Exception {
        reply("/gxw/api/order/calculateMoney", CALC);
        reply("/gxw/api/order/futuresOrder", PLACED);
        ProDetailActivity pd = open("201");
        page(pd, String.format(ORDER, "201", 201));
        String calc = request("/gxw/api/order/calculateMoney").getBody().readUtf8();
        assertTrue(calc, calc.contains("\"productId\":\"201\"") && calc.contains("\"proType\":\"201\""));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("  期 货 下 单", text(d, R.id.tv_d_title));
        assertEquals("约￥5600.00-6080.00", text(d, R.id.tv_total_price));
        assertEquals("首款 ￥584.00", text(d, R.id.tv_first_price_titile) + " " + text(d, R.id.tv_first_price));
        submit(d);
        String body = request("/gxw/api/order/futuresOrder").getBody().readUtf8();
        assertTrue(body, body.contains("\"proId\":\"201\"") && body.contains("\"totalPrice\":\"5600.00-6080.00\"")
                && body.contains("\"firstPrice\":\"584.00\"") && body.contains("\"account\":\"boss01\"") && body.contains("\"roleType\":\"1\""));
    }

    /** D5: an intention order with the deposit switch on, then (the success dialog closed) again without it. */
    @Test
    public void placesIntentionOrderWithAndWithoutDeposit() throws Exception {
        reply("/gxw/api/order/calculateMoney", CALC);
        reply("/gxw/api/order/intentOrder", PLACED);
        ProDetailActivity pd = open("302");
        page(pd, String.format(ORDER, "302", 101));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("  意 向 下 单", text(d, R.id.tv_d_title));
        assertEquals("订金 ￥584.00", text(d, R.id.tv_first_price_titile) + " " + text(d, R.id.tv_first_price));
        ((CompoundButton) d.findViewById(R.id.sc_is_pay)).setChecked(true);
        Dialog done = submit(d);
        String body = request("/gxw/api/order/intentOrder").getBody().readUtf8();
        assertTrue(body, body.contains("\"isPayEarnest\":\"1\"") && body.contains("\"earnest\":\"584.00\"")
                && body.contains("\"bespeakTotalPrice\":\"5600.00-6080.00\""));
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_first_price).getVisibility());

        done.cancel();
        page(pd, String.format(ORDER, "302", 101));
        d = ShadowDialog.getLatestDialog();
        assertEquals("提交", text(d, R.id.tv_submit));
        ((CompoundButton) d.findViewById(R.id.sc_is_pay)).setChecked(false);
        done = submit(d);
        assertTrue(request("/gxw/api/order/intentOrder").getBody().readUtf8().contains("\"isPayEarnest\":\"0\""));
        assertEquals(View.GONE, done.findViewById(R.id.ll_first_price).getVisibility());
    }

    /** D6: from home's recommended beef to an order, then "交易中心" closes the page and shows the centre's orders. */
    @Test
    public void goesToTradingCentre() throws Exception {
        login("boss01", 1, 1);
        reply("/gxw/api/product/country/recommends", IndexFragment2Test.RECOMMENDS);
        reply("/gxw/api/order/spotGoodsOrder", PLACED);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.tx.gxw");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        settle();
        RecyclerView home = main.findViewById(R.id.rv_index_beef_recommend);
        click(((RecyclerView) home.getChildAt(1).findViewById(R.id.rv_beef_recommend)).getChildAt(0));
        ProDetailActivity pd = Robolectric.buildActivity(ProDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        page(pd, String.format(ORDER, "101", 301));
        int before = requests("/gxw/api/company/getCompInfo").size();

        click(submit(ShadowDialog.getLatestDialog()).findViewById(R.id.tv_submit));
        settle();
        assertTrue(pd.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_centre)).isChecked());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_center)).getCurrentItem());
        assertTrue(requests("/gxw/api/company/getCompInfo").size() > before);
    }

    /** A logged-out or expired page asks to log in; the message needs a title and a text; a refused price shows why. */
    @Test
    public void loginMessageFieldsAndRefusal() throws Exception {
        ProDetailActivity pd = open("302");
        page(pd, "{\"err_noLogin\":403}");
        assertEquals("请登陆", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        page(pd, "{\"err_timeOut\":407,\"labelTitle\":\"立即下单\"}");
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请登陆", ((TextView) login.findViewById(android.R.id.message)).getText().toString());
        login.dismiss();

        page(pd, "{\"labelTitle\":\"客服交流\",\"messageType\":1,\"productId\":\"302\"}");
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.tv_submit));
        assertEquals("请输入标题", text(d, R.id.tv_msg));
        ((EditText) d.findViewById(R.id.et_title)).setText("运费");
        click(d.findViewById(R.id.tv_submit));
        assertEquals("请输入正文", text(d, R.id.tv_msg));
        assertTrue(requests("/gxw/api/message/sendMessage").isEmpty());
        d.dismiss();

        reply("/gxw/api/order/calculateMoney", 400, "企业尚未通过审核，暂不能交易", "null");
        page(pd, String.format(ORDER, "302", 101));
        assertEquals("企业尚未通过审核，暂不能交易", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
