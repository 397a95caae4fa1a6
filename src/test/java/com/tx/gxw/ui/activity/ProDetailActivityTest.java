/*
 * Drives ProDetailActivity, whose WebView page reaches the app through a JavaScript interface
 * named AndroidWebView. page invokes that interface's sendData by reflection on a separate thread,
 * as a WebView would, then advances the main looper 500 ms so the delayed handling runs. Each test
 * then inspects the dialog or request that call produced. In the ORDER payload, proType picks the
 * flow: 301 spot, 201 futures priced first through calculateMoney, and 101 intention with an
 * optional deposit. Each placed order ends in a success dialog whose button leads to
 * MainActivity's trading centre.
 */
package com.tx.gxw.ui.activity;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.tx.gxw.AppTest;
import com.tx.gxw.R;
import com.tx.gxw.model.GUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import static com.tx.gxw.ui.fragment.IndexFragment2Test.RECOMMENDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product page: its H5 page and its bridge (seller message, spot/futures/intention orders, trading centre). */
public class ProDetailActivityTest extends AppTest {

    /**
     * Order payload the page sends; the first %s is proId (quoted), the second proType (a bare
     * number), and buyNum 3 at unitPrice 52.00 is what the dialogs and requests echo.
     */
    static final String ORDER = "{\"labelTitle\":\"立即下单\",\"proId\":\"%s\",\"proType\":%s,\"unitPrice\":\"52.00\",\"proName\":\"牛腩\",\"buyNum\":\"3\"}";
    /**
     * Server pricing for futures and intention orders: totalPrice is a range, and money is the
     * first payment or deposit.
     */
    static final String CALC = "{\"totalPrice\":\"5600.00-6080.00\",\"money\":\"584.00\"}";
    /**
     * Placed-order response; orderNo appears in the success dialog and bespeakTotalPrice in its
     * total line.
     */
    static final String PLACED = "{\"orderNo\":\"GX1001\",\"bespeakTotalPrice\":\"4212.00\",\"earnest\":\"584.00\"}";

