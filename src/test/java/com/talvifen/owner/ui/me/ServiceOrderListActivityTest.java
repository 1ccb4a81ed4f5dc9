/*
 * Tests the sku service order list and detail screens, whose replies are JSON with a code and a
 * data object rather than XML. The list is fetched by the logged-in member id and a status, and a
 * row's product text opens the detail by the order code. The tests also cover a failed detail
 * reply and an empty later page. Each test serves its own documents, so a later reply at the same
 * host and path overwrites the earlier one.
 */
package com.talvifen.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Life-service orders (sku): the unfinished orders from the server; an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderListActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @Test
    public void unfinishedSkuOrdersAndAnOrdersDetail() throws Exception {
        AppDriver.serve("service.example", "app/wechat/skuOrder/serviceOrderList.do",
                "{\"code\":\"0\",\"data\":{\"orderListVOs\":[{\"id\":5,\"code\":\"SK2026005\",\"statuName\":\"待服务\","
                        + "\"payStatuName\":\"已支付\",\"insertTimeString\":\"2026-12-05 09:00\",\"orderProductInfo\":\"家电清洗\","
                        + "\"date\":\"2026-12-06\",\"hour\":\"10:00\",\"total\":88.0,\"sellingPriceMethod\":\"1\"}]}}");
        AppDriver.serve("api.community.example", "app/wechat/skuOrder/serviceOrderDetail.do",
                "{\"code\":\"0\",\"data\":{\"orderVO\":{\"code\":\"SK2026005\",\"orderProductInfo\":\"家电清洗\","
                        + "\"contact\":\"王五\",\"phone\":\"13900000005\",\"detailAddr\":\"5栋101\",\"statuName\":\"待服务\","
                        + "\"total\":88.0,\"date\":\"2026-12-06\",\"hour\":\"10:00\",\"sellingPriceMethod\":\"1\"}}}");
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u05</userId></list></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ServiceOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceOrderListActivity.class)).setup().get();
        app.run(3000);
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"SK2026005\"")));
        // memberId is the user id u05 from the login reply, and orderStatus=0 goes with the list
        // the screen shows first.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("serviceOrderList.do")
                && l.contains("memberId=u05") && l.contains("orderStatus=0")));

        app.tap("家电清洗", 3000);
        assertEquals(ServiceOrderDetailNewActivity.class, app.current.getClass());
        String screen = String.join("\n", app.screen());
        // The total 88.0 shows as ￥88.0, the sign followed by the number as the JSON gives it. The
        // detail is fetched with orderCode SK2026005, the tapped row's code.
        assertTrue(screen, screen.contains("\"5栋101\"") && screen.contains("\"￥88.0\""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("serviceOrderDetail.do") && l.contains("orderCode=SK2026005")));
    }

    @Test
    public void anErrorPageForTheDetailIsSaidAndTheProductRowWaits() throws Exception {
        // The detail gets an HTML error page instead of JSON, and the activity is opened directly
        // with the order code extra and no login.
        AppDriver.serve("api.community.example", "app/wechat/skuOrder/serviceOrderDetail.do", "<html>502 Bad Gateway</html>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ServiceOrderDetailNewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ServiceOrderDetailNewActivity.class).putExtra("service_order_code", "SK2026005")).setup().get();
        app.run(3000);
        // A reply that is not the expected JSON ends in the request_fail toast.
        assertEquals(app.current.getString(R.string.request_fail), ShadowToast.getTextOfLatestToast());
        app.current.findViewById(R.id.ll_product).performClick();
        // With no detail loaded, tapping the product row leaves the detail screen as the current
        // one.
        assertEquals(ServiceOrderDetailNewActivity.class, app.current.getClass());
    }

    @Test
    public void anEmptyFirstPageEmptiesTheList() throws Exception {
        AppDriver.serve("service.example", "app/wechat/skuOrder/serviceOrderList.do",
                "{\"code\":\"0\",\"data\":{\"orderListVOs\":[{\"id\":7,\"code\":\"SK2026007\",\"statuName\":\"待服务\","
                        + "\"payStatuName\":\"已支付\",\"orderProductInfo\":\"管道疏通\",\"total\":60.0}]}}");
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u07</userId></list></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ServiceOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceOrderListActivity.class)).setup().get();
        app.run(3000);
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"SK2026007\"")));

        // This reply overwrites the first one at the same path, so the next fetch of the list
        // returns no orders.
        AppDriver.serve("service.example", "app/wechat/skuOrder/serviceOrderList.do", "{\"code\":\"0\",\"data\":{\"orderListVOs\":[]}}");
        // Switching to the finished tab and back makes the unfinished list fetch again, and its
        // empty page must clear the old row SK2026007 rather than keep it.
        app.tap("已完成", 2000);
        app.tap("未完成", 3000);
        assertFalse(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"SK2026007\"")));
    }
}
