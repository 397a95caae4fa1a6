/*
 * Tests the centre tab's profile header and avatar change, and provides openCentre and centrePage,
 * which CompInfoFragmentTest uses to reach the tab's inner pages. The header is filled from the
 * getCompInfo reply. The audit value in that reply is also stored in preferences and read again
 * each time the tab is shown. Changing the avatar runs the camera permission request, the camera,
 * a crop step and an upload, then waits for the image loader to show the result.
 */
package com.tx.gxw.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.tx.gxw.AppTest;
import com.tx.gxw.R;
import com.tx.gxw.ui.activity.MainActivity;
import com.tx.gxw.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CenterFragmentTest extends AppTest {

    /**
     * One integer fills both isAuth and isAuditing, since %<d reuses the previous argument; for
     * example, format(COMP, 2) gives a rejected audit in both places.
     */
    static final String COMP = "{\"userInfo\":{\"name\":\"张伟\",\"position\":\"老板\",\"empNo\":\"E0001\",\"isAuth\":%d},"
            + "\"companyInfo\":{\"compName\":\"鲜达商贸\",\"legalPerson\":\"张伟\",\"moblie\":\"13800000001\","
            + "\"idCardNo\":\"110105198003154512\",\"isAuditing\":%<d},\"remark\":\"执照模糊\"}";

    private MainActivity main;

    /** Starts the launcher and opens the centre tab. */
    static ActivityController<MainActivity> openCentre() {
        ActivityController<MainActivity> main = launchMain();
        ((RadioButton) main.get().findViewById(R.id.rb_centre)).setChecked(true);
        return main;
    }

    /** The centre tab's page of this type. */
    static <T extends Fragment> T centrePage(MainActivity main, Class<T> type) {
        // Pages sit one level down, in the child fragment manager of each fragment the activity
        // holds, so both levels are searched; the first match of the type is returned, and no
        // match fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) return type.cast(c);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Returns the view of the activity's CenterFragment, failing the test if none is found.
     */
    private View centre() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CenterFragment) return f.getView();
        }
        throw new AssertionError("no centre page");
    }

    /** The centre tab shows the user's header (on its first page only) and stores the audit state. */
    @Test
    public void showsProfileHeader() throws Exception {
        login("boss01", 1, 0);
        reply("/gxw/api/company/getCompInfo", String.format(COMP, 1));
        main = openCentre().get();
        settle();
        View v = centre();
        assertEquals("张伟", text(v, R.id.tv_name));
        assertEquals("老板", text(v, R.id.tv_role_name));
        assertEquals("E0001", text(v, R.id.tv_emp_no));
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_rz).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.tv_auth).getVisibility());
        // The default 3 makes the check fail if no value was stored.
        assertEquals(1, SPUtil.getInt(main, "auth_Status", 3));
        assertEquals("token=t-boss01&userpin=boss01", request("/gxw/api/company/getCompInfo").getRequestUrl().encodedQuery());
        ((TabLayout) v.findViewById(R.id.tab_center)).getTabAt(1).select();
        // Tab 1 hides the profile header and shows the enterprise-centre title; tab 0 is then
        // selected again so the rest runs on the first page.
        assertEquals(View.GONE, v.findViewById(R.id.rl_centre_top).getVisibility());
        assertEquals("企业中心", text(v, R.id.tv_center_title));
        ((TabLayout) v.findViewById(R.id.tab_center)).getTabAt(0).select();

        // a rejected audit: shown on the next visit of the tab, and stored
        reply("/gxw/api/company/getCompInfo", String.format(COMP, 2));
        ((RadioButton) main.findViewById(R.id.rb_index)).setChecked(true);
        ((RadioButton) main.findViewById(R.id.rb_centre)).setChecked(true);
        settle();
        assertEquals("审核不通过 |", text(v, R.id.tv_auth));
        assertEquals(2, SPUtil.getInt(main, "auth_Status", 3));
        // A rejected audit also stores false under user_is_audit; the default true makes this
        // check catch a missing write.
        assertFalse(SPUtil.getBoolean(main, "user_is_audit", true));

        // The asset and blank pages (in no pager) show their layouts
        Fragment asset = AssetInfoFragment.newInstance(), blank = BlankFragment.newInstance();
        // Both fragments are added straight onto the activity's content view and committed at
        // once, so their views exist for the checks.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, asset).add(android.R.id.content, blank).commitNow();
        assertNotNull(asset.getView());
        assertNotNull(blank.getView());
    }

    /** Photo (camera permission asked first), crop, upload; the header shows the new picture cut round. */
    @Test
    public void changesAvatar() throws Exception {
        login("boss01", 1, 1);
        reply("/gxw/api/company/getCompInfo", String.format(COMP, 1));
        main = openCentre().get();
        settle();
        ShadowActivity shadow = shadowOf(main);
        click(centre().findViewById(R.id.iv_header));
        settle();
        // Tapping the header offers a choice; "拍照" (take photo) first asks for the camera
        // permission.
        choose("拍照");
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        assertEquals(asked.requestCode, shadow.getNextStartedActivityForResult().requestCode); // the system's permission screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Granting takes two steps: recording it on the application and delivering the result to
        // the activity, because the permission screen is only recorded, not shown.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent camera = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(camera, Activity.RESULT_CANCELED, null);
        // A cancelled camera result starts nothing.
        assertNull(shadow.getNextStartedActivityForResult());
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop step reads the photo from the same address the camera was told to write to.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());

        // the crop program writes a 40x20 picture to the output it was given
        String name = ((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        File cropped = new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // visitUrl points at the cropped file itself, so the header loads the new picture from
        // disk.
        reply("/gxw/api/company/uploadFromApp", "{\"id\":\"9\",\"visitUrl\":\"" + cropped.getAbsolutePath() + "\"}");
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        settle();
        String sent = request("/gxw/api/company/uploadFromApp").getBody().readUtf8();
        // The account part has Content-Length 6, the byte length of "boss01".
        assertTrue(sent.contains("name=\"account\"\r\nContent-Length: 6\r\n\r\nboss01\r\n"));
        assertTrue(sent.contains("name=\"photo\"; filename=\"" + name + "\""));

        ImageView header = centre().findViewById(R.id.iv_header);
        Bitmap shown = null;
        // Polls the main looper for up to ten seconds until the header holds a bitmap drawable;
        // during a crossfade, the new image is layer 1 of the TransitionDrawable.
        for (long end = System.currentTimeMillis() + 10000; shown == null && System.currentTimeMillis() < end; sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable d = header.getDrawable();
            if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
            if (d != null && d.getCurrent() instanceof GlideBitmapDrawable) shown = ((GlideBitmapDrawable) d.getCurrent()).getBitmap();
        }
        assertNotNull(shown);
        assertEquals(20, shown.getWidth());
        // The 40x20 picture comes back as 20x20: the round cut keeps a square of the shorter side.
        assertEquals(20, shown.getHeight());
    }
}
