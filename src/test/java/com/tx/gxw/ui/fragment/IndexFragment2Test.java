package com.tx.gxw.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tx.gxw.AppTest;
import com.tx.gxw.R;
import com.tx.gxw.ui.activity.MainActivity;
import com.tx.gxw.ui.activity.ProDetailActivity;
import com.tx.gxw.ui.activity.RegisterActivity;
import com.tx.gxw.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home (MainActivity's first tab): banners, recommended beef, price trends, message, dial. */
public class IndexFragment2Test extends AppTest {

    public static final String RECOMMENDS = "[{\"name\":\"澳洲牛肉\",\"prorecList\":[{\"proId\":\"101\",\"columnId\":2,"
            + "\"proName\":\"澳洲谷饲牛腩\",\"packSize\":\"27kg/箱\",\"expPrice\":\"52.00\",\"priceUnit\":\"元/KG\"}]}]";

    private MainActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.tx.gxw");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        settle();
        return main;
    }

    /** The home list scrolled to its footer (region radios, trends, message box). */
    private static RecyclerView footer(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rv_index_beef_recommend);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** The trends after the footer's one-second delay. */
    private void afterOneSecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    private static RecyclerView firstRecommendRow(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rv_index_beef_recommend);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(1).findViewById(R.id.rv_beef_recommend);
    }

    /** B1: a banner with a product opens its page; one without opens registration. */
    @Test
    public void opensBanners() throws Exception {
        login("boss01", 1, 1);
        reply("/gxw/api/home/getBanners", "[{\"bannerURL\":\"http://h/mFresh/detail.html?proId=101&columnId=2\"},"
                + "{\"bannerURL\":\"register\"}]");
        MainActivity main = start();
        assertEquals("1", request("/gxw/api/home/getBanners").getRequestUrl().queryParameter("bannerType"));
        ViewGroup banner = main.findViewById(R.id.banner_index);
        assertEquals(2, banner.getChildCount());

        click(banner.getChildAt(0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("proId=101&columnId=2&token=t-boss01&userpin=boss01", next.getStringExtra("pro_details"));
        click(banner.getChildAt(1));
        assertEquals(RegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** B2: recommended beef by country, priced for an audited user, opens the product. */
    @Test
    public void opensRecommendedBeef() throws Exception {
        login("boss01", 1, 1);
        SPUtil.putBoolean(RuntimeEnvironment.getApplication(), "user_is_audit", true);
        reply("/gxw/api/product/country/recommends", RECOMMENDS);
        MainActivity main = start();
        RecyclerView row = firstRecommendRow(main);
        View item = row.getChildAt(0);
        assertEquals("澳洲谷饲···约27kg/箱", ((TextView) item.findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals("￥52.00 ", ((TextView) item.findViewById(R.id.tv_item_price)).getText().toString());

        click(item);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("proId=101&columnId=2&token=t-boss01&userpin=boss01", next.getStringExtra("pro_details"));
    }

    /** B3: one second after start Beijing's product names become tabs with the first one's trends; then another city and tab. */
    @Test
    public void showsPriceTrends() throws Exception {
        reply("/gxw/api/home/trendProNames", "[{\"proName\":\"牛腩\"},{\"proName\":\"牛腱\"}]");
        reply("/gxw/api/home/trends", "[{\"proName\":\"牛腩\",\"price\":\"52.60\",\"differ\":-0.2,\"packAttr\":\"元/KG\","
                + "\"priceTime\":\"2025-06-06 \"}]");
        MainActivity main = start();
        assertTrue(requests("/gxw/api/home/trendProNames").isEmpty());
        afterOneSecond();
        HttpUrl names = request("/gxw/api/home/trendProNames").getRequestUrl();
        assertEquals("北京", names.queryParameter("area"));
        assertEquals("99", names.queryParameter("pageSize"));
        HttpUrl trends = request("/gxw/api/home/trends").getRequestUrl();
        assertEquals("北京|牛腩|10", trends.queryParameter("area") + "|" + trends.queryParameter("proName") + "|" + trends.queryParameter("pageSize"));

        footer(main);
        TabLayout tabs = main.findViewById(R.id.tb_pro_name);
        assertEquals(2, tabs.getTabCount());
        assertEquals("牛腱", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_trand_name)).getText().toString());
        RecyclerView rows = main.findViewById(R.id.rv_trends);
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("￥52.60", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("-0.2", ((TextView) row.findViewById(R.id.tv_diff)).getText().toString());
        assertEquals("2025-06-06", ((TextView) row.findViewById(R.id.tv_trends_price_time)).getText().toString());

        click(main.findViewById(R.id.rb_sh));
        settle();
        assertEquals("上海", request("/gxw/api/home/trendProNames").getRequestUrl().queryParameter("area"));
        footer(main);
        tabs.getTabAt(1).select();
        settle();
        trends = request("/gxw/api/home/trends").getRequestUrl();
        assertEquals("上海|牛腱", trends.queryParameter("area") + "|" + trends.queryParameter("proName"));
    }

    /** B4: a logged-in user's cooperation message is sent and the box emptied. */
    @Test
    public void leavesMessage() throws Exception {
        login("boss01", 1, 1);
        MainActivity main = start();
        footer(main);
        EditText box = main.findViewById(R.id.et_msg_leave);
        box.setText("想合作进口牛肉");
        click(main.findViewById(R.id.bt_submit_msg_leave));
        settle();
        assertEquals("{\"remark\":\"想合作进口牛肉\"}", request("/gxw/api/purchase/purchaseLeaveWord").getBody().readUtf8());
        assertEquals("t-boss01", request("/gxw/api/purchase/purchaseLeaveWord").getRequestUrl().queryParameter("token"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", box.getText().toString());
    }

    /** B5: "联系我们" opens the dialer on the service number. */
    @Test
    public void callsService() {
        MainActivity main = start();
        footer(main);
        click(main.findViewById(R.id.iv_lxwm));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** Products open only for an audited account: others get the audit text, a logged-out user the login dialog. */
    @Test
    public void gatesProductsOnAudit() throws Exception {
        login("boss01", 1, 0);
        reply("/gxw/api/home/getBanners", "[{\"bannerURL\":\"http://h/mFresh/detail.html?proId=101&columnId=2\"},{}]");
        reply("/gxw/api/product/country/recommends", RECOMMENDS);
        MainActivity main = start();
        ViewGroup banner = main.findViewById(R.id.banner_index);
        click(banner.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的账户正在等待审核", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        click(banner.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();

        SPUtil.gClear(main);
        click(firstRecommendRow(main).getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请您登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** No product names, or a refused reply, empty the tabs and trends and say so. */
    @Test
    public void emptiesTrendsOnNoNamesOrRefusal() throws Exception {
        reply("/gxw/api/home/trendProNames", "[{\"proName\":\"牛腩\"}]");
        reply("/gxw/api/home/trends", "[{\"proName\":\"牛腩\",\"price\":\"52.60\",\"differ\":0.8,\"packAttr\":\"元/KG\",\"priceTime\":\"6-06\"}]");
        MainActivity main = start();
        afterOneSecond();
        footer(main);
        TabLayout tabs = main.findViewById(R.id.tb_pro_name);
        RecyclerView rows = main.findViewById(R.id.rv_trends);
        assertEquals(1, rows.getAdapter().getItemCount());

        reply("/gxw/api/home/trendProNames", "[]");
        click(main.findViewById(R.id.rb_tj));
        settle();
        assertEquals("获取数据为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tabs.getTabCount());
        assertEquals(0, rows.getAdapter().getItemCount());

        reply("/gxw/api/home/trendProNames", "[{\"proName\":\"牛腩\"}]");
        click(main.findViewById(R.id.rb_gz));
        settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        reply("/gxw/api/home/trendProNames", 500, "系统错误", "null");
        click(main.findViewById(R.id.rb_sz));
        settle();
        assertTrue(ShadowToast.showedToast("系统错误"));
        assertEquals(0, tabs.getTabCount());
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    /** An empty message is not sent; a logged-out user is asked to log in first. */
    @Test
    public void messageNeedsTextAndLogin() throws Exception {
        MainActivity main = start();
        footer(main);
        click(main.findViewById(R.id.bt_submit_msg_leave));
        ((EditText) main.findViewById(R.id.et_msg_leave)).setText("合作");
        click(main.findViewById(R.id.bt_submit_msg_leave));
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请登录后再留言", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(requests("/gxw/api/purchase/purchaseLeaveWord").isEmpty());
    }
}
