/*
 * Covers RegisterActivity as opened from LoginActivity: company registration with licence and ID
 * photos, employee registration with an invite code, the SMS code countdown and the account-name
 * check. The reg field holds the activity for the small helpers type and tap, so open must run
 * first in every test. Each photo's upload is stubbed with its own id just before the photo is
 * added. The registration request later carries those ids, so the order of photo additions decides
 * which id lands in which field.
 */
package com.tx.gxw.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.tx.gxw.AppTest;
import com.tx.gxw.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTest {

    private static final String UPLOAD = "/gxw/api/register/uploadFromApp", CODE = "/gxw/api/register/get/code";
    /**
     * Set by open; every helper below reads it.
     */
    private RegisterActivity reg;

    /** RegisterActivity as LoginActivity opens it. */
    private void open() {
        // The register activity is built from the intent LoginActivity recorded when its register
        // link was tapped.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_register));
        settle();
        reg = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private void type(int id, String s) {
        ((EditText) reg.findViewById(id)).setText(s);
    }

    /**
     * Settles after the click, so any request it starts is answered before the next step.
     */
    private void tap(int id) {
        click(reg.findViewById(id));
        settle();
    }

    /**
     * Account fields shared by both registration paths; a test that changes one, such as
     * et_ok_pwd, must do so after this call.
     */
    private void fillAccount() {
        type(R.id.et_account, "newco");
        type(R.id.et_phone, "13900000001");
        type(R.id.et_code, "123456");
        type(R.id.et_new_pwd, "abc123");
        type(R.id.et_ok_pwd, "abc123");
    }

    /** Taps the photo button, then the action sheet's item; the upload will be answered with this id. */
    private void addPhoto(int button, String item, String id) {
        // The stub comes first because the upload starts as soon as a photo comes back; visitUrl
        // points at the mock server.
        reply(UPLOAD, "{\"id\":\"" + id + "\",\"visitUrl\":\"" + server.url("/files/" + id) + "\"}");
        tap(button);
        choose(item);
        settle();
    }

    private void fromGallery(String id) throws Exception {
        addPhoto(R.id.iv_lic_picture, "相册", id);
        // Choosing the gallery starts a pick intent for a result, answered with a file Uri in the
        // cache dir named p plus the id.
        Intent pick = shadowOf(reg).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(reg).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(reg.getCacheDir(), "p" + id + ".jpg"))));
        settle();
    }

    /**
     * Counts adapter items, not laid-out children, so it works before the list is laid out.
     */
    private int count(int list) {
        return ((RecyclerView) reg.findViewById(list)).getAdapter().getItemCount();
    }

    /** A company registers with a licence from the gallery and an ID photo from the camera; licence and name are required. */
    @Test
    public void registersCompanyWithPhotos() throws Exception {
        open();
        fillAccount();
        // Submitting without a licence is the first refusal.
        tap(R.id.tv_submit);
        assertEquals("请上传营业执照", text(reg, R.id.tv_e_msg));
        fromGallery("17");
        assertEquals(1, count(R.id.rv_lic));
        assertEquals(View.GONE, reg.findViewById(R.id.tv_lic_hint).getVisibility());
        String sent = request(UPLOAD).getBody().readUtf8();
        // The multipart body must carry imgType 2 for the licence and the gallery file's name;
        // (?s) lets .* cross the CRLF lines.
        assertTrue(sent, sent.matches("(?s).*name=\"imgType\".*?\r\n\r\n2\r\n.*") && sent.contains("filename=\"p17.jpg\""));

        addPhoto(R.id.iv_legal_id_picture, "拍照", "18");
        // Taking a photo asks for the camera permission first; granting it and calling
        // onRequestPermissionsResult by hand is what starts the camera intent.
        String[] asked = shadowOf(reg).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        reg.onRequestPermissionsResult(shadowOf(reg).getLastRequestedPermission().requestCode, asked, new int[]{0});
        Intent camera = shadowOf(reg).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to EXTRA_OUTPUT, so the test creates that file under the same name in
        // the external pictures dir before returning RESULT_OK with no data.
        photo(reg.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        shadowOf(reg).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        assertEquals(1, count(R.id.rv_id));
        assertEquals(View.GONE, reg.findViewById(R.id.tv_legal_id_hint).getVisibility());

        // With both photos present, the next refusal is the missing company name.
        tap(R.id.tv_submit);
        assertEquals("企业名称不能为空", text(reg, R.id.tv_e_msg));
        type(R.id.et_enterprise, "鲜达商贸");
        type(R.id.et_legal_name, "张伟");
        tap(R.id.tv_submit);
        // licensePicIds and identityCardPicIds are the upload ids 17 and 18, in the order the
        // photos were added.
        assertEquals("newco 13900000001 123456 abc123 17 18 鲜达商贸 张伟", sent(request("/gxw/api/register/registerCompany"),
                "account", "mobile", "verifyCode", "password", "licensePicIds", "identityCardPicIds", "companyName", "legalPerson"));
        assertEquals("我们将在24小时内对您的企业进行审核，请您及时查收审核信息。", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.isFinishing());
    }

    /** Removing the only licence shows its hint again. */
    @Test
    public void removesPhoto() throws Exception {
        open();
        fromGallery("17");
        RecyclerView lic = reg.findViewById(R.id.rv_lic);
        // Measured and laid out by hand so the first child exists and its close button can be
        // clicked.
        lic.measure(0, 0);
        lic.layout(0, 0, 1000, 500);
        click(lic.getChildAt(0).findViewById(R.id.iv_photo_close));
        settle();
        assertEquals(0, count(R.id.rv_lic));
        assertEquals(View.VISIBLE, reg.findViewById(R.id.tv_lic_hint).getVisibility());
    }

    /** The SMS code needs account and phone, then counts down 60 s; a refusal shows the server's message. */
    @Test
    public void smsCodeCountsDown() throws Exception {
        open();
        type(R.id.et_account, "newco");
        // With the phone still empty, no code request is sent.
        tap(R.id.tv_code);
        assertEquals("手机号不能为空", text(reg, R.id.tv_msg));
        assertTrue(requests(CODE).isEmpty());

        type(R.id.et_phone, "13900000001");
        tap(R.id.tv_code);
        HttpUrl url = request(CODE).getRequestUrl();
        assertEquals("newco", url.queryParameter("account"));
        assertEquals("13900000001", url.queryParameter("cellphone"));
        // The phone number goes out under both cellphone and mobile.
        assertEquals("13900000001", url.queryParameter("mobile"));
        assertEquals("60秒", text(reg, R.id.tv_code));
        assertFalse(reg.findViewById(R.id.tv_code).isEnabled());
        // Advancing the main looper 60 s runs the countdown to its end and re-enables the button.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取", text(reg, R.id.tv_code));
        assertTrue(reg.findViewById(R.id.tv_code).isEnabled());

        // A refused code request shows the server's message both in tv_msg and as a toast.
        reply(CODE, 400, "验证码已发送，请60秒后再试", "null");
        tap(R.id.tv_code);
        assertEquals("验证码已发送，请60秒后再试", text(reg, R.id.tv_msg));
        assertEquals("验证码已发送，请60秒后再试", ShadowToast.getTextOfLatestToast());
    }

    /** Leaving the account field checks the name; a taken one is shown and the field takes focus again. */
    @Test
    public void checksAccountName() throws Exception {
        open();
        EditText account = reg.findViewById(R.id.et_account);
        // A 405 response makes the name count as taken.
        reply("/gxw/api/register/checkName", 405, "该账号已注册", "null");
        account.requestFocus();
        account.setText("boss01");
        // Moving focus to the phone field is what triggers the check.
        reg.findViewById(R.id.et_phone).requestFocus();
        settle();
        // The check posts a form body with userName.
        assertEquals("userName=boss01", request("/gxw/api/register/checkName").getBody().readUtf8());
        assertEquals("该账号已注册", text(reg, R.id.tv_msg));
        // After a taken name the account field takes focus back.
        assertTrue(account.hasFocus());

        // An empty JSON string means the name is free, and tv_msg is cleared.
        reply("/gxw/api/register/checkName", "\"\"");
        account.setText("newco");
        reg.findViewById(R.id.et_phone).requestFocus();
        settle();
        assertEquals("", text(reg, R.id.tv_msg));
    }

    /** An employee registers with an invite code and a name, both required, and matching passwords. */
    @Test
    public void registersEmployeeWithInviteCode() throws Exception {
        open();
        ((RadioButton) reg.findViewById(R.id.rb_register_employee)).setChecked(true);
        assertEquals(View.VISIBLE, reg.findViewById(R.id.et_invite_code).getVisibility());
        assertEquals(View.GONE, reg.findViewById(R.id.ll_enterprise).getVisibility());
        fillAccount();
        // The mismatched confirmation is set now but reported only after the invite code and name
        // checks pass.
        type(R.id.et_ok_pwd, "abc124");
        tap(R.id.tv_submit);
        assertEquals("请输入邀请码", text(reg, R.id.tv_msg));
        type(R.id.et_invite_code, "K7Q2M9");
        tap(R.id.tv_submit);
        assertEquals("姓名不能为空", text(reg, R.id.tv_msg));
        assertTrue(reg.findViewById(R.id.et_name).hasFocus());
        type(R.id.et_name, "李娜");
        tap(R.id.tv_submit);
        assertEquals("两次密码输入不一致", text(reg, R.id.tv_msg));
        assertTrue(requests("/gxw/api/register/registerUser").isEmpty());

        type(R.id.et_ok_pwd, "abc123");
        tap(R.id.tv_submit);
        // The employee path sends cellphone and phoneVerifyCode where the company path sends
        // mobile and verifyCode.
        assertEquals("newco 13900000001 123456 abc123 K7Q2M9 李娜", sent(request("/gxw/api/register/registerUser"),
                "account", "cellphone", "phoneVerifyCode", "password", "inviteCode", "name"));
        assertTrue(reg.isFinishing());
    }
}
