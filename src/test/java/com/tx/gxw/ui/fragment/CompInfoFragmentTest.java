/*
 * Tests the company page inside the centre tab: company details with masking, hiding by role,
 * resubmission after a failed audit, and the staff list with its invite codes, history, editing
 * and deletion. Each test starts with open. It logs in with a role, sets replies for the company
 * info and a two-row staff list, and opens the centre tab through CenterFragmentTest's helpers. It
 * then keeps the controller, activity and page view in fields for the small helpers below. After
 * an edit or a delete, the staff list shown is the one that call returns.
 */
package com.tx.gxw.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tx.gxw.AppTest;
import com.tx.gxw.R;
import com.tx.gxw.ui.activity.EditCompActivity;
import com.tx.gxw.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompInfoFragmentTest extends AppTest {

    /**
     * The boss row has no phone and the position "老板" (boss); it is expected to have no edit
     * button.
     */
    static final String BOSS = "{\"empId\":\"1\",\"name\":\"张伟\",\"position\":\"老板\"}";
    /**
     * The boss followed by one employee whose name fills %s, so an edit can change just that name.
     */
    static final String STAFF = "[" + BOSS + ",{\"empId\":\"2\",\"name\":\"%s\",\"phone\":\"13800000002\",\"position\":\"业务\"}]";

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View page;

    /** Logged in with the role, opens the centre tab on its company page (given its info, unless null). */
    private void open(int role, String compInfo) {
        login("boss01", role, 1);
        // With null, no company-info reply is set here, so a test can set a failing one
        // beforehand.
        if (compInfo != null) reply("/gxw/api/company/getCompInfo", compInfo);
        reply("/gxw/api/company/queryEmpInfoList", String.format(STAFF, "李娜"));
        controller = CenterFragmentTest.openCentre();
        main = controller.get();
        settle();
        // The page view is read once per open; a later open replaces it with the new activity's
        // page.
        page = CenterFragmentTest.centrePage(main, CompInfoFragment.class).getView();
    }

    private void open(int isAuditing) {
        // Role 1, with the given audit state in both of COMP's fields.
        open(1, String.format(CenterFragmentTest.COMP, isAuditing));
    }

    private String text(int id) {
        return text(page, id);
    }

    private int shown(int id) {
        return page.findViewById(id).getVisibility();
    }

    /**
     * The child at that position in the staff RecyclerView; row 0 is the boss and row 1 the
     * employee.
     */
    private View employee(int row) {
        return ((RecyclerView) page.findViewById(R.id.lv_employee)).getChildAt(row);
    }

    /** The boss sees the company with the legal person's phone and ID masked; 查看/关闭 reveal and hide the ID. */
    @Test
    public void showsCompanyAndTogglesLegalId() throws Exception {
        open(1);
        assertEquals("鲜达商贸", text(R.id.tv_company_name));
        assertEquals("张伟", text(R.id.tv_legal_person));
        // The phone keeps its first 3 and last 4 digits with 4 stars between (11 characters); the
        // ID keeps its first 4 and last 4 with 10 stars (18 characters).
        assertEquals("138****0001", text(R.id.tv_legal_phone));
        assertEquals("1101**********4512", text(R.id.tv_legal_id));
        click(page.findViewById(R.id.tv_ck_id));
        settle();
        assertEquals("110105198003154512", text(R.id.tv_legal_id));
        click(page.findViewById(R.id.tv_ck_id));
        settle();
        assertEquals("1101**********4512", text(R.id.tv_legal_id));
    }

    /** The legal person's details (and 查看) stay hidden until the info has come; other roles see neither them nor the staff. */
    @Test
    public void hidesLegalDetailsUntilLoadedAndFromOtherRoles() throws Exception {
        // A 500 reply for company info: its message is shown as a toast, and the legal ID row
        // stays hidden.
        reply("/gxw/api/company/getCompInfo", 500, "服务器繁忙", "null");
        open(1, null);
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown(R.id.rl_legal_id));

        // The number of staff requests so far, used to prove that role 4 sends none.
        int asked = requests("/gxw/api/company/queryEmpInfoList").size();
        // A second login with role 4 on a new main screen; the company name is still shown.
        open(4, String.format(CenterFragmentTest.COMP, 1));
        assertEquals("鲜达商贸", text(R.id.tv_company_name));
        assertEquals(View.GONE, shown(R.id.rl_legal_id));
        assertEquals(View.GONE, shown(R.id.tv_legal_phone));
        assertEquals(View.GONE, shown(R.id.ll_employee_info));
        assertEquals(asked, requests("/gxw/api/company/queryEmpInfoList").size());
    }

    /** After a failed audit, 修改 opens EditCompActivity filled in; a new licence photo and the changes are resubmitted. */
    @Test
    public void resubmitsCompanyAfterFailedAudit() throws Exception {
        open(2);
        // Audit state 2 shows as failed (审核不通过), and the remark from the reply shows as the
        // reason.
        assertEquals(" |  审核不通过", text(R.id.tv_company_auth));
        assertEquals(" | 原因：执照模糊", text(R.id.tv_re_down));
        click(page.findViewById(R.id.tv_company_modify));
        settle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EditCompActivity.class.getName(), intent.getComponent().getClassName());
        // The edit screen is built from the started intent, and its fields come filled from the
        // company info.
        EditCompActivity edit = Robolectric.buildActivity(EditCompActivity.class, intent).setup().get();
        assertEquals("鲜达商贸", text(edit, R.id.et_enterprise));
        assertEquals("张伟", text(edit, R.id.et_legal_name));
        assertEquals("110105198003154512", text(edit, R.id.et_legal_id));

        // a licence photo from the gallery is uploaded first
        click(edit.findViewById(R.id.iv_lic_picture));
        settle();
        choose("相册");
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The gallery result points at a file created in the edit screen's cache folder.
        File photo = photo(edit.getCacheDir(), "licence.jpg");
        reply("/gxw/api/register/uploadFromApp", "{\"id\":\"77\",\"visitUrl\":\"http://127.0.0.1/files/77\"}");
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        // After the upload, the licence list holds one picture, whose id 77 from the reply is
        // later sent as licensePicIds.
        assertEquals(1, ((RecyclerView) edit.findViewById(R.id.rv_lic)).getAdapter().getItemCount());

        // the legal person's name is required
        EditText legalName = edit.findViewById(R.id.et_legal_name);
        legalName.setText("");
        click(edit.findViewById(R.id.tv_submit));
        settle();
        assertEquals("法人姓名不能为空", text(edit, R.id.tv_e_msg));
        // An empty legal name is caught locally with an error text, and no editCompany call is
        // made.
        assertTrue(requests("/gxw/api/company/editCompany").isEmpty());
        legalName.setText("张伟");
        ((EditText) edit.findViewById(R.id.et_enterprise)).setText("鲜达商贸二");
        click(edit.findViewById(R.id.tv_submit));
        settle();
        // mobile is the legal person's number from COMP's moblie field, the other values come from
        // the form, and 77 is the uploaded licence's id.
        assertEquals("boss01 13800000001 鲜达商贸二 张伟 110105198003154512 77", sent(request("/gxw/api/company/editCompany"),
                "account", "mobile", "companyName", "legalPerson", "identityCard", "licensePicIds"));
        assertEquals("我们将在24小时内对您的企业进行审核，请您及时查收审核信息。", ShadowToast.getTextOfLatestToast());
        // Success shows the review notice (audit within 24 hours) as a toast and closes the edit
        // screen.
        assertTrue(edit.isFinishing());
    }

    /** The boss's staff list, by type, loaded once more on coming back from another screen; the boss's own row can't be edited; a refused list shows empty. */
    @Test
    public void listsEmployeesByType() throws Exception {
        open(1);
        // Takes the activity through stop and back to resume, which loads the staff list once
        // more; the assertions then read the latest request.
        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.lv_employee)).getAdapter().getItemCount());
        // The default tab asks for empType 0.
        assertEquals("0", request("/gxw/api/company/queryEmpInfoList").getRequestUrl().queryParameter("empType"));
        assertEquals("老板", text(employee(0), R.id.tv_item_employ_type));
        // The boss's row hides the edit button, while the employee's row shows it.
        assertEquals(View.GONE, employee(0).findViewById(R.id.tv_employ_update).getVisibility());
        assertEquals(View.VISIBLE, employee(1).findViewById(R.id.tv_employ_update).getVisibility());
        assertEquals("李娜", text(employee(1), R.id.tv_item_employ_name));

        reply("/gxw/api/company/queryEmpInfoList", 400, "您没有管理员工权限", "null");
        ((RadioButton) page.findViewById(R.id.rb_finance)).setChecked(true);
        settle();
        // Checking the finance tab asks for empType 2.
        assertEquals("2", request("/gxw/api/company/queryEmpInfoList").getRequestUrl().queryParameter("empType"));
        assertEquals("您没有管理员工权限", ShadowToast.getTextOfLatestToast());
        // A 400 refusal shows its message as a toast and empties the list, which held 2 rows
        // before.
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.lv_employee)).getAdapter().getItemCount());
    }

    /** Invite codes for new staff: a number is needed; each code can be copied. */
    @Test
    public void addsEmployeesWithInviteCodes() throws Exception {
        open(1);
        click(page.findViewById(R.id.tv_add_employee));
        settle();
        Dialog add = ShadowDialog.getLatestDialog();
        click(add.findViewById(R.id.tv_add));
        settle();
        // Before a role and number are set, add sends no request.
        assertTrue(requests("/gxw/api/company/generateInviteCode").isEmpty());

        reply("/gxw/api/company/generateInviteCode",
                "{\"inviteCodeInfo\":[{\"roleName\":\"财务\",\"inviteCode\":\"AB12CD\"},{\"roleName\":\"财务\",\"inviteCode\":\"EF34GH\"}]}");
        ((RadioButton) add.findViewById(R.id.rb_add_fin)).setChecked(true);
        ((EditText) add.findViewById(R.id.et_add_num)).setText("2");
        click(add.findViewById(R.id.tv_add));
        settle();
        // Finance is sent as roleId 14, and the count as number.
        assertEquals("number=2&roleId=14", form("/gxw/api/company/generateInviteCode"));
        // The add dialog closes, and a new dialog lists the returned codes, one row each.
        assertFalse(add.isShowing());
        Dialog codes = ShadowDialog.getLatestDialog();
        View row = ((RecyclerView) codes.findViewById(R.id.ry_inv_code)).getChildAt(1);
        // The role name is shown with a colon appended.
        assertEquals("财务:", text(row, R.id.tv_role_name));
        assertEquals("EF34GH", text(row, R.id.tv_invite_code));
        click(row.findViewById(R.id.bt_copy));
        settle();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the row's code on the clipboard as the text of its first item.
        assertEquals("EF34GH", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    /** The invite history lists codes with their day and state, or the server's text when there are none. */
    @Test
    public void showsInviteHistory() throws Exception {
        open(1);
        reply("/gxw/api/company/managementHistory",
                "[{\"validTime\":\"2025-06-12 10:00:00\",\"roleName\":\"财务\",\"inviteCode\":\"AB12CD\",\"useSta\":\"未使用\"}]");
        click(page.findViewById(R.id.tv_manage_histroy));
        settle();
        Dialog history = ShadowDialog.getLatestDialog();
        View row = ((RecyclerView) history.findViewById(R.id.ry_history)).getChildAt(0);
        // The time keeps only its day part, followed by a space.
        assertEquals("2025-06-12 ", text(row, R.id.tv_time));
        assertEquals("未使用", text(row, R.id.tv_status));

        // A JSON string in place of a list is shown as the empty-history text.
        reply("/gxw/api/company/managementHistory", "\"暂无记录\"");
        click(page.findViewById(R.id.tv_manage_histroy));
        settle();
        TextView none = ShadowDialog.getLatestDialog().findViewById(R.id.tv_null_history);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("暂无记录", none.getText().toString());
    }

    /** Editing an employee: a name is needed, nothing is sent unchanged, and the list comes back updated. */
    @Test
    public void editsEmployee() throws Exception {
        open(1);
        click(employee(1).findViewById(R.id.tv_employ_update));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_name);
        // The edit dialog opens filled with the row's current name.
        assertEquals("李娜", name.getText().toString());
        name.setText("");
        click(dialog.findViewById(R.id.tv_update));
        // An empty name shows an error inside the dialog with no settle call, so it is checked on
        // the click itself, before any request.
        assertEquals("请输入姓名", text(dialog, R.id.tv_msg));
        name.setText("李娜");
        click(dialog.findViewById(R.id.tv_update));
        settle();
        // Saving the unchanged name sends nothing.
        assertTrue(requests("/gxw/api/company/editEmpInfo").isEmpty());

        reply("/gxw/api/company/editEmpInfo", String.format(STAFF, "李娜娜"));
        name.setText("李娜娜");
        click(dialog.findViewById(R.id.tv_update));
        settle();
        // The edit carries the employee's id and phone, the current list type, and page 1 of 20.
        assertEquals("empId=2&empType=0&name=李娜娜&pageNo=1&pageSize=20&phoneNo=13800000002", form("/gxw/api/company/editEmpInfo"));
        assertFalse(dialog.isShowing());
        // The list shown is the one returned by the edit call, with the new name.
        assertEquals("李娜娜", text(employee(1), R.id.tv_item_employ_name));
    }

    /** Deleting an employee after confirming; the list comes back without them. */
    @Test
    public void deletesEmployee() throws Exception {
        open(1);
        click(employee(1).findViewById(R.id.tv_employ_del));
        // Delete asks for confirmation in an alert dialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除此员工？", message());
        reply("/gxw/api/company/delEmpInfo", "[" + BOSS + "]");
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        // The delete carries the same paging fields as an edit, without name or phone.
        assertEquals("empId=2&empType=0&pageNo=1&pageSize=20", form("/gxw/api/company/delEmpInfo"));
        // The list now holds the single row the delete reply returned.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.lv_employee)).getAdapter().getItemCount());
    }
}
