/*
 * Opens the payment history with the two extras its callers put on the intent and checks how the
 * XML reply is listed. The first test shows that records are ordered by date, newest first,
 * whatever order the reply uses. The second test shows that a date with no time part still gives a
 * listed record.
 */
package com.talvifen.owner.ui.property;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Property-fee payment records of a building and phone, by the intent its callers send: newest first, with their state. */
@RunWith(RobolectricTestRunner.class)
public class PaymentHistoryActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @Test
    public void recordsOfTheBuildingAreListedNewestFirst() throws Exception {
        AppDriver.serve("wx.community.example", "app/rest/chargeRecordInfo/paymentRecordList", "<root>"
                + "<paymentRecord><paymentType>现金</paymentType><payMentDate>2026-10-01 09:00:00</payMentDate><payMentAmount>300</payMentAmount><state>3</state></paymentRecord>"
                + "<paymentRecord><paymentType>微信</paymentType><payMentDate>2026-11-01 09:00:00</payMentDate><payMentAmount>120</payMentAmount><state>1</state></paymentRecord></root>");
        AppDriver app = new AppDriver();
        // The extras buildid and phone become the request's buildingId and phone parameters.
        app.current = Robolectric.buildActivity(PaymentHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentHistoryActivity.class)
                        .putExtra("buildid", "b43").putExtra("phone", "13800000043")).setup().get();
        app.run(2500);
        String screen = String.join("\n", app.screen());
        // The reply lists the older record first, yet the dump must show ￥120 before ￥300, each
        // amount with a ￥ sign in front. indexOf returns -1 when a text is absent, so newer > 0
        // also checks that ￥120 shows at all.
        int newer = screen.indexOf("\"￥120\""), older = screen.indexOf("\"￥300\"");
        // Each record's state shows as text, and both 未确认 and 已结算 must appear.
        assertTrue(screen, newer > 0 && older > newer && screen.contains("\"未确认\"") && screen.contains("\"已结算\""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("paymentRecordList")
                && l.contains("buildingId=b43") && l.contains("phone=13800000043")));
    }

    @Test
    public void aRecordWithADateOnlyIsStillListed() throws Exception {
        // The older record's date has no time part, yet both amounts must still show.
        AppDriver.serve("wx.community.example", "app/rest/chargeRecordInfo/paymentRecordList", "<root>"
                + "<paymentRecord><paymentType>现金</paymentType><payMentDate>2026-10-01</payMentDate><payMentAmount>300</payMentAmount><state>3</state></paymentRecord>"
                + "<paymentRecord><paymentType>微信</paymentType><payMentDate>2026-11-01 09:00:00</payMentDate><payMentAmount>120</payMentAmount><state>1</state></paymentRecord></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(PaymentHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentHistoryActivity.class)
                        .putExtra("buildid", "b44").putExtra("phone", "13800000044")).setup().get();
        app.run(2500);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"￥120\"") && screen.contains("\"￥300\""));
    }
}
