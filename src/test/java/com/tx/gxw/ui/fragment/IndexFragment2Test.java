/*
 * Drives MainActivity's first tab through Robolectric with stubbed server replies and checks both
 * the requests it makes and what it shows or starts. The helpers `footer`, `afterOneSecond` and
 * `firstRecommended` move the main looper or the home list so the views under test are bound
 * before they are read or clicked. The product and banner tests expect the same `DETAIL` extra.
 * The price-trend tests check that trends load only after one second and reload when a city radio
 * or a tab changes. The gating tests check that, without an audited login, no activity starts and
 * no message is sent.
 */
package com.tx.gxw.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tx.gxw.AppTest;
import com.tx.gxw.R;
import com.tx.gxw.ui.activity.MainActivity;
import com.tx.gxw.ui.activity.ProDetailActivity;
import com.tx.gxw.ui.activity.RegisterActivity;
import com.tx.gxw.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home (MainActivity's first tab): banners, recommended beef, price trends, message, dial. */
public class IndexFragment2Test extends AppTest {

    /**
     * One country group holding one product; its proId and columnId match the ones in `DETAIL`.
     */
    public static final String RECOMMENDS = "[{\"name\":\"澳洲牛肉\",\"prorecList\":[{\"proId\":\"101\",\"columnId\":2,"
            + "\"proName\":\"澳洲谷饲牛腩\",\"packSize\":\"27kg/箱\",\"expPrice\":\"52.00\",\"priceUnit\":\"元/KG\"}]}]";
    /**
     * The `pro_details` extra expected when any product opens: the product ids plus the token and
     * user pin that the test login gives boss01.
     */
    static final String DETAIL = "proId=101&columnId=2&token=t-boss01&userpin=boss01";

    /** The home list scrolled to its footer (cities, trends, message box). */
    private static void footer(MainActivity main) {
        // The city buttons, trend tabs and message box are bound only when the last row of this
        // list is on screen.
        RecyclerView list = main.findViewById(R.id.rv_index_beef_recommend);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Runs the pending layout pass so the footer views exist before `findViewById` looks for
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void afterOneSecond() {
        // Moves the main looper clock forward one second so the delayed trend request fires, then
        // lets its reply land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    private static View firstRecommended(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rv_index_beef_recommend);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Expects the second bound row of the home list to hold the nested beef list; its first
        // child is the first product card.
        return ((RecyclerView) list.getChildAt(1).findViewById(R.id.rv_beef_recommend)).getChildAt(0);
    }

    /** A banner with a product opens its page; one without opens registration. */
    @Test
    public void opensBanners() throws Exception {
        // Unlike the `login("boss01", 1, 0)` in `gatesProductsAndMessage`, which gets the
        // waiting-for-audit message, this login lets products open.
        login("boss01", 1, 1);
        // The first banner URL carries proId=101 and columnId=2; the second is just "register".
        reply("/gxw/api/home/getBanners", "[{\"bannerURL\":\"http://h/mFresh/detail.html?proId=101&columnId=2\"},{\"bannerURL\":\"register\"}]");
        MainActivity main = launchMain().get();
        assertEquals("1", sent(request("/gxw/api/home/getBanners"), "bannerType"));
        ViewGroup banner = main.findViewById(R.id.banner_index);
        click(banner.getChildAt(0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), next.getComponent().getClassName());
        // The ids come from the banner URL's query, and the token and user pin come from the
        // login.
        assertEquals(DETAIL, next.getStringExtra("pro_details"));
        click(banner.getChildAt(1));
        assertEquals(RegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Recommended beef by country, priced for an audited user, opens the product. */
    @Test
    public void opensRecommendedBeef() throws Exception {
        login("boss01", 1, 1);
        // Without this flag the price is hidden; with it, the price appears in the text checked
        // below.
        SPUtil.putBoolean(RuntimeEnvironment.getApplication(), "user_is_audit", true);
        reply("/gxw/api/product/country/recommends", RECOMMENDS);
        MainActivity main = launchMain().get();
        View item = firstRecommended(main);
        // The name is cut to four characters plus "···", the pack size gets the "约" prefix, and
        // the price is prefixed with "￥".
        assertEquals("澳洲谷饲···约27kg/箱 ￥52.00 ", text(item, R.id.tv_item_name, R.id.tv_item_price));
        click(item);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DETAIL, next.getStringExtra("pro_details"));
    }

    /** A second after start, Beijing's product names become tabs with the first one's trends; then another city and tab. */
    @Test
    public void showsPriceTrends() throws Exception {
        reply("/gxw/api/home/trendProNames", "[{\"proName\":\"牛腩\"},{\"proName\":\"牛腱\"}]");
        reply("/gxw/api/home/trends", "[{\"price\":\"52.60\",\"differ\":-0.2,\"priceTime\":\"2025-06-06 \"}]");
        MainActivity main = launchMain().get();
        // Nothing is asked for at launch; the names request waits for the one-second delay.
        assertTrue(requests("/gxw/api/home/trendProNames").isEmpty());
        afterOneSecond();
        // The default city is Beijing; the names are fetched with page size 99, and the trends for
        // the first name with page size 10.
        assertEquals("北京 99", sent(request("/gxw/api/home/trendProNames"), "area", "pageSize"));
        assertEquals("北京 牛腩 10", sent(request("/gxw/api/home/trends"), "area", "proName", "pageSize"));
        footer(main);
        TabLayout tabs = main.findViewById(R.id.tb_pro_name);
        assertEquals(2, tabs.getTabCount());
        assertEquals("牛腱", text(tabs.getTabAt(1).getCustomView(), R.id.tv_trand_name));
        RecyclerView rows = main.findViewById(R.id.rv_trends);
        assertEquals(1, rows.getChildCount());
        // The price, the signed difference and the trimmed time of the single reply row.
        assertEquals("￥52.60 -0.2 2025-06-06", text(rows.getChildAt(0), R.id.tv_price, R.id.tv_diff, R.id.tv_trends_price_time));

        // Changing city asks again for the product names of the new area.
        click(main.findViewById(R.id.rb_sh));
        settle();
        assertEquals("上海", sent(request("/gxw/api/home/trendProNames"), "area"));
        footer(main);
        // Selecting another tab fetches that name's trends in the city now chosen, not Beijing.
        tabs.getTabAt(1).select();
        settle();
        assertEquals("上海 牛腱", sent(request("/gxw/api/home/trends"), "area", "proName"));
    }

    /** A logged-in user's cooperation message is sent and the box emptied. */
    @Test
    public void leavesMessage() throws Exception {
        login("boss01", 1, 1);
        MainActivity main = launchMain().get();
        footer(main);
        EditText box = main.findViewById(R.id.et_msg_leave);
        box.setText("想合作进口牛肉");
        click(main.findViewById(R.id.bt_submit_msg_leave));
        settle();
        // The remark is sent together with the login token.
        assertEquals("想合作进口牛肉 t-boss01", sent(request("/gxw/api/purchase/purchaseLeaveWord"), "remark", "token"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", box.getText().toString());
    }

    /** "联系我们" opens the dialer on the service number. */
    @Test
    public void callsService() {
        MainActivity main = launchMain().get();
        footer(main);
        click(main.findViewById(R.id.iv_lxwm));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:4000000000", dial.getAction() + " " + dial.getDataString());
    }

    /** Products open only for an audited account (else the audit text or, logged out, the login dialog); an empty banner does
     *  nothing; an empty message is not sent and a logged-out one asks to log in. */
    @Test
    public void gatesProductsAndMessage() throws Exception {
        // This login is not audited, so product opens are refused with the audit message.
        login("boss01", 1, 0);
        // The second banner object has no URL at all.
        reply("/gxw/api/home/getBanners", "[{\"bannerURL\":\"http://h/mFresh/detail.html?proId=101&columnId=2\"},{}]");
        reply("/gxw/api/product/country/recommends", RECOMMENDS);
        MainActivity main = launchMain().get();
        ViewGroup banner = main.findViewById(R.id.banner_index);
        click(banner.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的账户正在等待审核", message());
        // The assertNull at the end confirms that this tap starts nothing.
        click(banner.getChildAt(1));
        footer(main);
        // An empty message box: `purchaseLeaveWord` is still empty at the later check, so this tap
        // sent nothing.
        click(main.findViewById(R.id.bt_submit_msg_leave));
        // Clearing the stored preferences logs the user out, so the next submit takes the
        // logged-out path.
        SPUtil.gClear(main);
        ((EditText) main.findViewById(R.id.et_msg_leave)).setText("合作");
        click(main.findViewById(R.id.bt_submit_msg_leave));
        settle();
        assertEquals("请登录后再留言", message());
        assertTrue(requests("/gxw/api/purchase/purchaseLeaveWord").isEmpty());
        click(firstRecommended(main));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请您登录", message());
        // Null means none of the taps above queued an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A refused or unreadable reply, or no product names, empty the tabs and trends and say so. */
    @Test
    public void emptiesTrendsOnRefusalOrNoNames() throws Exception {
        reply("/gxw/api/home/trendProNames", "[{\"proName\":\"牛腩\"}]");
        reply("/gxw/api/home/trends", "[{\"price\":\"52.60\",\"differ\":0.8,\"priceTime\":\"6-06\"}]");
        MainActivity main = launchMain().get();
        afterOneSecond();
        footer(main);
        TabLayout tabs = main.findViewById(R.id.tb_pro_name);
        RecyclerView rows = main.findViewById(R.id.rv_trends);
        // Baseline: one name gives one trend row before the failures below.
        assertEquals(1, rows.getAdapter().getItemCount());

        // A non-JSON body stands for an unreadable reply.
        replyBody("/gxw/api/home/trendProNames", "<html>502 Bad Gateway</html>");
        click(main.findViewById(R.id.rb_gz));
        settle();
        assertEquals(0, tabs.getTabCount());
        assertEquals(0, rows.getAdapter().getItemCount());
        // A good reply again refills the list, so an empty result does not block later loads.
        reply("/gxw/api/home/trendProNames", "[{\"proName\":\"牛腩\"}]");
        click(main.findViewById(R.id.rb_sh));
        settle();
        assertEquals(1, rows.getAdapter().getItemCount());

        // A refused reply: its message is shown as a toast, and the tabs and trends are emptied.
        reply("/gxw/api/home/trendProNames", 500, "系统错误", "null");
        click(main.findViewById(R.id.rb_sz));
        settle();
        assertTrue(ShadowToast.showedToast("系统错误"));
        assertEquals(0, tabs.getTabCount());
        assertEquals(0, rows.getAdapter().getItemCount());

        // Resets the toasts so the next check can only see a toast raised by the rb_tj tap.
        ShadowToast.reset();
        // An empty name list gives its own toast.
        reply("/gxw/api/home/trendProNames", "[]");
        click(main.findViewById(R.id.rb_tj));
        settle();
        assertEquals("获取数据为空", ShadowToast.getTextOfLatestToast());
    }
}
