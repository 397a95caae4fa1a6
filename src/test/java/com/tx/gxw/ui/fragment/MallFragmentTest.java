package com.tx.gxw.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tx.gxw.AppTest;
import com.tx.gxw.R;
import com.tx.gxw.ui.activity.MainActivity;
import com.tx.gxw.ui.activity.ProDetailActivity;
import com.tx.gxw.utils.SPUtil;
import com.tx.gxw.view.FruitFilterConditionsDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The beef mall tab of MainActivity, its spot, futures and intention malls and its purchasing-agent form;
 * the fruit mall. A phone-sized screen, so that one row does not fill a list and ask for its next page at once.
 */
@Config(qualifiers = "h800dp")
public class MallFragmentTest extends AppTest {

    static final String SEARCH = "/gxw/api/product/search";
    static final String PARAMS = "/gxw/api/product/searchParams";
    static final String SPOT = "[{\"proId\":\"101\",\"columnId\":2,\"dealType\":301,\"proName\":\"澳洲谷饲牛腩\",\"expPrice\":\"52.00\"}]";
    static final String CONDITIONS = "[{\"attrName\":\"部位\",\"valData\":[{\"valueName\":\"牛腩\"},{\"valueName\":\"牛腱\"}]},"
            + "{\"attrName\":\"产地\",\"valData\":[{\"valueName\":\"澳洲\"}]}]";

    MainActivity main;
    View mall;

