/*
 * Exercises product search: opening it from the home tab's search icon, the request sent for a
 * keyword, how a hit row is labelled, and the intent that opens a product page. It also covers an
 * empty keyword, no hits, the keyboard's search key and a tap while logged out.
 */
package com.tx.gxw.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.tx.gxw.AppTest;
import com.tx.gxw.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTest {

    /**
     * One hit whose dealType 201 is expected to show as the "期货采购" label, and whose origin, pack
     * size and brand make up the description line.
     */
    static final String HITS = "[{\"proId\":\"201\",\"columnId\":2,\"proName\":\"阿根廷眼肉\",\"dealType\":201,"
            + "\"origin\":\"阿根廷\",\"packSize\":\"20kg/箱\",\"brand\":\"Swift\"}]";

    /** Home's search icon opens the search; a keyword lists products; a result opens its page; back closes it. */
    @Test
    public void searchesAndOpensResult() throws Exception {
        login("boss01", 1, 1);
        reply("/gxw/api/product/search", HITS);
        MainActivity main = launchMain().get();
        click(main.findViewById(R.id.iv_select));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_query_info)).setText(" 眼肉 ");
        click(search.findViewById(R.id.ll_query));
        settle();
        // The keyword is sent with the spaces around it trimmed, asking for the first page of ten.
        assertEquals("眼肉 1 10", sent(request("/gxw/api/product/search"), "kw", "pageNo", "pageSize"));
        View row = ((RecyclerView) search.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("阿根廷眼肉 期货采购 阿根廷 | 20kg/箱 | Swift", text(row, R.id.tv_goods_name, R.id.tv_goods_label, R.id.tv_goods_desc));

        click(row);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), next.getComponent().getClassName());
        // The product page gets one query-style string built from the hit's proId and columnId and
        // the login's token and userpin; login("boss01") yields the token t-boss01.
        assertEquals("proId=201&columnId=2&token=t-boss01&userpin=boss01", next.getStringExtra("pro_details"));

        click(search.findViewById(R.id.rl_gob_back)); // nothing focused
        assertTrue(search.isFinishing());
    }

    /** An empty keyword is not searched; no hits say so; the keyboard's search key searches, nothing focused; a logged-out tap asks to log in. */
    @Test
    public void keywordHitsAndLogin() throws Exception {
        // There is no login here, so the last step can check the logged-out path.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText query = search.findViewById(R.id.et_query_info);
        query.setText("  ");
        click(search.findViewById(R.id.ll_query));
        settle();
        assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());
        // A blank keyword counts as empty: it gives only a toast and no search request.
        assertTrue(requests("/gxw/api/product/search").isEmpty());

        reply("/gxw/api/product/search", "[]");
        query.setText("鸵鸟");
        click(search.findViewById(R.id.ll_query));
        settle();
        assertEquals("暂无数据！", ShadowToast.getTextOfLatestToast());

        reply("/gxw/api/product/search", HITS);
        query.setText("眼肉");
        // The keyboard's search action runs the same search as the query button.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("眼肉", sent(request("/gxw/api/product/search"), "kw"));
        click(((RecyclerView) search.findViewById(R.id.recyclerView)).getChildAt(0));
        settle();
        assertEquals("请您登录", message());
        // While logged out, a hit asks for login in a dialog and starts no product page.
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
