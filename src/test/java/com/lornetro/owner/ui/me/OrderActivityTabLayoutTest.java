/*
 * Tests the goods-order list and the goods-order detail screens against served replies. The list
 * test chooses a community and builds the list directly. It then expects the one served order on
 * screen, taps its 取消订单 and looks for order id 6601 in the logged cancel request. The detail test
 * serves a finished face order with no operations and opens the detail through intent extras.
 */
package com.lornetro.owner.ui.me;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Goods orders: the served list of the user's orders, and cancelling one reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTabLayoutTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // The order is unpaid (payStatus 0, 待付款) and carries operations 1,2, and the test then
        // expects a 取消订单 on its row.
        AppDriver.serve("app.example", "/yjqapp/rest/orderInfo/searchOrderList", "{\"status\":\"0\",\"response\":{\"orderList\":["
                + "{\"orderNum\":\"N2026\",\"orderId\":\"6601\",\"sellerId\":\"9\",\"sellerName\":\"阳光超市\",\"paymentAmount\":\"25.5\","
                + "\"totalGoodsCnt\":\"2\",\"payStatus\":\"0\",\"orderStatusDesc\":\"待付款\",\"isFace\":false,\"orderOperateOptions\":\"1,2\","
                + "\"goodsAmounts\":[{\"moduleType\":\"7\",\"goodsId\":\"77\",\"goodsSpec\":\"500g\",\"goodsName\":\"东北大米\",\"memberType\":\"0\",\"goodsUrl\":\"\"}]}]}}");
        AppDriver.serve("app.example", "/yjqapp/rest/goodsModuleInfo/cancelOrder", "<root><result>1</result></root>");
    }

    @Test
    public void listsTheServedOrdersAndCancelsOne() throws Exception {
        AppDriver chooser = new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u13</userId></list></root>");
        chooser.tap("杭州市", 3000);
        chooser.tap("阳光花园", 3000);
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(OrderActivityTabLayout.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivityTabLayout.class)).setup().get();
        app.run(1500);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"东北大米\"") && screen.contains("\"阳光超市\""));
        app.tap("取消订单", 1500);
        assertTrue(String.join("\n", AppDriver.requests()), AppDriver.requests().stream().anyMatch(l ->
                l.contains("/goodsModuleInfo/cancelOrder") && l.contains("orderId=6601")));
    }

    @Test
    public void aFaceOrderWithNoOperationsShowsItsDetail() throws Exception {
        // Registered here on its own host and path, as only this test reads it. The empty
        // orderOperateOptions and the empty goodsAmounts array are the edge case under test.
        AppDriver.serve("shop.example", "/app/rest/orderInfo/getOrderDetail", "{\"status\":\"0\",\"response\":{\"orderNum\":\"N2027\","
                + "\"sellerName\":\"阳光超市\",\"orderStatusDesc\":\"已完成\",\"oriCouponsAmount\":\"0\",\"originalAmount\":\"25.5\","
                + "\"sendAmount\":\"0\",\"paymentAmount\":\"25.5\",\"isFace\":true,\"orderOperateOptions\":\"\",\"goodsAmounts\":[]}}");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(GoodsOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsOrderDetailActivity.class)
                        .putExtra("extra_prefix", "N2027").putExtra("extra_prefix2", "6602")).setup().get();
        app.run(1500);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"阳光超市\"") && screen.contains("\"N2027\""));
    }
}
