/*
 * Robolectric tests that drive the orders page of MainActivity, reached through the centre radio
 * button and the second tab of the centre TabLayout, against a mock HTTP backend. Each test queues
 * JSON replies with reply, opens the page with openOrders, taps rows or dialog controls, then
 * checks the requests recorded for each API path together with the views, toasts and started
 * activities. order and list build the rows that the list endpoint returns. rows, row and layOut
 * force a measure and layout so that view holders exist for the positions being read. Login,
 * replies, recorded requests, settling and clicks come from AppTest, and the lading-bill fixtures
 * come from PickUpActivityTest.
 */
package com.tx.gxw.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tx.gxw.AppTest;
import com.tx.gxw.R;
import com.tx.gxw.ui.activity.MainActivity;
import com.tx.gxw.ui.activity.PickUpActivity;
import com.tx.gxw.ui.activity.TradeInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import static com.tx.gxw.ui.activity.PickUpActivityTest.DETAIL;
import static com.tx.gxw.ui.activity.PickUpActivityTest.LADING;
import static com.tx.gxw.ui.activity.PickUpActivityTest.bill;
import static com.tx.gxw.ui.activity.PickUpActivityTest.delivered;
import static com.tx.gxw.ui.activity.PickUpActivityTest.detail;
import static com.tx.gxw.ui.activity.PickUpActivityTest.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders page (centre tab, page "交易信息") and its actions. */
public class OrderListFragmentTest extends AppTest {

    /**
     * Every endpoint path in these tests is this prefix plus a path, so request and reply calls
     * must use the same concatenation to match.
     */
    static final String API = "/gxw/api/";
    static final String LIST = API + "order/queryOrderList";
    /**
     * A type-301 order in status 207 with nothing paid; listsOrdersWhenShown shows that it gets an
     * enabled tick box and the pay, offline pay, credit, cancel and logistics buttons, so most
     * action tests start from it.
     */
    static final String SPOT = order("GX1", 301, 207, "");

    /**
     * Set by openOrders; page, row, rows and attachReceipt all read it, so they work only after
     * openOrders has run.
     */
    MainActivity main;

    /**
     * The product, unit price 380.00, quantity 2 and total 760.00 are fixed; orderStatusDesc is
     * "S" plus the status, so order("GX1", 301, 208, "") shows "S208", which tests read back. more
     * is pasted before the closing brace, so earnest and isPay given there repeat keys already
     * present, and the assertions expect the later value to be used.
     */
    static String order(String no, int type, int status, String more) {
        return "{\"orderNo\":\"" + no + "\",\"orderType\":" + type + ",\"orderStatus\":" + status
                + ",\"orderStatusDesc\":\"S" + status + "\",\"productName\":\"智利车厘子\",\"productPlace\":\"智利\","
                + "\"packSize\":\"5kg/箱\",\"unitPrice\":\"380.00\",\"proId\":\"103\",\"columnId\":1,\"buyNum\":2,\"postFee\":10,"
                + "\"totalPrice\":\"760.00\",\"earnest\":\"0.00\",\"isPay\":0,\"isPayE\":0,\"isPayF\":0,\"isEval\":0" + more + "}";
    }

    /**
     * With no arguments this gives "[]", the empty page that emptyFirstPageTakesOffTheRows sends.
     */
    static String list(String... orders) {
        return "[" + android.text.TextUtils.join(",", orders) + "]";
    }

    /** Logs in, starts the launcher and opens the centre tab's orders page on these orders. */
    MainActivity openOrders(int role, String... orders) {
        // The role decides the buttons: 1 sees them all, 3 is refused delivery and 4 gets no pay
        // buttons (see rolesLimitTheActions); user boss01 sends token t-boss01.
        login("boss01", role, 1);
        // The reply must be queued before launch, because the page asks for its list as soon as it
        // is shown.
        reply(LIST, list(orders));
        main = launchMain().get();
        ((RadioButton) main.findViewById(R.id.rb_centre)).setChecked(true);
        // Each settle lets the switch take effect, first creating the centre pager and then, after
        // tab 1 is selected, letting the list reply arrive and bind.
        settle();
        ((TabLayout) main.findViewById(R.id.tab_center)).getTabAt(1).select();
        settle();
        return main;
    }

