/*
 * Checks the service-order refund screen against one served apply reply. The order code SO32 and
 * the amount 120.0 come in as intent extras. A reason of only spaces must be refused with a toast
 * and nothing sent. A real reason must be sent with the code, the amount and mode 1, after which
 * the screen finishes.
 */
package com.lornetro.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Refunding a service order: a blank reason is refused; a reason is sent with the order and amount. */
@RunWith(RobolectricTestRunner.class)
public class RefundServiceOrderActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("b.community-service.example", "/operationcenter/apiw/serverOrderRefundApply.do", "{\"code\":\"0\"}");
    }

    @Test
    public void refusesABlankReasonAndSendsTheRefundRequest() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundServiceOrderActivity.class);
        intent.putExtra("refund_code", "SO32");
        intent.putExtra("refund_price", "120.0");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(RefundServiceOrderActivity.class, intent).setup().get();
        ((EditText) app.current.findViewById(R.id.et_reason)).setText("   ");
        app.current.findViewById(R.id.bt_commit).performClick();
        app.run(300);
        assertEquals("原因不能为空", ShadowToast.getTextOfLatestToast());
        // No request may yet carry both the amount and the order code, which shows the refused
        // reason sent nothing.
        assertFalse(AppDriver.requests().stream().anyMatch(l -> l.contains("refundAmount=120.0") && l.contains("SO32")));

        ((EditText) app.current.findViewById(R.id.et_reason)).setText("时间冲突");
        app.current.findViewById(R.id.bt_commit).performClick();
        app.run(1500);
        // mode=1 is expected in the request although neither intent extra carries it.
        assertTrue(String.join("\n", AppDriver.requests()), AppDriver.requests().stream().anyMatch(l ->
                l.contains("/serverOrderRefundApply.do") && l.contains("orderCode=SO32") && l.contains("refundReason=时间冲突")
                        && l.contains("refundAmount=120.0") && l.contains("mode=1")));
        assertTrue(app.current.isFinishing());
    }
}
