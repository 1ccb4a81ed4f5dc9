package com.lornetro.owner.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** 缴费记录 (model B): the room's paid orders are listed (unpaid ones left out) and one opens as a receipt. */
@RunWith(RobolectricTestRunner.class)
public class PropertyHistoryActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        // The two orders differ in status, 10 for PN-1 and 0 for PN-2; the test expects PN-1
        // listed and PN-2 absent.
        AppDriver.serve("wx.example", "yjqapp/rest/propertyPaymentInfo/selectPaymentList", "{\"status\":\"0\",\"response\":["
                + "{\"orderNo\":\"PN-1\",\"orderStatus\":10,\"payType\":2,\"paymentAmount\":\"201.00\",\"paymentDatetime\":\"2026-11-02 10:00\"},"
                + "{\"orderNo\":\"PN-2\",\"orderStatus\":0,\"payType\":1,\"paymentAmount\":\"99.00\",\"paymentDatetime\":\"2026-12-01 10:00\"}]}");
        // The receipt reply gives order code OC-PN-1 and status 10, which the first test expects
        // in tv_no and as 已完成.
        AppDriver.serve("wx.community.example", "app/rest/propertyPaymentInfo/selectOrderPayment", "{\"status\":\"0\",\"response\":{\"orderStatus\":10,"
                + "\"payType\":2,\"orderCode\":\"OC-PN-1\",\"customerName\":\"李四\",\"customerPhone\":\"13900002222\",\"receivableMoney\":\"201.00\",\"favourableMoney\":\"0\",\"items\":[]}}");
    }

    @Test
    public void paidOrdersAreListedAndOneOpensAsAReceipt() throws Exception {
        // One room with house code H-9 goes in as the certificationList extra; the same house code
        // and address are also passed as separate extras.
        java.util.ArrayList<com.lornetro.model.CertificationListBean.Response> rooms = new java.util.ArrayList<>();
        com.lornetro.model.CertificationListBean.Response room = new com.lornetro.model.CertificationListBean.Response();
        room.houseCode = "H-9";
        room.address = "阳光花园3幢502";
        rooms.add(room);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyHistoryActivity.class).putExtra("certificationList", rooms)
                .putExtra("address", "阳光花园3幢502").putExtra("houseCode", "H-9").putExtra("contactName", "李四").putExtra("contactTel", "139****2222");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(PropertyHistoryActivity.class, intent).setup().get();
        app.run(2500);
        String screen = String.join("\n", app.screen());
        // Quotes around the expected text make it match one whole displayed text rather than part
        // of a longer one; payType 2 must show as that label.
        assertTrue(screen, screen.contains("\"PN-1\"") && screen.contains("\"支付宝支付\""));
        assertFalse(screen, screen.contains("\"PN-2\""));
        // Tapping the listed order must open HistoryDetailActivity with that order number as its
        // extra.
        app.tap("PN-1", 2500);
        assertEquals(HistoryDetailActivity.class, app.current.getClass());
        assertEquals("PN-1", app.current.getIntent().getStringExtra("orderNo"));
        assertEquals("OC-PN-1", ((TextView) app.current.findViewById(R.id.tv_no)).getText().toString());
        assertEquals("已完成", ((TextView) app.current.findViewById(R.id.tv_wancheng)).getText().toString());
    }

    @Test
    public void aDiscountedReceiptShowsTheAmountActuallyPaid() throws Exception {
        // Replaces the class-wide receipt reply with a discounted one: 201.00 receivable, 20.00
        // off, 181.00 paid. The replacement stays registered for anything run later.
        AppDriver.serve("wx.community.example", "app/rest/propertyPaymentInfo/selectOrderPayment", "{\"status\":\"0\",\"response\":{\"orderStatus\":10,"
                + "\"payType\":1,\"orderCode\":\"OC-PN-1\",\"customerName\":\"李四\",\"customerPhone\":\"13900002222\",\"receivableMoney\":\"201.00\","
                + "\"favourableMoney\":\"20.00\",\"paymentAmount\":\"181.00\",\"items\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryDetailActivity.class).putExtra("orderNo", "PN-1")
                .putExtra("contactName", "李四").putExtra("contactTel", "139****2222").putExtra("address", "阳光花园3幢502");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(HistoryDetailActivity.class, intent).setup().get();
        app.run(2500);
        // Each amount is shown after a full-width yen sign with no space, and the paid figure is
        // 201.00 minus 20.00, that is 181.00.
        assertEquals("￥201.00", ((TextView) app.current.findViewById(R.id.tv_yj)).getText().toString());
        assertEquals("￥20.00", ((TextView) app.current.findViewById(R.id.tv_jm)).getText().toString());
        assertEquals("￥181.00", ((TextView) app.current.findViewById(R.id.tv_sj)).getText().toString());
    }
}
