/*
 * Opens the bill history for house H-5 and switches to its 未支付 tab. Class setup serves one unpaid
 * order and a payment state that is also unpaid. The test checks that the order number and amount
 * are listed and that the list request carries the house code and status 0. It then taps 刷新支付状态
 * and expects a state request for UO-5 and a dialog saying the order is still unpaid.
 */
package com.lornetro.owner.ui.unifypay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 缴费记录 (unified pay): the room's orders are listed; asking for an unpaid order's state reports it still unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BillHistoryActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("app.example", "yjqapp/rest/propertyPaymentInfo/selectPaymentList", "{\"status\":\"0\",\"errCode\":\"\",\"response\":["
                + "{\"orderNo\":\"UO-5\",\"orderStatus\":0,\"orderDate\":\"2026-12-16\",\"orderAddress\":\"阳光花园5幢101\",\"paymentAmount\":\"300.00\"}]}");
        // The state query answers orderStatus 0, which is what leads to the still-unpaid dialog.
        AppDriver.serve("app.example", "yjqapp/rest/propertyPaymentInfo/selectOrderPayment", "{\"status\":\"0\",\"response\":{\"orderStatus\":0}}");
    }

    @Test
    public void anUnpaidOrderIsListedAndStillUnpaidWhenAsked() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillHistoryActivity.class).putExtra("houseCode", "H-5");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(BillHistoryActivity.class, intent).setup().get();
        app.tap("未支付", 2500);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"订单号 UO-5\"") && screen.contains("\"300.00元\""));
        // The list request must carry both the house code from the intent and orderStatus 0 for
        // the 未支付 tab.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("selectPaymentList") && l.contains("\"houseCode\":\"H-5\"") && l.contains("\"orderStatus\":0")));
        app.tap("刷新支付状态", 2000);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("selectOrderPayment") && l.contains("UO-5")));
        // The dialog read is the latest one shown, so it is the one that the state query opened.
        assertEquals("该订单还未进行支付，请稍后重新进行状态查询。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_bill_content)).getText().toString());
    }
}
