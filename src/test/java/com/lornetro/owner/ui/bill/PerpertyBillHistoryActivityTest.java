/*
 * Follows the fee-order list for a certified room. The class serves one location with house H-5
 * and one unpaid order, WO-31, for 300.00. The test logs in as an owner in 1003 and goes 我的 → 订单 →
 * 物业缴费, checking that the order is listed and that the order-list request carried houseCode H-5.
 * It opens the address pop, checks the address text for ground and contrast, and closes the pop by
 * touching that address. Finally it taps 去支付 to reach WebViewActivity with a retry URL built from
 * the order.
 */
package com.lornetro.owner.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** 物业缴费订单 (model A): the certified room's fee orders are listed and an unpaid one is paid again on the payment page. */
@RunWith(RobolectricTestRunner.class)
public class PerpertyBillHistoryActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // With a single certified location in the list, its houseCode H-5 is the one the
        // order-list request must carry.
        AppDriver.serve("api.propertypay.example", "yjqapp/rest/crmServiceInfo/crmAuthLocationList", "{\"status\":\"0\",\"response\":["
                + "{\"authen\":\"1\",\"crmProjectType\":\"1\",\"houseCode\":\"H-5\",\"address\":\"阳光花园5幢101\"}]}");
        // paymentId pay-31 and unionAccPay 2 are the values that reappear in the retry URL at the
        // end of the test.
        AppDriver.serve("api.propertypay.example", "yjqapp/rest/propertyPaymentInfo/getPaymentOrderList", "{\"status\":\"0\",\"response\":["
                + "{\"orderNo\":\"WO-31\",\"orderStatus\":0,\"orderStatusName\":\"待支付\",\"paymentAmount\":\"300.00\",\"paymentTotalMonth\":\"1\","
                + "\"paymentId\":\"pay-31\",\"unionAccPay\":\"2\"}]}");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the address pop drawn as the user sees it
    public void anUnpaidOrderIsPaidAgain() throws Exception {
        // The JSON passed in is the certification answer marking project 1003 as authenticated.
        AppDriver app = CertificationListActivityTest.ownerIn1003("{\"status\":\"0\",\"response\":[{\"projectId\":\"1003\",\"authen\":\"1\",\"houseState\":\"2\"}]}");
        app.tap("我的", 2000);
        app.tap("订单", 1500);
        app.tap("物业缴费", 3000);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"订单号：WO-31\"") && screen.contains("\"待支付\""));
        // The order-list request carries a JSON body, so the houseCode is matched with its quotes.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getPaymentOrderList") && l.contains("\"houseCode\":\"H-5\"")));
        // the address row's arrow shows, as the code gives it when its pop-up closes
        assertTrue(((ImageView) app.current.findViewById(R.id.bill_history_address_iv)).getDrawable() != null);
        // The row is touched at its on-screen spot, the same way a finger would.
        ShippingAddressListActivityTest.touch(app, app.current.findViewById(R.id.bill_history_address_rl), 0);
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        pop.getContentView().findViewsWithText(found, "阳光花园5幢101", View.FIND_VIEWS_WITH_TEXT);
        TextView address = (TextView) found.get(0);
        // the address pop (as high as the window, over the title) shows its addresses on its own ground
        assertTrue(pop.isShowing() && CertificationListActivityTest.grounded(address) && CertificationListActivityTest.contrast(address) >= 3);
        ShippingAddressListActivityTest.touch(app, address, 0);
        // Touching an address closes the pop.
        assertTrue(!pop.isShowing());
        app.tap("去支付", 1000);
        assertEquals(WebViewActivity.class, app.current.getClass());
        // reOrderId takes paymentId pay-31 and unionORaccPay takes unionAccPay 2, on the
        // propertypay host.
        assertEquals("https://api.propertypay.example/yjqapp/propertyPayment_Payment_retryOrderPayClientPage.do?reOrderId=pay-31&unionORaccPay=2",
                app.current.getIntent().getStringExtra("extra_prefix"));
    }
}
