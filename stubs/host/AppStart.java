// Host stand-in: the app's host here is Robolectric. This starts the launcher MainActivity as the
// manifest names it, against the backend that -Dgxw.host points at (stubs/server, see stubs/start),
// lets its first replies arrive and prints the texts on its screen. Run it with: mvn -Pstart test
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tx.gxw.network.OkHttpUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<?> cls = Class.forName(launch.getComponent().getClassName());
        Activity main = (Activity) Robolectric.buildActivity(cls.asSubclass(Activity.class), launch).setup().get();
        Dispatcher calls = OkHttpUtils.getClient().dispatcher();
        // the looper's clock moves 100 ms a step, so posts delayed by a second or two run too
        long end = System.currentTimeMillis() + 15000;
        for (int step = 0; step < 30 || calls.runningCallsCount() > 0 || calls.queuedCallsCount() > 0; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            if (System.currentTimeMillis() > end) break;
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + cls.getSimpleName() + " started");
        print(main.getWindow().getDecorView(), "");
    }

    private static void print(View v, String indent) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return; // on screen only
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + " ");
        }
    }
}
