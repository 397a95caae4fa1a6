/*
 * Mounts `IndexFragment` from its `newInstance` over a launched MainActivity and checks that it
 * loads, shows and navigates. After the fragment is added, the main looper is advanced one second
 * so the delayed trend-name request fires. The test then reads the fruit and beef lists and the
 * trend tabs, and taps a product, the dialer and the beef "more" button.
 */
package com.tx.gxw.ui.fragment;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tx.gxw.AppTest;
import com.tx.gxw.R;
import com.tx.gxw.ui.activity.MainActivity;
import com.tx.gxw.ui.activity.ProDetailActivity;
import com.tx.gxw.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older home page, which MainActivity no longer shows, created by its newInstance over MainActivity. */
public class IndexFragmentTest extends AppTest {

    /** Fruit and beef recommends, trends after one second, a product opens, "更多" goes to the mall, the dialer. */
    @Test
    public void oldHomeWorks() throws Exception {
        login("boss01", 1, 1);
        SPUtil.putBoolean(RuntimeEnvironment.getApplication(), "user_is_audit", true);
        reply("/gxw/api/product/recommends", "[{\"proId\":\"103\",\"columnId\":1,\"proName\":\"智利车厘子JJ\",\"packSize\":\"5kg/箱\","
                + "\"expPrice\":\"380.00\",\"priceUnit\":\"元/箱\"}]");
        reply("/gxw/api/home/trendProNames", "[{\"proName\":\"牛腩\"},{\"proName\":\"牛腱\"}]");
        MainActivity main = launchMain().get();
        IndexFragment old = IndexFragment.newInstance();
        // `commitNow` attaches the view at once, so `old.getView()` below is not null.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, old).commitNow();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();

        Set<String> platforms = new HashSet<>();
        // Both lists call the same path; only `platformId` tells the fruit call from the beef
        // call.
        for (RecordedRequest r : requests("/gxw/api/product/recommends")) platforms.add(r.getRequestUrl().queryParameter("platformId"));
        // Two distinct values mean the fruit and beef lists were each requested once.
        assertEquals(2, platforms.size());
        View page = old.getView();
        View fruit = ((RecyclerView) page.findViewById(R.id.rv_fruits_recommend)).getChildAt(0);
        View beef = ((RecyclerView) page.findViewById(R.id.rv_beef_recommend)).getChildAt(0);
        assertEquals("智利车厘···5kg/箱 ￥380.00 ", text(fruit, R.id.tv_item_name, R.id.tv_item_price));
        // The single stubbed reply fills both lists; the beef card uses the "约" pack-size form,
        // and only its name is checked.
        assertEquals("智利车厘···约5kg/箱", text(beef, R.id.tv_item_name));
        assertEquals(2, ((TabLayout) page.findViewById(R.id.tb_pro_name)).getTabCount());

        click(fruit);
        settle();
        assertEquals(ProDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(page.findViewById(R.id.iv_lxwm));
        settle();
        assertEquals("tel:4000000000", shadowOf(main).getNextStartedActivity().getDataString());
        click(page.findViewById(R.id.iv_beef_more));
        settle();
        // The beef "more" button switches MainActivity's pager to item 1, the mall tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }
}
