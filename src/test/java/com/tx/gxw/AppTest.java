package com.tx.gxw;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tx.gxw.model.GUrl;
import com.tx.gxw.ui.activity.MainActivity;
import com.tx.gxw.network.OkHttpUtils;
import com.tx.gxw.utils.SPUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the app's host setting (GUrl, -Dgxw.host) points at a MockWebServer
 * that answers each API path with the envelope {code, message, data} given by reply(...);
 * paths with no reply get code 200 and no data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MockWebServer server;
    private final Map<String, String> replies = new HashMap<>();
    private final List<RecordedRequest> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String body;
                synchronized (replies) {
                    body = replies.get(path);
                }
                return new MockResponse().setBody(body != null ? body : "{\"code\":200,\"message\":\"成功\"}");
            }
        });
        server.start(URI.create(GUrl.IP_HOST).getPort());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Answers every later call of the path with this code, message and data (raw JSON). */
    protected void reply(String path, int code, String message, String data) {
        replyBody(path, "{\"code\":" + code + ",\"message\":\"" + message + "\",\"data\":" + data + "}");
    }

    /** Answers every later call of the path with this body as it stands. */
    protected void replyBody(String path, String body) {
        synchronized (replies) {
            replies.put(path, body);
        }
    }

    protected void reply(String path, String data) {
        reply(path, 200, "成功", data);
    }

    /** Runs the main looper until no call is in flight and nothing more is due. */
    protected static void settle() {
        Dispatcher calls = OkHttpUtils.getClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0) return;
            }
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** The requests the server got for this path, in order. */
    protected List<RecordedRequest> requests(String path) throws InterruptedException {
        RecordedRequest r;
        while ((r = server.takeRequest(50, TimeUnit.MILLISECONDS)) != null) requests.add(r);
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest q : requests) {
            if (q.getRequestUrl().encodedPath().equals(path)) found.add(q);
        }
        return found;
    }

    /** The last request for the path; fails if there was none. */
    protected RecordedRequest request(String path) throws InterruptedException {
        List<RecordedRequest> found = requests(path);
        if (found.isEmpty()) throw new AssertionError("no request for " + path);
        return found.get(found.size() - 1);
    }

    /** MainActivity as the manifest's launcher intent starts it, settled. */
    protected static ActivityController<MainActivity> launchMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, RuntimeEnvironment.getApplication()
                .getPackageManager().getLaunchIntentForPackage("com.tx.gxw")).setup();
        settle();
        return main;
    }

    /** Stores a login as LoginP does. */
    protected void login(String user, int roleType, int authStatus) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        SPUtil.putString(c, "token_and_userpin", "token=t-" + user + "&userpin=" + user);
        SPUtil.putString(c, "username", user);
        SPUtil.putInt(c, "user_role_type", roleType);
        SPUtil.putInt(c, "auth_Status", authStatus);
    }

    /** The texts of these views, space-joined. */
    protected static String text(View v, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) sb.append(sb.length() == 0 ? "" : " ").append(((TextView) v.findViewById(id)).getText());
        return sb.toString();
    }

    protected static String text(Activity a, int... ids) {
        return text(a.getWindow().getDecorView(), ids);
    }

    protected static String text(Dialog d, int... ids) {
        return text(d.getWindow().getDecorView(), ids);
    }

    /** The latest dialog's message. */
    protected static String message() {
        return text(ShadowDialog.getLatestDialog(), android.R.id.message);
    }

    /** Taps the view showing exactly this text in the latest dialog (an action sheet's item, a dialog's button). */
    protected static void choose(String text) {
        View found = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (found == null) throw new AssertionError("no view shows " + text);
        found.performClick();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The form the path got last, decoded, its fields in name order. */
    protected String form(String path) throws Exception {
        String[] fields = URLDecoder.decode(request(path).getBody().readUtf8(), "UTF-8").split("&");
        Arrays.sort(fields);
        return TextUtils.join("&", fields);
    }

    /** The values the request sent for these keys (JSON body, else query), space-joined. */
    protected static String sent(RecordedRequest r, String... keys) throws Exception {
        String body = r.getBody().clone().readUtf8();
        JSONObject json = new JSONObject(body.isEmpty() ? "{}" : body);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) sb.append(sb.length() == 0 ? "" : " ").append(json.has(k) ? json.get(k) : r.getRequestUrl().queryParameter(k));
        return sb.toString();
    }

    /** A small picture file in dir, as the gallery or the camera leaves one. */
    protected static File photo(File dir, String name) throws Exception {
        return Files.write(new File(dir, name).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}).toFile();
    }

    protected static void click(View v) {
        v.performClick();
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Static state outliving a test: FileProvider's roots (dirs differ per test), ButterKnife's click debounce. */
    @Before
    public void resetStatics() throws Exception {
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }
}
