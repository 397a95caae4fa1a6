/*
 * Tests the lading-bill form in PickUpActivity and the PickUpInfoActivity screen against stubbed
 * order endpoints. open logs in and stubs the order-detail and lading-detail responses. It then
 * builds PickUpActivity from an intent passed through a parcel, so the Order extra arrives as it
 * would on a device. The tests use an empty landingBillId for a blank form and a non-empty one for
 * an existing bill, whose isLaded flag decides whether it can still be edited. The static helpers
 * are public and can be called from other test classes.
 */
package com.tx.gxw.ui.activity;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.tx.gxw.AppTest;
import com.tx.gxw.R;
import com.tx.gxw.bean.Order;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The lading bill screens: PickUpActivity's form rules and editing, PickUpInfoActivity. */
public class PickUpActivityTest extends AppTest {

    /**
     * DETAIL answers both PickUpActivity's order lookup and PickUpInfoActivity's bill lookup in
     * these tests.
     */
    public static final String DETAIL = "/gxw/api/order/queryOrderDetail";
    public static final String LADING = "/gxw/api/order/queryLadingDetail";
    static final String ADD = "/gxw/api/order/addladingBill";

    /**
     * Order detail body whose landingBillId is billId; an empty billId gives an empty string
     * field, not a missing one.
     */
    public static String detail(String billId) {
        return "{\"orderDetailInfo\":{\"orderNo\":\"GX1\",\"proName\":\"智利车厘子\",\"buyNum\":2,\"unitPrice\":\"380.00\","
                + "\"weight\":\"10.00\",\"postFee\":10,\"money\":\"760.00\",\"landingBillId\":\"" + billId + "\"}}";
    }

    /**
     * Lading bill body; with isLaded 0 the bill stays editable, and with 1 the submit button is
     * hidden, as editsABillUntilPickedUp checks.
     */
    public static String bill(int isLaded) {
        return "{\"ladingName\":\"王五\",\"mobile\":\"13900000009\",\"cardNumber\":\"110105198003154515\","
                + "\"plateNumber\":\"京A12345\",\"trackingNumber\":\"\",\"ladingNo\":\"TH1\",\"boxSns\":\"\",\"isLaded\":" + isLaded + "}";
    }

    /** The intent as the system hands it to the started activity: written to a parcel and read back. */
    public static Intent delivered(Intent sent) {
        // The write leaves the parcel positioned at its end, so it must be rewound to 0 before
        // createFromParcel reads it back; recycle returns the parcel once the copy exists.
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return intent;
    }

    /**
     * All four inputs are set on each call, so every check starts from a full form with one field
     * changed.
     */
    public static void fill(PickUpActivity a, String name, String phone, String id, String plate) {
        ((TextView) a.findViewById(R.id.et_name)).setText(name);
        ((TextView) a.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) a.findViewById(R.id.et_id)).setText(id);
        ((TextView) a.findViewById(R.id.et_car_code)).setText(plate);
    }

    /**
     * Both responses are stubbed before the activity is built because its requests go out during
     * setup; the login is repeated on each call, so a second open in one test starts the same way.
     */
    PickUpActivity open(String billId, int isLaded) {
        login("boss01", 1, 1);
        reply(DETAIL, detail(billId));
        reply(LADING, bill(isLaded));
        Order order = new Order();
        order.setOrderNo("GX1");
        // Only orderNo and proId are set on the Order passed in.
        order.setProId("103");
        Intent sent = new Intent(RuntimeEnvironment.getApplication(), PickUpActivity.class).putExtra("order_info", order);
        PickUpActivity a = Robolectric.buildActivity(PickUpActivity.class, delivered(sent)).setup().get();
        settle();
        return a;
    }

    /**
     * The same button switches to edit mode, submits or reports a validation message depending on
     * the screen's state, so the tests press it for each step.
     */
    void submit(PickUpActivity a) {
        click(a.findViewById(R.id.bt_pick_up));
        settle();
    }

    /** Each field is checked in turn (the ID number by its checksum); nothing is sent until all pass. */
    @Test
    public void checksTheForm() throws Exception {
        PickUpActivity a = open("", 0);
        fill(a, "", "13900000009", "110105198003154515", "京A12345");
        submit(a);
        assertEquals("姓名不能为空", text(a, R.id.tv_msg));
        fill(a, "王五", "", "110105198003154515", "京A12345");
        submit(a);
        assertEquals("手机号不能为空", text(a, R.id.tv_msg));
        // This ID differs from the valid one only in its last digit, the check digit, so the
        // checksum rejects it.
        fill(a, "王五", "13900000009", "110105198003154512", "京A12345");
        submit(a);
        assertEquals("身份证无效，不是合法的身份证号码。", text(a, R.id.tv_msg));
        fill(a, "王五", "13900000009", "110105198003154515", "");
        submit(a);
        assertEquals("车牌号码不能为空", text(a, R.id.tv_msg));
        // None of the four refused submissions sent an add request.
        assertTrue(requests(ADD).isEmpty());
    }

    /** A bill not yet picked up can be edited (or the edit cancelled) and is sent with its id; a picked-up one cannot. */
    @Test
    public void editsABillUntilPickedUp() throws Exception {
        PickUpActivity a = open("B1", 0);
        // With a bill id the saved bill is shown read-only, its plate in a text view rather than
        // the input.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_in_pick_info).getVisibility());
        assertEquals("京A12345", text(a, R.id.tv_car_code));
        // The first press switches to edit mode: the form appears prefilled and the button reads
        // submit.
        submit(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_in_pick).getVisibility());
        assertEquals("王五", text(a, R.id.et_name));
        assertEquals("提交", text(a, R.id.bt_pick_up));
        // bt_evaluate cancels the edit: the form hides and the button reads edit again.
        click(a.findViewById(R.id.bt_evaluate));
        settle();
        assertEquals(View.GONE, a.findViewById(R.id.ll_in_pick).getVisibility());
        assertEquals("编辑", text(a, R.id.bt_pick_up));
        // Re-enters edit mode before the plate is changed and submitted, so the add request
        // carries the existing bill id B1.
        submit(a);
        ((TextView) a.findViewById(R.id.et_car_code)).setText("京B99999");
        submit(a);
        assertEquals("B1", sent(request(ADD), "landingBillId"));

        // A picked-up bill (isLaded 1) hides the button, so it cannot be edited.
        PickUpActivity laded = open("B2", 1);
        assertEquals(View.GONE, laded.findViewById(R.id.bt_pick_up).getVisibility());
    }

    /** PickUpInfoActivity opens from its intent and asks for the bill; a refusal is shown. */
    @Test
    public void pickUpInfoAsksForTheBill() throws Exception {
        login("boss01", 1, 1);
        // A 400 with a message and null data; the screen toasts the message.
        reply(DETAIL, 400, "提货单不存在", "null");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickUpInfoActivity.class).putExtra("ladingBillId", "B1");
        PickUpInfoActivity a = Robolectric.buildActivity(PickUpInfoActivity.class, intent).setup().get();
        settle();
        assertEquals("填写提货单信息", text(a, R.id.tv_title));
        // The ladingBillId extra goes out as a query parameter of the DETAIL request.
        assertEquals("B1", request(DETAIL).getRequestUrl().queryParameter("ladingBillId"));
        assertTrue(ShadowToast.showedToast("提货单不存在"));
    }
}
