/*
 * Drives password reset from start to finish. The screen is reached from the login screen's reset
 * link and sends an SMS code request for the typed phone. It rejects a short password locally,
 * stays open when the server refuses the code, and closes once the reset call succeeds.
 */
package com.tx.gxw.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.tx.gxw.AppTest;
import com.tx.gxw.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetPwdActivityTest extends AppTest {

    private static final String EDIT_PWD = "/gxw/api/register/editPwd";

    /** From LoginActivity, the password is reset with an SMS code; a refused code keeps the screen open. */
    @Test
    public void resetsPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_rest_pwd));
        settle();
        // The reset screen is built from the intent the login screen started, so it gets whatever
        // that link passes.
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, reset.findViewById(R.id.et_name).getVisibility());

        ((EditText) reset.findViewById(R.id.et_account)).setText("yewu01");
        ((EditText) reset.findViewById(R.id.et_phone)).setText("13800000002");
        click(reset.findViewById(R.id.tv_code));
        settle();
        assertEquals("13800000002", request("/gxw/api/register/get/code").getRequestUrl().queryParameter("mobile"));
        // After the code request, the button shows a 60-second countdown in place of its label.
        assertEquals("60秒", text(reset, R.id.tv_code));

        ((EditText) reset.findViewById(R.id.et_code)).setText("123456");
        ((EditText) reset.findViewById(R.id.et_new_pwd)).setText("12345");
        click(reset.findViewById(R.id.tv_reset));
        settle();
        // A five-character password fails the six-character minimum before any request is made,
        // which the next line proves by finding no call to the reset path.
        assertEquals("密码至少需要6位", text(reset, R.id.tv_msg));
        assertTrue(requests(EDIT_PWD).isEmpty());

        ((EditText) reset.findViewById(R.id.et_new_pwd)).setText("654321");
        ((EditText) reset.findViewById(R.id.et_ok_pwd)).setText("654321");
        reply(EDIT_PWD, 450, "短信验证码错误或已过期", "null");
        click(reset.findViewById(R.id.tv_reset));
        settle();
        assertEquals("短信验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());

        reply(EDIT_PWD, "\"\"");
        click(reset.findViewById(R.id.tv_reset));
        settle();
        // The phone number and the SMS code each go out under two names, and the account typed
        // earlier is sent with them.
        assertEquals("account=yewu01&cellphone=13800000002&mobile=13800000002&password=654321&phoneVerifyCode=123456&verifyCode=123456",
                form(EDIT_PWD));
        assertTrue(reset.isFinishing());
    }
}
