/*
 * Robolectric tests of the login screen, run against AppTest's mock server. One follows the
 * logged-out centre tab's login prompt into LoginActivity, then checks the captcha request, the
 * login body, the stored token and the return to MainActivity. The other checks the order in which
 * empty fields are rejected, and that a refused login leaves the screen and the stored login
 * untouched.
 */
package com.tx.gxw.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioButton;

import com.tx.gxw.AppTest;
import com.tx.gxw.R;
import com.tx.gxw.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    /**
     * API paths the mock server matches requests on.
     */
    private static final String PIC_CODE = "/gxw/api/register/picCode", LOGIN = "/gxw/api/register/dologin";

    /** The login that MainActivity asks for loads the captcha of the typed name, logs in and returns to MainActivity. */
    @Test
    public void logsInFromMain() throws Exception {
        MainActivity main = launchMain().get();
        ((RadioButton) main.findViewById(R.id.rb_centre)).setChecked(true);
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        // LoginActivity is built from the exact intent MainActivity started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        EditText name = login.findViewById(R.id.et_user_name);
        // Moving focus from the name field to the password field is what the test expects to
        // trigger the captcha request for the typed name.
        name.requestFocus();
        name.setText("boss01");
        login.findViewById(R.id.et_pwd).requestFocus();
        // The request may reach the server late, so settling repeats up to 100 times until one is
        // recorded.
        for (int i = 0; i < 100 && requests(PIC_CODE).isEmpty(); i++) settle();
        assertEquals("boss01", request(PIC_CODE).getRequestUrl().queryParameter("userName"));

        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        ((EditText) login.findViewById(R.id.et_pic_code)).setText("a7k2");
        // The reply is registered before the tap, so the login call receives this token and user.
        reply(LOGIN, "{\"userInfo\":{\"token\":\"tk1\",\"userName\":\"boss01\",\"roleType\":1,\"authStatus\":1,\"companyName\":\"鲜达\"}}");
        click(login.findViewById(R.id.bt_login));
        settle();
        // sent reads each key from the JSON body, or from the query if the body lacks it.
        assertEquals("boss01 123456 a7k2", sent(request(LOGIN), "account", "password", "picCode"));
        // The stored login combines the reply's token with the account name.
        assertEquals("token=tk1&userpin=boss01", SPUtil.getString(login, "token_and_userpin", ""));
        // A successful login starts MainActivity and finishes the login screen.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** Each empty field stops the login with its message; a refused login stays on the screen with the server's message. */
    @Test
    public void checksFieldsAndShowsRefusal() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        SPUtil.putString(c, "token_and_userpin", "token=old&userpin=boss01");
        // The stored token set just above must be gone once the login screen opens.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(SPUtil.contains(c, "token_and_userpin"));
        // Each step pairs a value to type with the message expected next; the expected message
        // names the first field still empty.
        String[][] steps = {{"", "账号不能为空"}, {"boss01", "密码不能为空"}, {"123456", "验证码不能为空"}};
        int[] fields = {R.id.et_user_name, R.id.et_pwd, R.id.et_pic_code};
        for (int i = 0; i < 3; i++) {
            ((EditText) login.findViewById(fields[i == 0 ? 0 : i - 1])).setText(steps[i][0]);
            click(login.findViewById(R.id.bt_login));
            settle();
            assertEquals(steps[i][1], text(login, R.id.tv_msg));
            // Focus moves to the field that was rejected.
            assertTrue(login.findViewById(fields[i]).hasFocus());
        }
        // Validation stopped every attempt before any request was sent.
        assertTrue(requests(LOGIN).isEmpty());

        ((EditText) login.findViewById(R.id.et_pic_code)).setText("xxxx");
        // A refusal with code 450 and null data, whose message should come back as a toast.
        reply(LOGIN, 450, "图形验证码错误或已过期", "null");
        click(login.findViewById(R.id.bt_login));
        settle();
        assertEquals("图形验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(SPUtil.contains(c, "token_and_userpin"));
    }
}