    /** Opens a product as the search list does. */
    private ProDetailActivity open(String proId) {
        login("boss01", 1, 1);
        // columnId 2 from this search result reappears in the page URL checked by
        // loadsProductPage.
        reply("/gxw/api/product/search", "[{\"proId\":\"" + proId + "\",\"columnId\":2,\"dealType\":301}]");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_query_info)).setText("牛");
        click(search.findViewById(R.id.ll_query));
        settle();
        // Clicking the first hit records the intent ProDetailActivity is built from, so its extras
        // are exactly those the search list puts.
        click(((RecyclerView) search.findViewById(R.id.recyclerView)).getChildAt(0));
        return Robolectric.buildActivity(ProDetailActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
    }

    /** Calls the bridge as the page does, on its own thread; then waits the presenter's 500 ms. */
    private void page(ProDetailActivity pd, final String json) throws Exception {
        // The interface object is looked up by the name the page uses; its class is not visible
        // here, so sendData is found by reflection and made accessible.
        final Object bridge = shadowOf((WebView) pd.findViewById(R.id.webView)).getJavascriptInterface("AndroidWebView");
        final Method send = bridge.getClass().getMethod("sendData", String.class);
        send.setAccessible(true);
        // The FutureTask lets the test thread block until sendData returns, and get rethrows
        // anything it threw, wrapped.
        FutureTask<Object> call = new FutureTask<>(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return send.invoke(bridge, json);
            }
        });
        // Run off the main thread like a real bridge call; whatever the bridge posts to the main
        // looper runs in the following settle.
        new Thread(call, "JavaBridge").start();
        call.get();
        settle();
        // Advances the paused main looper 500 ms to run the delayed step, then settles again for
        // any request it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    /** Submits the order dialog; returns the success dialog shown 500 ms later. */
    private Dialog submit(Dialog order) {
        // After the click and settle, the success dialog needs another 500 ms on the main looper
        // before it appears.
        click(order.findViewById(R.id.tv_submit));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog done = ShadowDialog.getLatestDialog();
        // The success dialog's title, name and button fields; orderNo GX1001 from PLACED shows in
        // the name field.
        assertEquals(" 恭 喜！下 单 成 功 GX1001 交易中心", text(done, R.id.tv_d_title, R.id.tv_pro_name, R.id.tv_submit));
        return done;
    }

    /** The product's H5 page loads with its parameters and the user's role. */
    @Test
    public void loadsProductPage() {
        ProDetailActivity pd = open("101");
        assertEquals("产品详情", text(pd, R.id.tv_title));
        WebView web = pd.findViewById(R.id.webView);
        // The URL carries proId and columnId from the search result, token and userpin from the
        // login, and roleType 1.
        assertEquals(GUrl.H5_HOST + "/mFresh/detail.html?proId=101&columnId=2&token=t-boss01&userpin=boss01&roleType=1",
                shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    /** "客服交流" opens the message dialog with the page's subject and sends it. */
    @Test
    public void messagesSeller() throws Exception {
        ProDetailActivity pd = open("101");
        // The page's subject pre-fills the dialog's title field.
        page(pd, "{\"labelTitle\":\"客服交流\",\"subject\":\"咨询：牛腩\",\"messageType\":1,\"productId\":\"101\"}");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("咨询：牛腩", text(d, R.id.et_title));
        ((EditText) d.findViewById(R.id.et_content)).setText("有现货吗");
        click(d.findViewById(R.id.tv_submit));
        settle();
        // messageType and productId pass straight through from the page JSON; the token is the
        // login's.
        assertEquals("咨询：牛腩 有现货吗 1 101 t-boss01",
                sent(request("/gxw/api/message/sendMessage"), "subject", "message", "messageType", "productId", "token"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The dialog closes after a successful send.
        assertFalse(d.isShowing());
    }

    /** A spot order is placed at the page's price; the success dialog shows the order. */
    @Test
    public void placesSpotOrder() throws Exception {
        reply("/gxw/api/order/spotGoodsOrder", PLACED);
        ProDetailActivity pd = open("101");
        // proType 301 opens the spot dialog with no server pricing; the total shows the page's
        // unitPrice of 52.00 as sent.
        page(pd, String.format(ORDER, "101", 301));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("  现 货 下 单 牛腩 3 52.00", text(d, R.id.tv_d_title, R.id.tv_pro_name, R.id.tv_pro_num, R.id.tv_total_price));
        Dialog done = submit(d);
        assertEquals("101 3 301 52.00", sent(request("/gxw/api/order/spotGoodsOrder"), "proId", "buyNum", "proType", "unitPrice"));
        // The success dialog shows the server's bespeakTotalPrice and hides the first-payment row
        // for spot orders.
        assertEquals("约￥4212.00", text(done, R.id.tv_total_price));
        assertEquals(View.GONE, done.findViewById(R.id.ll_first_price).getVisibility());
    }

    /** A futures order is priced by the server first; its first payment goes with the order. */
    @Test
    public void placesFuturesOrder() throws Exception {
        reply("/gxw/api/order/calculateMoney", CALC);
        reply("/gxw/api/order/futuresOrder", PLACED);
        ProDetailActivity pd = open("201");
        // proType 201 asks calculateMoney first with productId, proType and buyNum, and the dialog
        // shows its range and first payment.
        page(pd, String.format(ORDER, "201", 201));
        assertEquals("201 201 3", sent(request("/gxw/api/order/calculateMoney"), "productId", "proType", "buyNum"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("  期 货 下 单 约￥5600.00-6080.00 首款 ￥584.00",
                text(d, R.id.tv_d_title, R.id.tv_total_price, R.id.tv_first_price_titile, R.id.tv_first_price));
        submit(d);
        // totalPrice and firstPrice are the calculated values, sent with the login's account and
        // roleType.
        assertEquals("201 5600.00-6080.00 584.00 boss01 1",
                sent(request("/gxw/api/order/futuresOrder"), "proId", "totalPrice", "firstPrice", "account", "roleType"));
    }

    /** An intention order (submit only once the protocol is ticked) paying the deposit, then (success dialog closed) one without. */
    @Test
    public void placesIntentionOrderWithAndWithoutDeposit() throws Exception {
        reply("/gxw/api/order/calculateMoney", CALC);
        reply("/gxw/api/order/intentOrder", PLACED);
        ProDetailActivity pd = open("302");
        // proType 101 opens the intention dialog, priced by the same calculateMoney stub; its
        // money shows as the deposit.
        page(pd, String.format(ORDER, "302", 101));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("  意 向 下 单 订金 ￥584.00", text(d, R.id.tv_d_title, R.id.tv_first_price_titile, R.id.tv_first_price));
        // Submit stays unclickable until cb_protocol is ticked.
        assertFalse(d.findViewById(R.id.tv_submit).isClickable());
        ((CompoundButton) d.findViewById(R.id.cb_protocol)).setChecked(true);
        assertTrue(d.findViewById(R.id.tv_submit).isClickable());
        ((CompoundButton) d.findViewById(R.id.sc_is_pay)).setChecked(true);
        Dialog done = submit(d);
        assertEquals("1 584.00 5600.00-6080.00", sent(request("/gxw/api/order/intentOrder"), "isPayEarnest", "earnest", "bespeakTotalPrice"));
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_first_price).getVisibility());

        // cancel closes the success dialog so the next page call can open a fresh order dialog.
        done.cancel();
        page(pd, String.format(ORDER, "302", 101));
        d = ShadowDialog.getLatestDialog();
        // The second dialog's button reads submit; the deposit switch is then turned off.
        assertEquals("提交", text(d, R.id.tv_submit));
        ((CompoundButton) d.findViewById(R.id.sc_is_pay)).setChecked(false);
        done = submit(d);
        // Without a deposit isPayEarnest is 0, and the success dialog hides the first-payment row.
        assertEquals("0", sent(request("/gxw/api/order/intentOrder"), "isPayEarnest"));
        assertEquals(View.GONE, done.findViewById(R.id.ll_first_price).getVisibility());
    }

    /** Home's recommended beef, an order, then "交易中心" closes the page and shows the centre's orders. */
    @Test
    public void goesToTradingCentre() throws Exception {
        login("boss01", 1, 1);
        // RECOMMENDS comes from the home fragment test and fills the beef recommendation list this
        // test clicks into.
        reply("/gxw/api/product/country/recommends", RECOMMENDS);
        reply("/gxw/api/order/spotGoodsOrder", PLACED);
        MainActivity main = launchMain().get();
        RecyclerView home = main.findViewById(R.id.rv_index_beef_recommend);
        // The home list's second row holds the nested beef list, and its first item opens the
        // product page.
        click(((RecyclerView) home.getChildAt(1).findViewById(R.id.rv_beef_recommend)).getChildAt(0));
        ProDetailActivity pd = Robolectric.buildActivity(ProDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        page(pd, String.format(ORDER, "101", 301));
        // Company-info requests are counted now, so the later check needs only one new request
        // after the jump.
        int before = requests("/gxw/api/company/getCompInfo").size();

        // Pressing the success dialog's button finishes the product page and shows the centre tab:
        // page 2 of vp_content with vp_center on page 1.
        click(submit(ShadowDialog.getLatestDialog()).findViewById(R.id.tv_submit));
        settle();
        assertTrue(pd.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_centre)).isChecked());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_center)).getCurrentItem());
        // Switching to the centre fetches the company info again.
        assertTrue(requests("/gxw/api/company/getCompInfo").size() > before);
    }

    /** A logged-out or expired page asks to log in; a message needs title and text; a refused price says why. */
    @Test
    public void loginMessageFieldsAndRefusal() throws Exception {
        ProDetailActivity pd = open("302");
        // err_noLogin raises the login prompt; it is dismissed before err_timeOut raises it again.
        page(pd, "{\"err_noLogin\":403}");
        assertEquals("请登陆", message());
        ShadowDialog.getLatestDialog().dismiss();
        page(pd, "{\"err_timeOut\":407,\"labelTitle\":\"立即下单\"}");
        assertEquals("请登陆", message());

        // With no subject the title check fires first, then the body check, and neither sends.
        page(pd, "{\"labelTitle\":\"客服交流\",\"messageType\":1,\"productId\":\"302\"}");
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.tv_submit));
        assertEquals("请输入标题", text(d, R.id.tv_msg));
        ((EditText) d.findViewById(R.id.et_title)).setText("运费");
        click(d.findViewById(R.id.tv_submit));
        assertEquals("请输入正文", text(d, R.id.tv_msg));
        assertTrue(requests("/gxw/api/message/sendMessage").isEmpty());
        d.dismiss();

        // A refused price toasts the server message and leaves no order dialog showing.
        reply("/gxw/api/order/calculateMoney", 400, "企业尚未通过审核，暂不能交易", "null");
        page(pd, String.format(ORDER, "302", 101));
        assertEquals("企业尚未通过审核，暂不能交易", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
