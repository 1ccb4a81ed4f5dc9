/*
 * Covers the home-service order list and the contract edit screen. The one served order, SO31, is
 * new and unpaid (payStatus 0). The list test chooses a community and builds the list, then
 * expects the product and code on screen. It checks that 取消订单 sends orderCode SO31 to the cancel
 * path. The second test opens the contract edit screen for order LK41, types a lone decimal point
 * as the amount and expects the format toast.
 */
package com.lornetro.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.lornetro.parking.view.regist.CarRegistActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Home-service orders: the served list of the member's orders, and cancelling an unpaid one reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderActivityTabLayoutTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver.serve("api.example", "/wechat/skuOrder/serviceOrderList.do", "{\"code\":\"0\",\"data\":{\"orderListVOs\":["
                + "{\"id\":31,\"code\":\"SO31\",\"status\":1,\"statuName\":\"新订单\",\"total\":120.0,\"payStatus\":0,"
                + "\"refundStatus\":0,\"refundStatuName\":\"未定义\",\"payStatuName\":\"待支付\",\"proPayType\":1,"
                + "\"sellingPriceMethod\":\"1\",\"orderProductInfo\":\"家电清洗\",\"insertTimeString\":\"2026-12-16 10:00\","
                + "\"isOuterOrder\":\"0\",\"amount\":1,\"specMain\":\"空调\",\"specSecond\":\"挂机\",\"headPic\":\"\"}]}}");
        AppDriver.serve("api.example", "/wechat/skuOrder/cancelOrder.do", "{\"code\":\"0\"}");
    }

    @Test
    public void listsTheServedOrdersAndCancelsAnUnpaidOne() throws Exception {
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u13</userId></list></root>");
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ServiceOrderActivityTabLayout.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceOrderActivityTabLayout.class)).setup().get();
        app.run(1500);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"家电清洗\"") && screen.contains("\"SO31\""));
        app.tap("取消订单", 1500);
        assertTrue(String.join("\n", AppDriver.requests()), AppDriver.requests().stream().anyMatch(l ->
                l.contains("/wechat/skuOrder/cancelOrder.do") && l.contains("orderCode=SO31")));
    }

    @Test
    public void aLoneDecimalPointAsTheContractAmountIsRefused() throws Exception {
        CarRegistActivityTest.onWifi();
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(LaKaLaOrderEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LaKaLaOrderEditActivity.class).putExtra("lakala_ordercode", "LK41")).setup().get();
        app.run(1500);
        ((EditText) app.current.findViewById(R.id.et_total_money)).setText(".");
        // The confirm button's id comes from the unifypay library's R, not the app's.
        app.current.findViewById(com.yyzh.unifypay.R.id.bt_confirm).performClick();
        app.run(500);
        assertEquals("合同总金额格式不正确~", ShadowToast.getTextOfLatestToast());
    }
}
