/*
 * Serves one unpaid service order, opens the list as a logged-in user and pays the order from its
 * row. The checks follow the order from the XML reply to the row's text, and then into the
 * Serializable list that the payment intent carries.
 */
package com.talvifen.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.homepage.FastPaymentActivity;
import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Service orders (old native tabs): the unfinished orders from the server; an unpaid one goes to payment. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @Test
    public void unpaidServiceOrderIsPaidFromTheList() throws Exception {
        // The server's state text is 待处理, but with payment and ifPay both 0 the row must show 待付款
        // instead.
        AppDriver.serve("app.example", "rest/goodsModuleInfo/getServiceOrderList",
                "<root><crmOrder><createDate>2026-12-07 08:00:00</createDate><orderId>so61</orderId>"
                        + "<orderNum>FW2026061</orderNum><materials>上门保洁</materials><money>120</money>"
                        + "<state>待处理</state><stateId>1</stateId><payment>0</payment><ifPay>0</ifPay></crmOrder></root>");
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u61</userId></list></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ServiceOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceOrderActivity.class)).setup().get();
        app.run(3000);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"FW2026061\"") && screen.contains("\"待付款\""));
        // The request must carry orderStatu=0 along with the user id u61 from the login reply.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getServiceOrderList")
                && l.contains("userId=u61") && l.contains("orderStatu=0")));

        app.tap("去支付", 2000);
        assertEquals(FastPaymentActivity.class, app.current.getClass());
        // The payment intent carries come_from 7 and, under extra_prefix, a list whose first order
        // maps orderNum FW2026061 to getOrderNo and orderId so61 to getOrderId.
        assertEquals(7, app.current.getIntent().getIntExtra("come_from", 0));
        @SuppressWarnings("unchecked")
        List<ServiceOrder> orders = (List<ServiceOrder>) app.current.getIntent().getSerializableExtra("extra_prefix");
        assertEquals("FW2026061", orders.get(0).getOrderNo());
        assertEquals("so61", orders.get(0).getOrderId());
    }
}
