/*
 * Checks the settings, share and about pages and the app's update path. The about page reads the
 * server's version, and a newer versionCode brings up a dialog; accepting it starts UpdateService.
 * The service either downloads the file and hands it to the package installer or, on failure,
 * posts a notification that restarts the download. checkUpdate and update are the two steps both
 * tests share, and checkUpdate also leaves the settings screen in set.
 */
package com.tx.gxw.ui.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.tx.gxw.AppTest;
import com.tx.gxw.R;
import com.tx.gxw.utils.appupdate.AppUpdateFileUtil;
import com.tx.gxw.utils.appupdate.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, share and about pages, and the update check on the about page. Logging out: SessionTest. */
public class SetActivityTest extends AppTest {

    /**
     * The settings screen built by the latest checkUpdate call, reused by the share check
     * afterwards.
     */
    private SetActivity set;

    /** The about page as settings open it; taps "检查更新" with the server offering versionCode code at url. */
    private AboutActivity checkUpdate(int code, String url) {
        // The installed version shows as 1, so code 2 counts as newer and code 1 as current.
        reply("/gxw/api/app/version", "{\"appVersionCode\":" + code + ",\"appVersion\":\"1.1\",\"appInfo\":\"修复已知问题\",\"appDownAddr\":\"" + url + "\"}");
        set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set.findViewById(R.id.tv_about));
        settle();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        assertEquals("当前版本：1", text(about, R.id.tv_version));
        click(about.findViewById(R.id.tv_check_update));
        settle();
        return about;
    }

    /** Accepts the update dialog and runs the download service the app starts. */
    private UpdateService update(AboutActivity about) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", message());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("开始下载新版本", ShadowToast.getTextOfLatestToast());
        // The started service intent is turned into a running service by hand: create, then one
        // start command.
        return Robolectric.buildService(UpdateService.class, shadowOf(about).getNextStartedService()).create().startCommand(0, 1).get();
    }

    /** Settings open the share page; the about page downloads a newer version from the reply's address for the installer. */
    @Test
    public void opensShareAndDownloadsUpdate() throws Exception {
        update(checkUpdate(2, server.url("/app/gxw-1.1.apk").toString()));
        Intent install = null;
        // The download finishes in the background, so the test polls up to 500 times at 10 ms,
        // about five seconds, for the installer intent.
        for (int i = 0; i < 500 && install == null; i++) {
            sleep(10);
            settle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The saved file holds exactly the body the test server returned for the apk path.
        assertEquals("{\"code\":200,\"message\":\"成功\"}", new String(Files.readAllBytes(AppUpdateFileUtil.updateFile.toPath()), "UTF-8"));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the file through the app's file provider, under its download path
        // with the file name URI-encoded, plus read permission.
        assertEquals("content://com.tx.gxw.fileprovider/download/" + Uri.encode(AppUpdateFileUtil.updateFile.getName()), install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        assertEquals("设置", text(set, R.id.tv_title));
        click(set.findViewById(R.id.tv_share));
        settle();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        assertEquals("分享", text(share, R.id.tv_title));
    }

    /** No newer version: only a toast. A failed download: the notification offers to start it again. */
    @Test
    public void latestVersionAndFailedDownload() throws Exception {
        checkUpdate(1, "");
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // A download address on loopback port 1, which the test expects to fail.
        UpdateService service = update(checkUpdate(2, "http://127.0.0.1:1/gxw.apk"));
        // Waits up to about five seconds for the service to stop itself after the failure.
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            sleep(10);
            settle();
        }
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification failed = shadowOf(nm).getNotification(110);
        assertEquals("下载失败,点击从新下载", failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The failure notification's tap intent carries the same download address, so the download
        // can start again from it.
        assertEquals("http://127.0.0.1:1/gxw.apk", shadowOf(failed.contentIntent).getSavedIntent().getStringExtra("key_down_url"));
    }
}
