/*
 * A Robolectric test of MainActivity's bottom tabs against AppTest's mock server, with no stored
 * login. It checks the home page title and its banner request, the beef tab's page, title and
 * search deal type, and that the centre tab snaps back and prompts for login.
 */
package com.tx.gxw.ui.activity;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.RadioButton;

import com.tx.gxw.AppTest;
import com.tx.gxw.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /** The launcher opens on home; the beef tab loads its mall; the centre tab asks a logged-out user to log in. */
    @Test
    public void opensAndSwitchesTabs() throws Exception {
        MainActivity main = launchMain().get();
        ViewPager pager = main.findViewById(R.id.vp_content);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("八鲜网", text(main, R.id.tv_main_title));
        // request() throws if no banner call was made, so this line asserts that the home page
        // loaded its banners.
        request("/gxw/api/home/getBanners");

        ((RadioButton) main.findViewById(R.id.rb_beef)).setChecked(true);
        settle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("牛肉商城", text(main, R.id.tv_main_title));
        // The beef mall's product search sends dealType 301.
        assertEquals("301", sent(request("/gxw/api/product/search"), "dealType"));

        ((RadioButton) main.findViewById(R.id.rb_centre)).setChecked(true);
        settle();
        // For a logged-out user, the centre tab leaves the pager on page 1 and puts the check back
        // on the beef tab.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_beef)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rb_centre)).isChecked());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请您登录", message());
        // The prompt's positive button starts LoginActivity.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
