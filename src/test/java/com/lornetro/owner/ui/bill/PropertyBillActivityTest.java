package com.lornetro.owner.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.lornetro.owner.ui.shoppingmall.ShopMallCategoryListActivityTest;
import com.lornetro.owner.ui.unifypay.activity.BillShowQrcodeActivity;
import com.meltatra.integralmall.ui.activity.PointsMallOrderTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.io.File;

/** 物业缴费 (model A): the month's unpaid fee becomes an order paid by QR code; checking the result reports it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PropertyBillActivityTest {
    /**
     * Runs once for the class, so every test here sees the same canned replies; a test needing
     * another reply has to register it again itself.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("api.community.example", "app/rest/propertyPaymentInfo/judgeProjectId", "{\"status\":\"0\",\"response\":false}");
        AppDriver.serve("pay.example", "yjqapp/rest/crmServiceInfo/crmAuthLocationList", "{\"status\":\"0\",\"response\":[{\"authen\":\"1\","
                + "\"isUpgrade\":\"1\",\"crmProjectType\":\"2\",\"houseCode\":\"H-5\",\"address\":\"阳光花园5幢101\",\"relateId\":\"r5\"}]}");
        AppDriver.serve("pay.example", "yjqapp/rest/propertyPaymentInfo/judgeShouldPaymentAmount", "{\"status\":\"0\"}");
        // The list reply has three entries. The second test walks exactly three month rows. In the
        // first entry, 250.00 and 50.00 make up the 300.00 realityMoney that the third test
        // expects as the total.
        AppDriver.serve("pay.example", "yjqapp/rest/propertyPaymentInfo/getShouldPaymentAmountList", "{\"status\":\"0\",\"unionORaccPay\":\"4\","
                + "\"response\":[{\"id\":1,\"monthUnit\":1,\"unionORaccPay\":\"4\",\"realityMoney\":\"300.00\",\"receivableMoney\":\"300.00\","
                + "\"favourableMoney\":\"0\",\"favWay\":\"0\",\"feeIds\":\"f1\",\"itemBeans\":[{\"costId\":1,\"costMoney\":\"250.00\","
                + "\"costName\":\"物业管理费\",\"beginEnd\":\"2026-12-01至2026-12-31\",\"feeIds\":\"f1\"},{\"costId\":2,\"costMoney\":\"50.00\","
                + "\"costName\":\"公摊水电费\",\"beginEnd\":\"2026-12-01至2026-12-31\",\"feeIds\":\"f1\"}]},"
                + "{\"id\":2,\"monthUnit\":3,\"favourableMoney\":\"0\",\"itemBeans\":[]},{\"id\":3,\"monthUnit\":0,\"favourableMoney\":\"0\",\"itemBeans\":[]}]}");
        // The order number QO-12 here is what the third test expects as the orderNo extra of the
        // QR screen.
        AppDriver.serve("pay.example", "yjqapp/rest/propertyPaymentInfo/createNewOrder", "{\"status\":\"0\",\"response\":{\"orderNo\":\"QO-12\","
                + "\"billQRCode\":\"https://pay.example/qr/QO-12\"}}");
        // The payment check answers with orderStatus 0, and the third test expects the unpaid
        // message after asking the QR screen for the result.
        AppDriver.serve("pay.example", "yjqapp/rest/propertyPaymentInfo/selectOrderPayment", "{\"status\":\"0\",\"response\":{\"orderStatus\":0,"
                + "\"paymentAmount\":\"300.00\",\"items\":[]}}");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words at their real size, as the user sees them
    public void fromTheLauncherAFingerSeesASecondBill() throws Exception {
        // startAndLogIn, borrowed from another test class, returns a driver already logged in and
        // sitting on the launcher.
        AppDriver app = PointsMallOrderTest.startAndLogIn();
        app.tap("服务", 1000);
        app.tap("物业缴费", 3500);
        assertEquals(PropertyBillActivity.class, app.current.getClass());
        // The drag happens before the lookup below, so position 1 is judged where the finger has
        // left the list.
        HomeTabJobsTest.drag(app, 300, 150); // on the bills
        // findViewByPosition gives null for a row the layout manager has not laid out, which is
        // why the assertion checks for null before calling showsWhole.
        View second = ((RecyclerView) app.current.findViewById(R.id.rv_act)).getLayoutManager().findViewByPosition(1);
        // On failure the message is the screen dump, one entry per line, so the visible texts show
        // in the report.
        assertTrue(String.join("\n", app.screen()), second != null && HomeTabJobsTest.showsWhole(second));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fromTheLauncherAFingerSeesThreeMonthsAndBothStatesOfSelectAll() throws Exception {
        AppDriver app = PointsMallOrderTest.startAndLogIn();
        app.tap("服务", 1000);
        app.tap("物业缴费", 3500);
        // Rows of the month list that were not laid out come back null from this manager, and the
        // loop asserts against that before reading them.
        RecyclerView.LayoutManager months = ((RecyclerView) app.current.findViewById(R.id.rv_month)).getLayoutManager();
        for (int i = 0; i < 3; i++) {
            View row = months.findViewByPosition(i);
            assertTrue(String.join("\n", app.screen()), row != null);
            TextView month = row.findViewById(R.id.month_item);
            // getGlobalVisibleRect fills seen with the part of the month text that is on screen; a
            // visible width equal to the view's own width means nothing was cut off sideways.
            Rect seen = new Rect();
            // whole on the screen, and its word reads near as well as on white (orange 2.5:1)
            assertTrue(i + " " + CertificationListActivityTest.contrast(month), month.getGlobalVisibleRect(seen) && seen.width() == month.getWidth()
                    && CertificationListActivityTest.contrast(month) >= 2.3);
        }
        // the notice that opens with the screen: its one control, 知道了, on the notice's own ground, finger-high, closes it
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        // The notice is the latest dialog shown, and tv_commit inside it is the 知道了 button.
        TextView ok = notice.findViewById(R.id.tv_commit);
        // The height floor is 44 density-independent pixels turned into real pixels, e.g. at
        // density 2.0 the button must be at least 88 px high.
        assertTrue(notice.isShowing() && CertificationListActivityTest.grounded(ok) && CertificationListActivityTest.contrast(ok) >= 3
                && ok.getHeight() >= 44 * ok.getResources().getDisplayMetrics().density);
        // A touch on the button itself, not a programmatic click, so the check below also proves
        // the button receives touches where it is drawn.
        ShippingAddressListActivityTest.touch(app, ok, 0);
        assertTrue(!notice.isShowing());
        // The select-all picture's drawn colour is sampled before and after the tap; both must be
        // non-transparent and the two must differ.
        View all = app.current.findViewById(R.id.img_bill_all_select);
        int before = ShopMallCategoryListActivityTest.seen(all);
        app.tap("全选", 1000); // the picture shows the other state
        int after = ShopMallCategoryListActivityTest.seen(all);
        assertTrue(Integer.toHexString(before) + " " + Integer.toHexString(after), Color.alpha(before) > 0 && Color.alpha(after) > 0 && before != after);
    }

    @Test
    public void theMonthsFeeBecomesAQrOrderThatIsStillUnpaid() throws Exception {
        // This driver logs in with a server reply carrying the user id, then picks the city and
        // the community, before a second driver builds the fee activity directly.
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u42</userId></list></root>");
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        AppDriver app = new AppDriver();
        // Robolectric builds and starts the activity without going through the launcher; run then
        // lets its requests and replies complete.
        app.current = Robolectric.buildActivity(PropertyBillActivity.class).setup().get();
        app.run(3500);
        // The expected total is the stub's 300.00, shown after a yuan sign and one space.
        assertEquals("¥ 300.00", ((TextView) app.current.findViewById(R.id.total_money)).getText().toString());
        app.current.findViewById(R.id.buyBtn).performClick();
        app.run(2500);
        // reduce keeps the later of each pair, so this picks the last logged createNewOrder
        // request. It is URL-decoded so its JSON fields can be matched as text. With no such
        // request the string is empty and the assertion fails with an empty message.
        String order = URLDecoder.decode(AppDriver.requests().stream().filter(l -> l.contains("createNewOrder")).reduce((a, b) -> b).orElse(""), "UTF-8");
        assertTrue(order, order.contains("\"houseCode\":\"H-5\"") && order.contains("\"costName\":\"物业管理费\""));
        // After the order reply the app must be on BillShowQrcodeActivity, carrying the stub's
        // order number.
        assertEquals(BillShowQrcodeActivity.class, app.current.getClass());
        assertEquals("QO-12", app.current.getIntent().getStringExtra("orderNo"));
        // This click makes the QR screen check the payment, which the stubbed selectOrderPayment
        // answers as still unpaid.
        app.current.findViewById(R.id.tv_bill_show_qecode).performClick();
        app.run(2000);
        assertEquals("该订单还未支付，是否返回首页？返回后可在缴费记录中进行支付结果的刷新。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_bill_content)).getText().toString());
    }
}