    /**
     * The centre pager can hold more than one page, so the child that contains a recyclerView is
     * taken to be the orders page; if none does, an AssertionError ends the test.
     */
    View page() {
        ViewGroup pager = main.findViewById(R.id.vp_center);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.recyclerView) != null) return pager.getChildAt(i);
        }
        throw new AssertionError("no orders page");
    }

    RecyclerView rows() {
        // The height of 30000 is large enough that far rows, such as position 20 in
        // loadsMorePagesAndActionsKeepThem, get holders; ticksStayWithTheirOrders uses 800 instead
        // so that rows are reused.
        return layOut(page().findViewById(R.id.recyclerView), 30000);
    }

    /** Lays the list out this tall, as a frame would after a change or a scroll. */
    static RecyclerView layOut(RecyclerView rv, int height) {
        // Both specs are EXACTLY, 1080 wide and the given height tall; the layout that follows is
        // what binds holders for the rows that fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
        return rv;
    }

    View row(int position) {
        // findViewHolderForAdapterPosition gives null for a position that was not laid out, so
        // asking for such a row fails here with a NullPointerException.
        return rows().findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean shown(View v, int id) {
        // Only VISIBLE counts, so GONE and INVISIBLE both read as hidden; an id that the row does
        // not contain throws.
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static Dialog dialog() {
        // This is the latest dialog from anywhere in the app, so read it right after the click
        // that opens the dialog you want.
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /** Picks a receipt from the gallery in the open order dialog; the system answers MainActivity. */
    void attachReceipt(Dialog orderDialog) throws Exception {
        // The storage permission is granted before the click, because the receipt picker needs it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(orderDialog.findViewById(R.id.iv_pay_certify_bt));
        choose("相册");
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The gallery choice must start an ACTION_PICK for a result; its intent is reused below to
        // deliver the answer.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File image = photo(main.getCacheDir(), "receipt.jpg");
        // Queued before the result is delivered, because the picked image is uploaded at once; id
        // 77 comes back later as facId in the payment requests.
        reply(API + "payment/uploadFromApp", "{\"id\":\"77\",\"visitUrl\":\"http://127.0.0.1:1/files/77\"}");
        // The result goes to main, since the system answers the activity and not the dialog.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        settle();
        String upload = request(API + "payment/uploadFromApp").getBody().readUtf8();
        // The multipart body must carry a part named photo and the user boss01.
        assertTrue(upload.contains("name=\"photo\"") && upload.contains("boss01"));
        // The receipt preview becomes visible only after the upload reply arrives.
        assertEquals(View.VISIBLE, orderDialog.findViewById(R.id.iv_pay_certify).getVisibility());
    }

    /** An anonymous start neither asks for orders nor shows "未登录". */
    @Test
    public void anonymousStartAsksNoOrders() throws Exception {
        launchMain();
        // Without a login, launching must not call the list endpoint at all.
        assertTrue(requests(LIST).isEmpty());
        assertFalse(ShadowToast.showedToast("未登录"));
    }

    /** The orders page loads when shown; its row shows the order and the buttons its status allows. */
    @Test
    public void listsOrdersWhenShown() throws Exception {
        // The second order is an intention order (type 101, status 201) with a deposit of 45.00,
        // which is read back as row 1.
        openOrders(1, SPOT, order("GX2", 101, 201, ",\"earnest\":\"45.00\""));
        HttpUrl url = request(LIST).getRequestUrl();
        assertEquals(1, requests(LIST).size());
        assertEquals("t-boss01", url.queryParameter("token"));
        assertEquals("1", url.queryParameter("pageNo"));
        // The first load asks for page 1 with 20 rows, the page size that
        // loadsMorePagesAndActionsKeepThem relies on.
        assertEquals("20", url.queryParameter("pageSize"));
        View spot = row(0);
        // Place, pack, unit price with 元/箱, and quantity are joined with " | ".
        assertEquals("智利 | 5kg/箱 | 380.00元/箱 | 2", text(spot, R.id.tv_order_details));
        assertEquals("￥760.00", text(spot, R.id.tv_total_price));
        assertTrue(spot.findViewById(R.id.cb_order_code).isEnabled());
        for (int id : new int[]{R.id.bt_xx_pay, R.id.bt_pay, R.id.bt_payment_days, R.id.bt_cancel_order, R.id.bt_apply_logistics}) {
            assertTrue(shown(spot, id));
        }
        assertFalse(shown(spot, R.id.bt_pic_code));
        View intention = row(1);
        assertEquals("订金(元)：45.00", text(intention, R.id.tv_dj));
        assertEquals("线下付订金", text(intention, R.id.bt_xx_pay));
        assertTrue(shown(intention, R.id.bt_pay_cash));
        // Unlike the spot order in row 0, the intention order cannot be ticked for merge pay.
        assertFalse(intention.findViewById(R.id.cb_order_code).isEnabled());
    }

    /** A full page asks for the next; actions then ask back every loaded page. */
    @Test
    public void loadsMorePagesAndActionsKeepThem() throws Exception {
        // 20 orders fill a whole page of pageSize 20, which is what makes the list ask for page 2.
        String[] page = new String[20];
        for (int i = 0; i < 20; i++) page[i] = order("GX" + i, 301, 207, "");
        openOrders(1, page);
        // Page 2 holds one order, so 21 rows are loaded in all.
        reply(LIST, list(order("GX99", 301, 207, "")));
        // This layout reaches the end of the list, which triggers the next page; settle lets that
        // reply arrive.
        rows();
        settle();
        assertEquals("2", request(LIST).getRequestUrl().queryParameter("pageNo"));
        assertEquals(21, rows().getAdapter().getItemCount());
        reply(API + "order/cancelOrder", list(SPOT));
        click(row(20).findViewById(R.id.bt_cancel_order));
        ((AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        // With two pages of 20 loaded, the action asks for pageNo 1 and pageSize 2 × 20 = 40, so
        // its reply can stand for every loaded row.
        assertEquals("GX99 1 40", sent(request(API + "order/cancelOrder"), "orderNo", "pageNo", "pageSize"));
    }

    /** A first page that comes back empty (another account's company), on refresh or pull, takes the old rows off. */
    @Test
    public void emptyFirstPageTakesOffTheRows() throws Exception {
        openOrders(1, SPOT);
        // The row view is kept from before the refresh; once an empty page arrives, tapping it
        // must open nothing.
        View stale = row(0);
        reply(LIST, "[]");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("order_center"));
        settle();
        // Started intents queue up in ShadowActivity, so the assertNull at the end covers both
        // taps on stale rows.
        click(stale);
        // The list is refilled so that the pull-to-refresh path also starts from a shown row.
        reply(LIST, list(SPOT));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("order_center"));
        settle();
        stale = row(0);
        reply(LIST, "[]");
        // onRefresh is called on the fragment directly, as a pull gesture would call it.
        CenterFragmentTest.centrePage(main, OrderListFragment.class).onRefresh();
        settle();
        click(stale);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A placed order ("order_center") refreshes the orders page that shows. */
    @Test
    public void placedOrderRefreshesTheList() throws Exception {
        openOrders(1, SPOT);
        // The new first row GX2 shows that the rows were replaced and not just kept.
        reply(LIST, list(order("GX2", 301, 207, ""), SPOT));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("order_center"));
        settle();
        // Two list requests: the one made on opening and the one made for the broadcast.
        assertEquals(2, requests(LIST).size());
        assertEquals("GX2", text(row(0), R.id.cb_order_code));
    }

    /** Finance staff may not take delivery; business staff see no pay buttons and may not merge-pay. */
    @Test
    public void rolesLimitTheActions() throws Exception {
        // Status 107 with isPay 1 shows the confirm-receipt button, which role 3 may tap but is
        // refused.
        openOrders(3, order("GX7", 301, 107, ",\"isPay\":1"));
        click(row(0).findViewById(R.id.bt_ok_take));
        assertTrue(ShadowToast.showedToast("您没有确认收货权限"));
        // The first activity is finished before openOrders logs in again as role 4 and launches a
        // new MainActivity.
        main.finish();
        openOrders(4, SPOT);
        assertFalse(shown(row(0), R.id.bt_pay));
        assertFalse(shown(row(0), R.id.bt_xx_pay));
        assertTrue(shown(row(0), R.id.bt_cancel_order));
        click(page().findViewById(R.id.tv_all_pay));
        settle();
        assertTrue(ShadowToast.showedToast("您没有付款权限"));
        // A refused merge pay must not even ask for the amount.
        assertTrue(requests(API + "payment/queryMoney").isEmpty());
    }

    /** Tapping an order opens its trade page with the order number and the login. */
    @Test
    public void opensTradeInfo() throws Exception {
        openOrders(1, SPOT);
        click(row(0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("GX1", next.getStringExtra("orderNo"));
        // The trade page is built from the started intent, and its WebView URL must carry orderNo,
        // token and userpin.
        TradeInfoActivity trade = Robolectric.buildActivity(TradeInfoActivity.class, next).setup().get();
        String url = shadowOf((android.webkit.WebView) trade.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/mFresh/trade.html?orderNo=GX1&token=t-boss01&userpin=boss01"));
    }

    /** Paying online asks the amount, then the billing service; its unpaid answer is shown. */
    @Test
    public void paysOnline() throws Exception {
        openOrders(1, SPOT);
        reply(API + "payment/queryPaymentInfo", "{\"orderNo\":\"GX1\",\"productName\":\"智利车厘子\",\"amount\":\"760.00\"}");
        // A 400 reply with a message: that message must be shown as a toast, and the pay dialog
        // must close.
        reply(API + "payment/payByOnLine", 400, "在线支付暂未开通", "null");
        click(row(0).findViewById(R.id.bt_pay));
        settle();
        assertEquals("GX1", request(API + "payment/queryPaymentInfo").getRequestUrl().queryParameter("orderNo"));
        Dialog pay = dialog();
        assertEquals("760.00", text(pay, R.id.tv_pay_total_price));
        click(pay.findViewById(R.id.tv_pay));
        settle();
        assertTrue(ShadowToast.showedToast("在线支付暂未开通"));
        assertFalse(pay.isShowing());
        // The amount comes from queryPaymentInfo, and pageSize 20 matches the single page loaded.
        assertEquals("760.00 20", sent(request(API + "payment/payByOnLine"), "amount", "pageSize"));
    }

    /** Offline payment needs a remark and a receipt image, then sends both. */
    @Test
    public void paysOfflineWithReceipt() throws Exception {
        openOrders(1, SPOT);
        click(row(0).findViewById(R.id.bt_xx_pay));
        Dialog d = dialog();
        assertEquals("GX1", text(d, R.id.et_order));
        // The order number is filled in and locked; the merge flow fills it with joined numbers
        // instead.
        assertFalse(d.findViewById(R.id.et_order).isEnabled());
        click(d.findViewById(R.id.tv_order));
        // An empty remark is reported inside the dialog, and nothing is sent.
        assertEquals("请输入附加信息", text(d, R.id.tv_msg));
        type(d, R.id.et_remark, "转账尾号1234");
        click(d.findViewById(R.id.tv_order));
        assertTrue(ShadowToast.showedToast("请上传图片"));
        // A remark alone is not enough: no request goes out until a receipt has been uploaded.
        assertTrue(requests(API + "payment/payByLine").isEmpty());

        attachReceipt(d);
        reply(API + "payment/payByLine", list(order("GX1", 301, 208, "")));
        click(d.findViewById(R.id.tv_order));
        settle();
        // facId is the id 77 from the upload reply, sent together with the typed remark.
        assertEquals("77 转账尾号1234", sent(request(API + "payment/payByLine"), "facId", "remark"));
        assertFalse(d.isShowing());
        // The row takes its new status from the payment reply, without a separate list request.
        assertEquals("S208", text(row(0), R.id.tv_order_statu));
    }

    /** Ticked spot orders are paid together, online (unpaid answer shown) or offline with a receipt. */
    @Test
    public void mergePays() throws Exception {
        // GX3 (status 209, already paid) is never ticked, so only GX1 and GX2 should be sent.
        openOrders(1, SPOT, order("GX2", 301, 207, ""), order("GX3", 301, 209, ",\"isPay\":1"));
        click(row(0).findViewById(R.id.cb_order_code));
        click(row(1).findViewById(R.id.cb_order_code));
        reply(API + "payment/queryMoney", "{\"list\":[{\"orderNo\":\"GX1\",\"amount\":\"760.00\"},"
                + "{\"orderNo\":\"GX2\",\"amount\":\"380.00\"}],\"totalAmount\":\"1140.00\"}");
        reply(API + "payment/mergePayment", 400, "在线支付暂未开通", "null");
        click(page().findViewById(R.id.tv_all_pay));
        settle();
        // The ticked order numbers are joined with commas.
        assertEquals("GX1,GX2", request(API + "payment/queryMoney").getRequestUrl().queryParameter("orderNo"));
        Dialog merge = dialog();
        assertEquals("1140.00", text(merge, R.id.tv_merge_total_price));
        click(merge.findViewById(R.id.tv_pay_by_online));
        settle();
        assertTrue(ShadowToast.showedToast("在线支付暂未开通"));
        assertEquals("1", sent(request(API + "payment/mergePayment"), "isOnline"));

        // The merge dialog is opened again for the offline path; tv_pay_no_by_online replaces it
        // with the offline form.
        click(page().findViewById(R.id.tv_all_pay));
        settle();
        click(dialog().findViewById(R.id.tv_pay_no_by_online));
        Dialog offline = dialog();
        assertEquals("GX1,GX2", text(offline, R.id.et_order));
        type(offline, R.id.et_remark, "合并转账");
        click(offline.findViewById(R.id.tv_order));
        assertTrue(ShadowToast.showedToast("请上传图片"));
        // The count stays at 1: the missing receipt blocked the second merge request.
        assertEquals(1, requests(API + "payment/mergePayment").size());
        attachReceipt(offline);
        reply(API + "payment/mergePayment", list(order("GX1", 301, 208, ""), order("GX2", 301, 208, "")));
        click(offline.findViewById(R.id.tv_order));
        settle();
        // Offline merge sends isOnline 0, the receipt id and the same joined numbers.
        assertEquals("0 77 GX1,GX2", sent(request(API + "payment/mergePayment"), "isOnline", "facId", "orderNo"));
        assertTrue(ShadowToast.showedToast("支付成功"));
        // The reply's two orders replace all three rows, so 2 remain.
        assertEquals(2, rows().getAdapter().getItemCount());
    }

    /** A tick stays with its order when the list scrolls and rows are reused. */
    @Test
    public void ticksStayWithTheirOrders() throws Exception {
        String[] orders = new String[12];
        for (int i = 0; i < 12; i++) orders[i] = order("GX" + i, 301, 207, "");
        openOrders(1, orders);
        // At 800 tall only a few rows have holders, so scrolling must reuse them.
        RecyclerView rv = layOut(page().findViewById(R.id.recyclerView), 800);
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_order_code));
        // 30 steps of 200 scroll as far as 6000, enough to bring position 11 on screen; the scroll
        // back up reuses the rows again.
        for (int i = 0; i < 30; i++) rv.scrollBy(0, 200);
        click(rv.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.cb_order_code));
        for (int i = 0; i < 30; i++) rv.scrollBy(0, -200);
        click(page().findViewById(R.id.tv_all_pay));
        settle();
        // Only the two orders that were tapped are sent, so no reused row carried a tick to
        // another order.
        assertEquals("GX0,GX11", request(API + "payment/queryMoney").getRequestUrl().queryParameter("orderNo"));
    }

    /** A credit period needs a remark. */
    @Test
    public void appliesForCredit() throws Exception {
        openOrders(1, SPOT);
        click(row(0).findViewById(R.id.bt_payment_days));
        Dialog d = dialog();
        // The title really has those spaces, so the comparison is exact.
        assertEquals("  账 期", text(d, R.id.tv_d_title));
        click(d.findViewById(R.id.tv_order));
        assertEquals("请输入附加信息", text(d, R.id.tv_msg));
        // The credit reply puts the order in status 105, which the row then shows.
        reply(API + "credit/applyCredit", list(order("GX1", 301, 105, "")));
        type(d, R.id.et_remark, "月结");
        click(d.findViewById(R.id.tv_order));
        settle();
        assertEquals("月结", sent(request(API + "credit/applyCredit"), "remark"));
        assertEquals("S105", text(row(0), R.id.tv_order_statu));
    }

    /** Logistics needs a title (the product name, editable) and a text. */
    @Test
    public void appliesForLogistics() throws Exception {
        openOrders(1, SPOT);
        click(row(0).findViewById(R.id.bt_apply_logistics));
        Dialog d = dialog();
        assertEquals("智利车厘子", text(d, R.id.et_order));
        // Clearing the prefilled product name must give the title prompt, even though a text is
        // present.
        type(d, R.id.et_order, "");
        type(d, R.id.et_remark, "请安排冷链");
        click(d.findViewById(R.id.tv_order));
        assertEquals("请输入标题", text(d, R.id.tv_msg));
        reply(API + "message/sendLogisticMessage", list(SPOT));
        type(d, R.id.et_order, "车厘子冷链");
        click(d.findViewById(R.id.tv_order));
        settle();
        // messageType 2 is sent with the typed subject and text.
        assertEquals("车厘子冷链 请安排冷链 2", sent(request(API + "message/sendLogisticMessage"), "subject", "message", "messageType"));
        assertFalse(d.isShowing());
    }

    /** A refund sends its reason; a refused one is shown and closes the dialog. */
    @Test
    public void asksForRefund() throws Exception {
        // Status 209 with isPay 1 shows the refund button (and, in fillsLadingBill, the lading
        // bill button).
        openOrders(1, order("GX1", 301, 209, ",\"isPay\":1"));
        click(row(0).findViewById(R.id.bt_refund));
        Dialog d = dialog();
        assertEquals("原因", text(d, R.id.tv_remark_title));
        reply(API + "refund/refundByLine", 400, "订单当前不能退款", "null");
        type(d, R.id.et_remark, "质量问题");
        click(d.findViewById(R.id.tv_order));
        settle();
        assertEquals("质量问题", sent(request(API + "refund/refundByLine"), "remark"));
        assertTrue(ShadowToast.showedToast("订单当前不能退款"));
        assertFalse(d.isShowing());
        // A refused refund leaves the row as it was.
        assertEquals("S209", text(row(0), R.id.tv_order_statu));
    }

    /** Cancelling asks first, then sends and says so. */
    @Test
    public void cancelsOrder() throws Exception {
        openOrders(1, SPOT);
        click(row(0).findViewById(R.id.bt_cancel_order));
        AlertDialog ask = (AlertDialog) dialog();
        assertEquals("是否取消订单", message());
        reply(API + "order/cancelOrder", list(order("GX1", 301, 103, "")));
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("GX1", sent(request(API + "order/cancelOrder"), "orderNo"));
        assertTrue(ShadowToast.showedToast("取消成功"));
        // The reply's status 103 removes the cancel button from the row.
        assertFalse(shown(row(0), R.id.bt_cancel_order));
    }

    /** Confirming receipt of a picked-up order. */
    @Test
    public void confirmsReceipt() throws Exception {
        openOrders(1, order("GX1", 301, 107, ",\"isPay\":1"));
        click(row(0).findViewById(R.id.bt_ok_take));
        AlertDialog ask = (AlertDialog) dialog();
        assertEquals("是否确认收货", message());
        // Status 115 after receipt is what shows the evaluate button.
        reply(API + "order/confirmReceipt", list(order("GX1", 301, 115, ",\"isPay\":1")));
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(ShadowToast.showedToast("确认收货成功"));
        assertTrue(shown(row(0), R.id.bt_evaluate));
    }

    /** Evaluating with the rating bars sends both scores and the text. */
    @Test
    public void evaluatesOrder() throws Exception {
        openOrders(1, order("GX1", 301, 115, ",\"isPay\":1"));
        click(row(0).findViewById(R.id.bt_evaluate));
        Dialog d = dialog();
        assertEquals("GX1", text(d, R.id.tv_order_no_e));
        // Tapping child 3 of the product rating bar gives score 3 + 1 = 4; the service score is
        // not touched and is sent as 5.
        click(((ViewGroup) d.findViewById(R.id.prb_pro)).getChildAt(3));
        type(d, R.id.et_ev_content, "很新鲜");
        reply(API + "order/evalOrder", list(order("GX1", 301, 115, ",\"isPay\":1,\"isEval\":1")));
        click(d.findViewById(R.id.tv_ev));
        settle();
        assertEquals("4 5 很新鲜", sent(request(API + "order/evalOrder"), "proScore", "serviceScore", "evalDesc"));
        assertTrue(ShadowToast.showedToast("评价成功"));
        // After isEval 1 comes back, the evaluate button goes away.
        assertFalse(shown(row(0), R.id.bt_evaluate));
    }

    /** "填写提货单" opens PickUpActivity with the order; the sent bill is shown back read-only. */
    @Test
    public void fillsLadingBill() throws Exception {
        openOrders(1, order("GX1", 301, 209, ",\"isPay\":1"));
        assertTrue(shown(row(0), R.id.bt_pic_code));
        click(row(0).findViewById(R.id.bt_pic_code));
        // Queued before PickUpActivity is built, because it asks for the order detail as it
        // starts.
        reply(DETAIL, detail(""));
        PickUpActivity pick = Robolectric.buildActivity(PickUpActivity.class, delivered(shadowOf(main).getNextStartedActivity())).setup().get();
        settle();
        assertEquals("填写提货单信息", text(pick, R.id.tv_title));
        assertEquals("GX1", request(DETAIL).getRequestUrl().queryParameter("orderNo"));
        assertEquals("760.00", text(pick, R.id.tv_order_total_price));
        fill(pick, "王五", "13900000009", "110105198003154515", "京A12345");
        // After the bill is sent, the detail is asked again (now with bill B1), and then the bill
        // itself through LADING.
        reply(DETAIL, detail("B1"));
        reply(LADING, bill(0));
        click(pick.findViewById(R.id.bt_pick_up));
        settle();
        RecordedRequest bill = request(API + "order/addladingBill");
        assertEquals("GX1 103 110105198003154515 京A12345", sent(bill, "orderNo", "proId", "cardNumber", "plateNumber"));
        // A new bill is sent with an empty landingBillId.
        assertEquals("", sent(bill, "landingBillId"));
        assertEquals("B1", request(LADING).getRequestUrl().queryParameter("ladingBillId"));
        assertEquals(View.VISIBLE, pick.findViewById(R.id.ll_in_pick_info).getVisibility());
        assertEquals("TH1", text(pick, R.id.tv_only_code));
        // Once the bill is shown read-only, the submit button reads 编辑.
        assertEquals("编辑", text(pick, R.id.bt_pick_up));
    }
}
