package com.talvifen.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Physical goods orders (old tabs): the unfinished orders from the server; an order's tracking. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @Test
    public void unfinishedOrdersAndTrackingOfAShippedOne() throws Exception {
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
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("goodsModuleInfo/getOrderList")
                && l.contains("userId=u91") && l.contains("orderType=0")));

        app.tap("订单跟踪", 3000);
        assertEquals(OrderTrackingActivity.class, app.current.getClass());
        screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"已发货，快递员张三\""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getOrderTrack") && l.contains("orderId=or91")));
    }
}
