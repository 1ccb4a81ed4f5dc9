/*
 * Drives the model-B property fee flow from PropertyBill2Activity through PropertyPayActivity to
 * PayWaitActivity. The class serves a certified location with house H-9, and a charge item of
 * 20100 holding two monthly bills built by bill(). It also serves a pay2 answer with order PO-77
 * and a QR link, plus an order query. Tests that override an answer call standIn again in finally
 * to restore the class's set. Screens are built directly after a login as u42, then the recorded
 * request lines and the latest dialogs are checked. The checks cover the pay2 body, the Alipay
 * deep link, the unpaid and already-paid reports, the discount figures and the empty layout.
 */
package com.lornetro.owner.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** 物业缴费 (model B): the certified room's unpaid fees are listed and paid with Alipay; the payment app leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PropertyBill2ActivityTest {
    /**
     * Builds one 2026 bill for the given month with 10050 as both unpaid and total; amounts are in
     * hundredths, so the item's 20100 shows as ¥ 201.00 below.
     */
    static String bill(String id, String month) {
        return "{\"id\":\"" + id + "\",\"sign\":0,\"propertyOwner\":\"李四\",\"actualUnpayAmount\":\"10050\",\"deductibleAmount\":\"0\","
                + "\"totalAmount\":\"10050\",\"chargeItemId\":\"c1\",\"chargeItemName\":\"物业费\",\"startTime\":\"2026-" + month
                + "-01 00:00:00\",\"endTime\":\"2026-" + month + "-30 00:00:00\"}";
    }

    /**
     * Also called from finally blocks, so every answer registered here is put back after a test
     * that overrides one.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("pay.example", "app/rest/crmServiceInfo/crmAuthLocationList", "{\"status\":\"0\",\"response\":[{\"authen\":\"1\","
                + "\"isUpgrade\":\"1\",\"houseCode\":\"H-9\",\"address\":\"阳光花园3幢502\",\"contactName\":\"李四\",\"contactTel\":\"13900002222\",\"projectId\":\"1003\"}]}");
        AppDriver.serve("pay.example", "app/rest/propertyPaymentInfo/getShouldPaymentList", "{\"status\":\"0\",\"response\":[{\"chargeItemId\":\"c1\","
                + "\"chargeItemName\":\"物业费\",\"actualUnpayAmount\":\"20100\",\"deductibleAmount\":\"0\",\"totalAmount\":\"20100\","
                + "\"startTime\":\"2026-10-01 00:00:00\",\"endTime\":\"2026-11-30 00:00:00\",\"billList\":[" + bill("b1", "10") + "," + bill("b2", "11") + "]}]}");
        // pay2 answers PO-77 with posPay 3 and a union QR link; the wait screen later puts that
        // link, URL-encoded, into the Alipay launch.
        AppDriver.serve("pay.example", "api/rest/propertyPaymentInfo/pay2", "{\"status\":\"0\",\"errCode\":\"\",\"response\":{\"orderNo\":\"PO-77\","
                + "\"unionQrCode\":\"https://qr.example/PO-77\",\"posPay\":3}}");
        // This order query is served on api.example, while the pending-order test serves
        // selectOrderPayment on pay.example under api/rest.
        AppDriver.serve("api.example", "app/rest/propertyPaymentInfo/selectOrderPayment", "{\"status\":\"0\",\"errCode\":\"\",\"response\":{\"orderNo\":\"PO-77\","
                + "\"orderStatus\":0,\"receivableMoney\":\"201.00\",\"favourableMoney\":\"0\",\"items\":[]}}");
    }

    /** The screen's own view of that id (rows of the bill list use the same ids). */
    static TextView child(android.view.ViewGroup parent, int id) {
        // Searches direct children only, because the bill rows reuse the same ids deeper in the
        // tree; it returns null when no child matches, so the caller then fails with a
        // NullPointerException.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getId() == id) {
                return (TextView) parent.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void unpaidFeesArePaidWithAlipayAndTheUnpaidOrderIsReported() throws Exception {
        // This answer carries no orderNo, unlike the pending-order test, so the list screen
        // proceeds without a blocking dialog.
        AppDriver.serve("pay.example", "app/rest/propertyPaymentInfo/getShouldPaymentOrder", "{\"status\":\"0\",\"errCode\":\"\",\"response\":{\"monthList\":[]}}");
        // The login driver is discarded; only the logged-in user u42 it leaves behind matters for
        // the screen built next.
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u42</userId></list></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(PropertyBill2Activity.class).setup().get();
        app.run(3000);
        assertEquals("阳光花园3幢502", ((TextView) app.current.findViewById(R.id.tv_address)).getText().toString());
        // The parent of bt_pay is the bottom bar, and searching only its direct children skips the
        // rows' views that share the same ids.
        android.view.ViewGroup bottom = (android.view.ViewGroup) app.current.findViewById(R.id.bt_pay).getParent();
        assertEquals("¥ 201.00", child(bottom, R.id.tv_price).getText().toString());
        // One charge item is selected even though it holds two bills, so the count reads 已选1项.
        assertEquals("已选1项", child(bottom, R.id.tv_count).getText().toString());

        app.current.findViewById(R.id.bt_pay).performClick();
        app.run(2500);
        assertEquals(PropertyPayActivity.class, app.current.getClass());
        app.current.findViewById(R.id.rl_zfb).performClick();
        // The pay screen is kept in pay so the intents it starts can be drained after the looper
        // runs.
        Activity pay = app.current;
        pay.findViewById(R.id.bt_pay).performClick();
        app.runLooper(2500);
        List<Intent> opened = new ArrayList<>();
        // Drains, in order, every intent the pay screen started; the first must target
        // PayWaitActivity.
        for (Intent i; (i = shadowOf(pay).getNextStartedActivity()) != null; ) {
            opened.add(i);
        }
        // Takes the last recorded pay2 line (reduce keeps b) and URL-decodes it, so the JSON
        // fields can be matched as plain text; with no such line the body is empty and the
        // assertion fails.
        String body = URLDecoder.decode(AppDriver.requests().stream().filter(l -> l.contains("propertyPaymentInfo/pay2"))
                .reduce((a, b) -> b).orElse(""), "UTF-8");
        assertTrue(body, body.contains("\"houseCode\":\"H-9\"") && body.contains("\"realityMoney\":\"201.00\"") && body.contains("\"posPay\":3"));
        assertEquals(PayWaitActivity.class.getName(), opened.get(0).getComponent().getClassName());

        // The wait screen is built by hand from that intent; the Alipay launch it makes during
        // setup is the next started activity.
        app.current = Robolectric.buildActivity(PayWaitActivity.class, opened.get(0)).setup().get();
        Intent alipay = shadowOf(app.current).getNextStartedActivity();
        // The qrcode parameter is pay2's unionQrCode percent-encoded, with : as %3A and / as %2F.
        assertEquals("alipays://platformapi/startapp?saId=10000007&qrcode=https%3A%2F%2Fqr.example%2FPO-77", alipay.getDataString());
        app.run(2000);
        // The class's order query answers orderStatus 0, which is reported as 该订单还未支付 while the
        // wait screen stays current.
        app.current.findViewById(R.id.bt_result).performClick();
        app.run(2000);
        assertEquals("该订单还未支付", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_bill_content)).getText().toString());
        assertEquals(PayWaitActivity.class, app.current.getClass());
    }

    @Test
    public void aPendingOrderMustBePaidFirstAndOneAlreadyPaidIsReported() throws Exception {
        // A pending order PO-88 with a preTradeId makes the list screen demand that this order be
        // paid first.
        AppDriver.serve("pay.example", "app/rest/propertyPaymentInfo/getShouldPaymentOrder", "{\"status\":\"0\",\"errCode\":\"\",\"response\":{"
                + "\"preTradeId\":\"T-1\",\"posPay\":3,\"orderNo\":\"PO-88\",\"billQRCode\":\"https://qr.example/PO-88\",\"paymentAmount\":\"150.00\","
                + "\"receivableMoney\":\"150.00\",\"favourableMoney\":\"0\",\"appName\":\"亿家生活\",\"monthList\":[],"
                + "\"items\":[{\"costName\":\"物业费\",\"costMoney\":\"150.00\",\"beginEnd\":\"2026-10-01 至 2026-10-31\"}]}}");
        // orderStatus 10 from this path is reported as 该订单已支付.
        AppDriver.serve("pay.example", "api/rest/propertyPaymentInfo/selectOrderPayment", "{\"status\":\"0\",\"response\":{\"orderStatus\":10}}");
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u42</userId></list></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(PropertyBill2Activity.class).setup().get();
        app.run(3000);
        android.app.Dialog pending = ShadowDialog.getLatestDialog();
        assertEquals("该房间有未支付的账单，需先进行支付。", ((TextView) pending.findViewById(R.id.tv_dialog_bill_content)).getText().toString());
        // Confirming the dialog opens PropertyPayActivity holding the pending order's 150.00.
        pending.findViewById(R.id.tv_dialog_bill_result).performClick();
        app.run(1000);
        assertEquals(PropertyPayActivity.class, app.current.getClass());
        assertEquals("¥ 150.00", ((TextView) app.current.findViewById(R.id.tv_price)).getText().toString());
        app.current.findViewById(R.id.bt_pay).performClick();
        app.run(2000);
        // Paying here queries the pending order rather than creating a new one, so the request
        // names PO-88.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("pay.example\t/api/rest/propertyPaymentInfo/selectOrderPayment") && l.contains("PO-88")));
        assertEquals("该订单已支付", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_bill_content)).getText().toString());
    }

    @Test
    public void aDiscountedOrderShowsTheAmountActuallyPaid() throws Exception {
        // receivableMoney 201.00 less favourableMoney 20.00 gives 181.00, served as paymentAmount;
        // the screen shows 20.00 as the reduction and 181.00 as the amount paid.
        AppDriver.serve("api.example", "app/rest/propertyPaymentInfo/selectOrderPayment", "{\"status\":\"0\",\"response\":{\"orderNo\":\"PO-99\","
                + "\"orderStatus\":0,\"receivableMoney\":\"201.00\",\"favourableMoney\":\"20.00\",\"paymentAmount\":\"181.00\",\"items\":[]}}");
        try {
            AppDriver app = new AppDriver();
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PayWaitActivity.class).putExtra("orderNo", "PO-99").putExtra("posPay", 0);
            app.current = Robolectric.buildActivity(PayWaitActivity.class, intent).setup().get();
            app.run(2000);
            assertEquals("￥20.00", ((TextView) app.current.findViewById(R.id.tv_jm)).getText().toString());
            assertEquals("￥181.00", ((TextView) app.current.findViewById(R.id.tv_sj)).getText().toString());
        } finally {
            // Restores the class's order query on api.example for later tests.
            standIn();
        }
    }

    /** A room without bills (status 0, no list) shows the empty layout. */
    @Test
    public void aRoomWithoutBillsShowsTheEmptyLayout() throws Exception {
        AppDriver.serve("pay.example", "app/rest/propertyPaymentInfo/getShouldPaymentOrder", "{\"status\":\"0\",\"errCode\":\"\",\"response\":{\"monthList\":[]}}");
        // A status 0 answer with no response list at all.
        AppDriver.serve("pay.example", "app/rest/propertyPaymentInfo/getShouldPaymentList", "{\"status\":\"0\"}");
        try {
            new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u42</userId></list></root>");
            AppDriver app = new AppDriver();
            app.current = Robolectric.buildActivity(PropertyBill2Activity.class).setup().get();
            app.run(3000);
            // A visible no_info view means the empty layout is showing instead of the list.
            assertTrue(String.join("\n", app.screen()), app.current.findViewById(R.id.no_info).isShown());
        } finally {
            standIn(); // the class's documents again, for the other tests
        }
    }
}