    /** Starts the app, taps the beef tab and returns its page at this position. */
    View openBeefMall(int position) {
        main = launchMain().get();
        ((RadioButton) main.findViewById(R.id.rb_beef)).setChecked(true);
        settle();
        mall = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter()).getItem(1).getView();
        return tab(position);
    }

    View tab(int position) {
        ((TabLayout) mall.findViewById(R.id.tabLayout)).getTabAt(position).select();
        settle();
        return ((FragmentPagerAdapter) ((ViewPager) mall.findViewById(R.id.viewPager)).getAdapter()).getItem(position).getView();
    }

    static View row(View page, int i) {
        return ((RecyclerView) page.findViewById(R.id.recyclerView)).getChildAt(i);
    }

    String body() throws InterruptedException {
        return request(SEARCH).getBody().readUtf8();
    }

    /** Each of the three mall tabs lists its own deal type, labelled, with the price hidden before audit. */
    @Test
    public void browsesSpotFuturesAndIntentionMalls() throws Exception {
        reply(SEARCH, SPOT);
        View spot = openBeefMall(0);
        String sent = body();
        for (String p : new String[]{"\"dealType\":\"301\"", "\"pageNo\":\"1\"", "\"pageSize\":\"5\"", "\"platform\":\"2\"", "\"sort\":\"1_asc\""}) {
            assertTrue(sent, sent.contains(p));
        }
        assertFalse(sent.contains("qp"));
        assertEquals("澳洲谷饲牛腩", text(row(spot, 0), R.id.tv_goods_name));
        assertEquals("现货采购", text(row(spot, 0), R.id.tv_goods_label));
        assertEquals("···", text(row(spot, 0), R.id.tv_goods_price));

        reply(SEARCH, "[{\"proId\":\"201\",\"dealType\":201,\"proName\":\"阿根廷眼肉\",\"shipTime\":\"2025-07-10\",\"arrivalTime\":\"2025-08-20\"}]");
        View futures = tab(1);
        assertTrue(body().contains("\"dealType\":\"201\""));
        assertEquals("期货采购", text(row(futures, 0), R.id.tv_goods_label));
        assertEquals("国外口岸发货：2025-07-10", text(row(futures, 0), R.id.tv_ship_time));

        reply(SEARCH, "[{\"proId\":\"301\",\"dealType\":101,\"proName\":\"乌拉圭牛腩\",\"arrivalTime\":\"2025-10-01\"}]");
        View intention = tab(2);
        assertTrue(body().contains("\"dealType\":\"101\""));
        assertEquals("意向采购", text(row(intention, 0), R.id.tv_goods_label));
        assertEquals("预计国内口岸到货：2025-10-01", text(row(intention, 0), R.id.tv_arrivak_time));
    }

    static String five() {
        StringBuilder five = new StringBuilder("[");
        for (int i = 0; i < 5; i++) five.append(i == 0 ? "" : ",").append("{\"proId\":\"").append(i).append("\",\"dealType\":301,\"proName\":\"牛").append(i).append("\"}");
        return five + "]";
    }

    /** Scrolls the page's list to its end and, before the next page is back, sorts by price; returns the rows then listed. */
    static int sortWhileNextPageComes(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        click(page.findViewById(R.id.rl_price));
        settle();
        return list.getAdapter().getItemCount();
    }

    /** An empty first page says so; a sort while the next page is on its way starts again without rows twice; scrolling
     *  to the end asks for the next page until an empty one ends it. */
    @Test
    public void pagesUntilAnEmptyPage() throws Exception {
        reply(SEARCH, "[]");
        View spot = openBeefMall(0);
        assertEquals("暂无数据！", ShadowToast.getTextOfLatestToast());

        reply(SEARCH, five());
        click(spot.findViewById(R.id.rl_complex));
        settle();
        RecyclerView list = spot.findViewById(R.id.recyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(5, sortWhileNextPageComes(spot));
        reply(SEARCH, "[]");
        list.scrollToPosition(4);
        settle();
        assertTrue(body().contains("\"pageNo\":\"2\""));
        assertEquals("没有更多数据！", ShadowToast.getTextOfLatestToast());
        assertEquals(5, list.getAdapter().getItemCount());
    }

    /** Sales and price toggle ascending first, then descending, and picking one starts the other ascending again;
     *  综合 goes back to the default; each reloads page 1. */
    @Test
    public void sortsTheList() throws Exception {
        reply(SEARCH, SPOT);
        View spot = openBeefMall(0);
        int[] taps = {R.id.rl_sales_volume, R.id.rl_price, R.id.rl_sales_volume, R.id.rl_sales_volume, R.id.rl_price, R.id.rl_price,
                R.id.rl_complex};
        String[] sorts = {"2_asc", "3_asc", "2_asc", "2_desc", "3_asc", "3_desc", "1_asc"};
        for (int i = 0; i < taps.length; i++) {
            click(spot.findViewById(taps[i]));
            settle();
            String sent = body();
            assertTrue(sent, sent.contains("\"sort\":\"" + sorts[i] + "\"") && sent.contains("\"pageNo\":\"1\""));
        }
        assertTrue(spot.findViewById(R.id.tv_complex).isEnabled());
        assertFalse(spot.findViewById(R.id.tv_sales_volume).isEnabled());
    }

    /** The filter dialog lists the beef conditions; the chosen tags are sent as qp, and a later sort keeps them. */
    @Test
    public void filtersByTheChosenTags() throws Exception {
        reply(SEARCH, SPOT);
        reply(PARAMS, CONDITIONS);
        View spot = openBeefMall(0);
        click(spot.findViewById(R.id.rl_filter_condition));
        settle();
        assertTrue(request(PARAMS).getBody().readUtf8().contains("\"columnId\":\"2\""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FruitFilterConditionsDialog);
        assertEquals("部位", text(dialog, R.id.tv_attrName));
        click(dialog.findViewById(R.id.rl_title));
        click(((ViewGroup) dialog.findViewById(R.id.id_flowlayout)).getChildAt(0));
        assertEquals("牛腩", text(dialog, R.id.tv_attr_checked));
        choose("确定");
        settle();
        assertFalse(dialog.isShowing());
        String qp = "\"qp\":[{\"attrName\":\"部位\",\"valueNames\":[\"牛腩\"]}]";
        String sent = body();
        assertTrue(sent, sent.contains(qp));

        click(spot.findViewById(R.id.rl_price));
        settle();
        sent = body();
        assertTrue(sent, sent.contains(qp) && sent.contains("\"sort\":\"3_asc\""));
        // the conditions are kept: a second tap opens them again, still checked, without asking the server
        click(spot.findViewById(R.id.rl_filter_condition));
        settle();
        assertEquals(1, requests(PARAMS).size());
        assertEquals("牛腩", text(ShadowDialog.getLatestDialog(), R.id.tv_attr_checked));
    }

    /** No conditions or a refused call show a toast; as nothing is kept, the next tap asks again. */
    @Test
    public void filterConditionsMissing() throws Exception {
        reply(SEARCH, SPOT);
        reply(PARAMS, "[]");
        View spot = openBeefMall(0);
        click(spot.findViewById(R.id.rl_filter_condition));
        settle();
        assertEquals("筛选数据错误！", ShadowToast.getTextOfLatestToast());
        reply(PARAMS, 500, "系统繁忙", "null");
        click(spot.findViewById(R.id.rl_filter_condition));
        settle();
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
        assertEquals(2, requests(PARAMS).size());
    }

    /** A product opens its detail page with the login string; logged out, the user is asked to log in. */
    @Test
    public void opensAProduct() throws Exception {
        reply(SEARCH, SPOT);
        View spot = openBeefMall(0);
        click(row(spot, 0));
        settle();
        assertEquals("请您登录", message());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        login("boss01", 1, 1);
        click(row(spot, 0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("proId=101&columnId=2&token=t-boss01&userpin=boss01", next.getStringExtra("pro_details"));
    }

    static final String ORDER = "/gxw/api/purchase/purchaseOrder";
    static final int[] FIELDS = {R.id.et_company, R.id.et_phone, R.id.et_name, R.id.et_product_name, R.id.et_brand,
            R.id.et_spec, R.id.et_num, R.id.et_arrival_time, R.id.et_arrival_addr};

    static void fill(View page, String... values) {
        for (int i = 0; i < values.length; i++) ((TextView) page.findViewById(FIELDS[i])).setText(values[i]);
    }

    /** The company is prefilled, the arrival date is picked, and the request is sent; the form is then cleared. */
    @Test
    public void submitsAPurchasingRequest() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        login("boss01", 1, 1);
        SPUtil.putString(app, "company_name", "北京鲜达商贸有限公司");
        View form = openBeefMall(3);
        assertEquals("北京鲜达商贸有限公司", text(form, R.id.et_company));
        fill(form, "北京鲜达商贸有限公司", "13800000001", "张伟", "牛腩", "Teys", "27kg/箱", "10");
        ((TextView) form.findViewById(R.id.et_arrival_addr)).setText("北京");

        click(form.findViewById(R.id.et_arrival_time));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, 2);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        assertEquals(date, text(form, R.id.et_arrival_time));

        click(form.findViewById(R.id.tv_submit));
        settle();
        RecordedRequest sent = request(ORDER);
        assertEquals("token=t-boss01&userpin=boss01", sent.getRequestUrl().encodedQuery());
        String body = sent.getBody().readUtf8();
        for (String p : new String[]{"\"compName\":\"北京鲜达商贸有限公司\"", "\"phone\":\"13800000001\"", "\"name\":\"张伟\"",
                "\"productName\":\"牛腩\"", "\"categoryName\":\"27kg/箱\"", "\"className\":\"Teys\"", "\"buyNum\":\"10\"",
                "\"arrivalTime\":\"" + date + "\"", "\"arrivalAddress\":\"北京\"", "\"remark\":\"\""}) {
            assertTrue(body, body.contains(p));
        }
        assertEquals("代采成功", ShadowToast.getTextOfLatestToast());
        for (int id : FIELDS) assertEquals("", text(form, id));
    }

    /** An unapproved account gets the review dialog; then each empty field, a bad phone and a refused reply stop with a toast. */
    @Test
    public void checksTheFormBeforeSending() throws Exception {
        login("boss01", 1, 0);
        View form = openBeefMall(3);
        click(form.findViewById(R.id.tv_submit));
        settle();
        assertEquals("您的账户正在等待审核", message());

        SPUtil.putInt(RuntimeEnvironment.getApplication(), "auth_Status", 1);
        String[] toasts = {"请输入公司名称", "请输入手机号", "请输入您的称呼", "请输入产品名称", "请输入品牌", "请输入产品规格",
                "请输入数量", "请输入到货时间", "请输入到货地点", "您输入的手机号格式不正确"};
        String[] values = {"北京鲜达商贸有限公司", "1380000000", "张伟", "牛腩", "Teys", "27kg/箱", "10", "2030-01-01", "北京"};
        for (int i = 0; i < toasts.length; i++) {
            if (i > 0) fill(form, Arrays.copyOf(values, i));
            if (i < FIELDS.length) ((TextView) form.findViewById(FIELDS[i])).setText("  ");
            click(form.findViewById(R.id.tv_submit));
            settle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, requests(ORDER).size());

        reply(ORDER, 400, "企业尚未通过审核，暂不能交易", "null");
        fill(form, "北京鲜达商贸有限公司", "13800000001");
        click(form.findViewById(R.id.tv_submit));
        settle();
        assertEquals("企业尚未通过审核，暂不能交易", ShadowToast.getTextOfLatestToast());
        assertEquals("牛腩", text(form, R.id.et_product_name));
    }

    /** The fruit mall, made by its newInstance in a started activity, lists fruit, filters by the fruit conditions (a sort while
     *  the next page comes starts again without rows twice) and opens a product. */
    @Test
    public void fruitMallWorksFromNewInstance() throws Exception {
        reply(SEARCH, "[{\"proId\":\"103\",\"columnId\":1,\"dealType\":301,\"proName\":\"智利车厘子JJ\"}]");
        reply(PARAMS, CONDITIONS);
        login("boss01", 1, 1);
        main = launchMain().get();
        Fragment fruit = FruitMallFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fruit).commitNow();
        settle();
        mall = fruit.getView();
        View spot = tab(0);
        String sent = body();
        assertTrue(sent, sent.contains("\"platform\":\"1\"") && sent.contains("\"dealType\":\"301\""));
        assertEquals("智利车厘子JJ", text(row(spot, 0), R.id.tv_goods_name));

        click(spot.findViewById(R.id.rl_filter_condition));
        settle();
        assertTrue(request(PARAMS).getBody().readUtf8().contains("\"columnId\":\"1\""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.rl_title));
        click(((ViewGroup) dialog.findViewById(R.id.id_flowlayout)).getChildAt(1));
        choose("确定");
        settle();
        sent = body();
        assertTrue(sent, sent.contains("\"qp\":[{\"attrName\":\"部位\",\"valueNames\":[\"牛腱\"]}]") && sent.contains("\"platform\":\"1\""));
        reply(SEARCH, five());
        click(spot.findViewById(R.id.rl_complex));
        settle();
        assertEquals(5, sortWhileNextPageComes(spot));
        reply(SEARCH, "[{\"proId\":\"103\",\"columnId\":1,\"dealType\":301,\"proName\":\"智利车厘子JJ\"}]");
        click(spot.findViewById(R.id.rl_complex));
        settle();

        click(row(spot, 0));
        assertEquals("proId=103&columnId=1&token=t-boss01&userpin=boss01", shadowOf(main).getNextStartedActivity().getStringExtra("pro_details"));
        tab(1);
        assertTrue(body().contains("\"dealType\":\"201\""));
    }
}
