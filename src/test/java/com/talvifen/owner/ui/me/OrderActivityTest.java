/*
 * Drives the order list against canned XML replies and checks three paths out of a row: tracking
 * for a shipped goods order, the detail of a service order, and payment for an unpaid order. Each
 * test serves the order list first, so the row's type and state decide which button or screen
 * appears. The first test logs in on its own driver, and the other two use helpers from another
 * test class that are given a user id and the activity to open. Requests are checked in the
 * backend's log by their path and parameters.
 */
package com.talvifen.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lornetro.owner.ui.homepage.FastPaymentActivity;
import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Orders (old tabs): the unfinished orders from the server; an order's tracking; a service order's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @Test
    public void unfinishedOrdersAndTrackingOfAShippedOne() throws Exception {
        // The materials field holds a name, a price and a count separated by colons. The state
        // text 待收货 with stateId 3 is what the row must show.
        AppDriver.serve("api.community.example", "yjqapp/rest/goodsModuleInfo/getOrderList",
                "<root><crmOrder><createDate>2026-12-04 08:00:00</createDate><orderId>or91</orderId>"
                        + "<orderNum>DD2026091</orderNum><materials>大米:39.9:1</materials><sendMoney>0</sendMoney>"
                        + "<money>39.9</money><state>待收货</state><stateId>3</stateId><orderType>1</orderType></crmOrder></root>");
        AppDriver.serve("community.example", "yjqapp/rest/goodsModuleInfo/getOrderTrack",
                "<root><result><trackDesc>已发货，快递员张三</trackDesc><submitDate>2026-12-04 12:00</submitDate></result></root>");
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u91</userId></list></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)).setup().get();
        app.run(3000);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"DD2026091\"") && screen.contains("\"待收货\""));
        // The list is requested with the logged-in user's id and orderType=0, whatever type the
        // returned order has.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("goodsModuleInfo/getOrderList")
                && l.contains("userId=u91") && l.contains("orderType=0")));

        // The tap must open the tracking screen, which requests the tapped row's order id or91 and
        // shows the track description.
        app.tap("订单跟踪", 3000);
        assertEquals(OrderTrackingActivity.class, app.current.getClass());
        screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"已发货，快递员张三\""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getOrderTrack") && l.contains("orderId=or91")));
    }

    @Test
    public void aServiceOrderRowOpensItsDetail() throws Exception {
        // orderType 4 marks this row as a service order, so tapping its order number must open the
        // service order detail instead of tracking.
        AppDriver.serve("api.community.example", "yjqapp/rest/goodsModuleInfo/getOrderList",
                "<root><crmOrder><createDate>2026-12-05 09:00:00</createDate><orderId>so92</orderId><orderNum>FW2026092</orderNum>"
                        + "<materials>家电清洗:88:1</materials><sendMoney>0</sendMoney><money>88</money><state>待服务</state>"
                        + "<stateId>1</stateId><orderType>4</orderType></crmOrder></root>");
        AppDriver.serve("api.community.example", "app/rest/crmServiceInfo/crmOrderDetail",
                "<root><crmOrder><orderId>so92</orderId><orderNum>FW2026092</orderNum><serviceName>家电清洗</serviceName>"
                        + "<state>待服务</state><price>88</price><linkName>吴十</linkName><linkTel>13900000092</linkTel>"
                        + "<address>阳光花园5栋101</address><appointmenTime>2026-12-06 10:00</appointmenTime></crmOrder></root>");
        AppDriver app = AuthOwenerLocationActivityTest.loggedIn("u92");
        AuthOwenerLocationActivityTest.open(app, OrderActivity.class, 3000);
        app.tap("FW2026092", 3000);
        assertEquals(ServiceOrderDetailActivity.class, app.current.getClass());
        String screen = String.join("\n", app.screen());
        // The ids address, type2 and ownerName tie each value shown to the reply field it came
        // from: the address, the service name and the contact name.
        assertTrue(screen, screen.contains("#address \"阳光花园5栋101\"") && screen.contains("#type2 \"家电清洗\"")
                && screen.contains("#ownerName \"吴十\""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("crmOrderDetail") && l.contains("orderId=so92")));
    }

    @Test
    public void anUnpaidOrderWhoseGoodsGiveNameAndPriceGoesToPayment() throws Exception {
        // Here materials has only a name and a price, with no count. stateId 1 with the state 待付款
        // makes the row offer payment.
        AppDriver.serve("api.community.example", "yjqapp/rest/goodsModuleInfo/getOrderList",
                "<root><crmOrder><createDate>2026-12-04 08:00:00</createDate><orderId>or93</orderId>"
                        + "<orderNum>DD2026093</orderNum><materials>大米:39.9</materials><sendMoney>0</sendMoney>"
                        + "<money>39.9</money><state>待付款</state><stateId>1</stateId><orderType>1</orderType></crmOrder></root>");
        AppDriver app = AuthOwenerLocationActivityTest.loggedIn("u93");
        AuthOwenerLocationActivityTest.open(app, OrderActivity.class, 3000);
        app.tap("去支付", 2000);
        assertEquals(FastPaymentActivity.class, app.current.getClass());
        // From this list, the payment screen is started with come_from 4.
        assertEquals(4, app.current.getIntent().getIntExtra("come_from", 0));
    }
}
