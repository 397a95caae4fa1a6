/*
 * Covers the login session as seen from the main screen: the unread-message badge and its refresh
 * on the "un_read_msg_total" broadcast. It also covers clearing the stored "token_and_userpin"
 * when the server answers 407, the dialog that then leads to the login screen, and logging out
 * from settings. A session starts with login and ends either with that 407 reply or with the
 * settings page's logout.
 */
package com.tx.gxw.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;

import com.tx.gxw.AppTest;
import com.tx.gxw.R;
import com.tx.gxw.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends AppTest {

    /**
     * Unread-total request, sent with the token and userpin as query parameters.
     */
    private static final String TOTAL = "/gxw/api/message/queryMessageTotal";

    /** The badge shows the unread count of the logged-in user (over 99 as "99+"), hides at 0; a refused token clears the login. */
    @Test
    public void unreadBadge() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        login("boss01", 1, 1);
        reply(TOTAL, "\"120\"");
        MainActivity main = launchMain().get();
        HttpUrl url = request(TOTAL).getRequestUrl();
        assertEquals("t-boss01", url.queryParameter("token"));
        assertEquals("boss01", url.queryParameter("userpin"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.un_read_msg_total).getVisibility());
        // 120 unread is over 99, so the badge caps at "99+".
        assertEquals("99+", text(main, R.id.un_read_msg_total));

        reply(TOTAL, "\"0\"");
        // The broadcast makes the main screen ask for the total again, so each new reply is read
        // only after one is sent.
        c.sendBroadcast(new Intent("un_read_msg_total"));
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.un_read_msg_total).getVisibility());

        reply(TOTAL, 407, "登录已过期，请重新登录", "null");
        c.sendBroadcast(new Intent("un_read_msg_total"));
        settle();
        // A 407 reply drops the stored login.
        assertFalse(SPUtil.contains(c, "token_and_userpin"));
        int polls = requests(TOTAL).size();
        c.sendBroadcast(new Intent("un_read_msg_total"));
        settle();
        // With the login gone, a further broadcast sends no request, so the count stays the same.
        assertEquals(polls, requests(TOTAL).size());
    }

    /** A reply that the login expired clears it and offers the login screen, closing the screen that asked. */
    @Test
    public void expiredLoginLeadsToLogin() throws Exception {
        login("boss01", 1, 1);
        reply("/gxw/api/message/queryMessageList", 407, "登录已过期，请重新登录", "null");
        MainActivity main = launchMain().get();
        click(main.findViewById(R.id.iv_msg));
        settle();
        MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        // The expiry is handled on the list screen that made the call: the login is cleared, and
        // both a toast and a dialog show the server's message.
        assertFalse(SPUtil.contains(list, "token_and_userpin"));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录已过期，请重新登录", message());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Confirming the dialog starts the login screen and finishes the list screen.
        assertTrue(list.isFinishing());
    }

    /** Logging out in the settings (centre tab) returns to the home tab, without the login and the unread badge. */
    @Test
    public void logsOut() {
        login("boss01", 1, 1);
        reply(TOTAL, "\"3\"");
        ActivityController<MainActivity> main = launchMain();
        ((RadioButton) main.get().findViewById(R.id.rb_centre)).setChecked(true);
        settle();
        // On the centre tab the same iv_select icon opens settings, whereas on the home tab it
        // opens search.
        click(main.get().findViewById(R.id.iv_select));
        settle();
        SetActivity set = Robolectric.buildActivity(SetActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.un_read_msg_total).getVisibility());
        click(set.findViewById(R.id.tv_logout));
        settle();
        assertFalse(SPUtil.contains(set, "token_and_userpin"));
        assertTrue(set.isFinishing());
        Intent back = shadowOf(set).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Logout starts MainActivity again; passing that intent to the running controller lets the
        // test check that the main screen returns to the home tab and hides the badge.
        main.newIntent(back);
        settle();
        assertTrue(((RadioButton) main.get().findViewById(R.id.rb_index)).isChecked());
        assertEquals(View.GONE, main.get().findViewById(R.id.un_read_msg_total).getVisibility());
    }
}
