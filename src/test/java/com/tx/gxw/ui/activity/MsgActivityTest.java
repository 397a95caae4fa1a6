/*
 * Drives the message screens under Robolectric: MainActivity's envelope icon opens
 * MsgListActivity, a list row opens MsgDetailActivity, and the detail screen sends replies. Each
 * test stubs a server path with reply before building the screen or making the click that requests
 * it. settle follows each action so the queued responses reach the views before the asserts. LIST
 * and DETAIL are fixtures shared by all three tests. DETAIL takes a format argument that appends
 * extra entries to the thread.
 */
package com.tx.gxw.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tx.gxw.AppTest;
import com.tx.gxw.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MsgActivityTest extends AppTest {

    /**
     * Two list rows: the first has isRead 0, messageType 1 and a body, and the second has isRead
     * 1, messageType 3 and no message or sendTime, so the tests can contrast unread with read rows
     * and replyable with system rows.
     */
    static final String LIST = "[{\"messageId\":\"7\",\"subject\":\"咨询：牛腩\",\"message\":\"下周一到货\",\"sendTime\":\"2025-06-05 10:30:02\",\"isRead\":0,\"messageType\":1},"
            + "{\"messageId\":\"8\",\"subject\":\"下单成功\",\"isRead\":1,\"messageType\":3}]";
    /**
     * Thread fixture with two entries; the %s sits after the second entry inside the array, so
     * formatting with an empty string keeps two entries and formatting with a comma-led object
     * adds a third.
     */
    static final String DETAIL = "{\"messageDetails\":[{\"name\":\"张伟\",\"message\":\"有货吗？\",\"sendTime\":\"2025-06-05 10:12:30\",\"isRead\":1},"
            + "{\"name\":\"客服\",\"message\":\"下周一到货\",\"sendTime\":\"2025-06-05 10:30:02\",\"isRead\":0}%s]}";

    /**
     * Set by each test before openList, which clicks this activity's envelope icon.
     */
    private MainActivity main;

    /**
     * The click only records the next intent on the shadow, so the list activity is built from
     * that intent by hand; the second settle lets the list request made during setup be answered.
     */
    private MsgListActivity openList() {
        click(main.findViewById(R.id.iv_msg));
        settle();
        MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        return list;
    }

    /** The envelope icon lists my messages, unread ones dark; a refused reload keeps them, an empty one takes them off. */
    @Test
    public void listsMessages() throws Exception {
        login("boss01", 1, 1);
        main = launchMain().get();
        // Stubbed before openList because the list is fetched while the activity is set up.
        reply("/gxw/api/message/queryMessageList", LIST);
        MsgListActivity list = openList();
        assertEquals("消息列表", text(list, R.id.tv_title));
        // The first load asks for page 1 with 10 rows.
        assertEquals("1 10", sent(request("/gxw/api/message/queryMessageList"), "pageNo", "pageSize"));
        RecyclerView rv = list.findViewById(R.id.rv_msg_list);
        // getChildCount counts rows laid out on screen, so both fixture rows were bound.
        assertEquals(2, rv.getChildCount());
        View unread = rv.getChildAt(0), read = rv.getChildAt(1);
        assertEquals("咨询：牛腩", text(unread, R.id.tv_msg_title));
        assertEquals("下周一到货", text(unread, R.id.tv_msg_content));
        // Only the unread row's title colour is checked; the read row is identified by its title
        // alone.
        assertEquals(Color.parseColor("#343437"), ((TextView) unread.findViewById(R.id.tv_msg_title)).getCurrentTextColor());
        assertEquals("下单成功", text(read, R.id.tv_msg_title));

        // A 500 with a message: the server text is toasted and the adapter still holds 2 items, so
        // a failed refresh leaves the list as it was.
        reply("/gxw/api/message/queryMessageList", 500, "服务器繁忙", "null");
        list.onRefresh();
        settle();
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rv.getAdapter().getItemCount());

        // An empty array empties the list; the old row view still held in unread then starts
        // nothing when clicked.
        reply("/gxw/api/message/queryMessageList", "[]");
        list.onRefresh();
        settle();
        click(unread);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** A message opens with its thread; reading it refreshes the unread badge; system messages take no reply. */
    @Test
    public void readsMessageAndUpdatesBadge() throws Exception {
        login("boss01", 1, 1);
        // Stubbed before launchMain so the count is fetched on start; the body is a JSON string,
        // hence the escaped quotes.
        reply("/gxw/api/message/queryMessageTotal", "\"1\"");
        main = launchMain().get();
        TextView badge = main.findViewById(R.id.un_read_msg_total);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        reply("/gxw/api/message/queryMessageList", LIST);
        MsgListActivity list = openList();

        reply("/gxw/api/message/queryMessageDetail", String.format(DETAIL, ""));
        // The total is re-stubbed to 0 before the row click, so the count fetched after the
        // message is read hides the badge.
        reply("/gxw/api/message/queryMessageTotal", "\"0\"");
        click(((RecyclerView) list.findViewById(R.id.rv_msg_list)).getChildAt(0));
        Intent intent = shadowOf(list).getNextStartedActivity();
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, intent).setup().get();
        settle();
        // The detail query carries token and userpin from the login and the clicked row's
        // messageId 7, in that order.
        assertEquals("token=t-boss01&userpin=boss01&messageId=7", request("/gxw/api/message/queryMessageDetail").getRequestUrl().encodedQuery());
        assertEquals("咨询：牛腩", text(detail, R.id.tv_title));
        RecyclerView thread = detail.findViewById(R.id.rv_msg_detail);
        assertEquals(2, thread.getChildCount());
        assertEquals("张伟", text(thread.getChildAt(0), R.id.tv_msg_detail_name));
        assertEquals("下周一到货", text(thread.getChildAt(1), R.id.tv_msg_detail_content));
        // Row 0 has messageType 1 and shows the reply button; row 1, with messageType 3, hides
        // both input and button further down.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_repley).getVisibility());
        // The badge belongs to MainActivity, so it changes while the list and detail screens sit
        // above it.
        assertEquals(View.GONE, badge.getVisibility());

        // The list activity is still alive behind the detail screen, so its second row can be
        // clicked directly.
        click(((RecyclerView) list.findViewById(R.id.rv_msg_list)).getChildAt(1));
        MsgDetailActivity system = Robolectric.buildActivity(MsgDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("下单成功", text(system, R.id.tv_title));
        assertEquals(View.GONE, system.findViewById(R.id.et_msg).getVisibility());
        assertEquals(View.GONE, system.findViewById(R.id.tv_repley).getVisibility());
    }

    /** A reply is sent (an empty one is not), the input is cleared and the thread reloads with it. */
    @Test
    public void repliesToMessage() throws Exception {
        login("boss01", 1, 1);
        reply("/gxw/api/message/queryMessageDetail", String.format(DETAIL, ""));
        // Built with the extras the list passes (messageId, msg_title, messageType), skipping
        // MainActivity and the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class)
                .putExtra("messageId", "7").putExtra("msg_title", "咨询：牛腩").putExtra("messageType", 1);
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, intent).setup().get();
        settle();
        EditText input = detail.findViewById(R.id.et_msg);
        // Tapped with an empty input; no replyMessage request may be recorded.
        click(detail.findViewById(R.id.tv_repley));
        settle();
        assertTrue(requests("/gxw/api/message/replyMessage").isEmpty());

        input.setText("好的，谢谢");
        // Re-stubbed before sending so the reload after the reply returns three entries, the third
        // being the reply.
        reply("/gxw/api/message/queryMessageDetail",
                String.format(DETAIL, ",{\"name\":\"张伟\",\"message\":\"好的，谢谢\",\"sendTime\":\"2025-06-05 11:00:00\",\"isRead\":1}"));
        click(detail.findViewById(R.id.tv_repley));
        settle();
        // The reply carries the messageId from the intent and the typed text.
        assertEquals("7 好的，谢谢", sent(request("/gxw/api/message/replyMessage"), "messageId", "message"));
        assertEquals("", input.getText().toString());
        // Two detail requests: one on open and one after the reply.
        assertEquals(2, requests("/gxw/api/message/queryMessageDetail").size());
        RecyclerView thread = detail.findViewById(R.id.rv_msg_detail);
        assertEquals(3, thread.getAdapter().getItemCount());
        assertEquals("好的，谢谢", text(thread.getChildAt(2), R.id.tv_msg_detail_content));
    }
}
