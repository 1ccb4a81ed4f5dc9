/*
 * Tests OrderConfirmlActivity with a cart handed over in the extra_prefix intent extra. The first
 * test logs in, which also fills the phone's cart from the server, then confirms goods from two
 * sellers. It checks for one uploadGoodsOrder per seller with that seller's goods and total, a
 * move to OrderActivity, and an empty phone cart. The second mixes a service goods with an
 * ordinary one and checks that the service's uploadCrmOrder carries its own price. The default
 * location served before login gives the project and building the orders are sent to.
 */
package com.talvifen.owner.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import com.lornetro.model.Goods;
import com.talvifen.owner.ui.me.OrderActivity;
import com.welrara.community.AppDriver;
import com.welrara.community.OProvider;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** Confirming the phone cart's goods: one order per seller goes to the server, cash on delivery leads to the orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmlActivityTest {
    /**
     * Runs once before both tests; each serves its own location and order responses.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    /**
     * Builds a cart line with goods type 1; the service test changes the type afterwards.
     */
    static Goods goods(String id, double price, int number, String seller) {
        Goods g = new Goods();
        g.setGoodsId(id);
        g.setSalePrice(price);
        g.setNumber(number);
        g.setSellerId(seller);
        g.setGoodsType(1);
        return g;
    }

    @Test
    public void oneOrderPerSellerIsSubmittedAndTheCartEmptied() throws Exception {
        // The default location's buildingId b81 is what the order sends as address, and the
        // project name and address make up the shown 阳光花园5栋201.
        AppDriver.serve("wx.community-app.example", "yjqapp/rest/crmServiceInfo/crmDefaultLocation",
                "<root><buildingLocation><projectId>p81</projectId><projectName>阳光花园</projectName>"
                        + "<buildingId>b81</buildingId><address>5栋201</address></buildingLocation></root>");
        AppDriver.serve("wx.community-app.example", "yjqapp/rest/goodsModuleInfo/uploadGoodsOrder", "<root><result>1</result></root>");
        // the user's cart on the server, which the login copies to the phone
        AppDriver.serve("service.example", "app/rest/goodsModuleInfo/getShoppingsDetail", "<root>"
                + "<goods><goodsId>101</goodsId><shopGoodsCount>1</shopGoodsCount><sellerId>sA</sellerId></goods>"
                + "<goods><goodsId>102</goodsId><shopGoodsCount>2</shopGoodsCount><sellerId>sA</sellerId></goods>"
                + "<goods><goodsId>103</goodsId><shopGoodsCount>1</shopGoodsCount><sellerId>sB</sellerId></goods></root>");
        AppDriver app = new AppDriver().login("13900000081", "pw81", "<root><result>1</result><list><userAccount>13900000081"
                + "</userAccount><userId>u81</userId><sex>1</sex><userName>郑一</userName><ownerPhone>13900000081</ownerPhone>"
                + "</list></root>");
        Cursor had = RuntimeEnvironment.getApplication().getContentResolver().query(OProvider.SHOPPING_CARD_URI, null, null, null, null);
        // Three rows shows the login copied the server cart before the screen opens.
        assertEquals(3, had.getCount());
        had.close();
        // The cart handed to the screen matches the server cart, now with prices added.
        ArrayList<Goods> cart = new ArrayList<>();
        cart.add(goods("101", 10.0, 1, "sA"));
        cart.add(goods("102", 5.0, 2, "sA"));
        cart.add(goods("103", 8.0, 1, "sB"));
        app.current = Robolectric.buildActivity(OrderConfirmlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderConfirmlActivity.class).putExtra("extra_prefix", cart)).setup().get();
        app.runLooper(2000);
        String screen = String.join("\n", app.screen());
        // Both the location and the user's name from the login response must be on screen.
        assertTrue(screen, screen.contains("\"阳光花园5栋201\"") && screen.contains("\"郑一\""));

        app.current.findViewById(R.id.buyBtn).performClick();
        app.run(3000);
        List<String> orders = new ArrayList<>();
        // Only order lines are decoded, since their values arrive percent-encoded.
        for (String l : AppDriver.requests()) {
            if (l.contains("uploadGoodsOrder")) {
                orders.add(URLDecoder.decode(l, "UTF-8"));
            }
        }
        assertEquals(orders.toString(), 2, orders.size());
        // Seller sA's order lists its goods as id:price:count pairs, and its total is 10.0 × 1 +
        // 5.0 × 2 = 20.0.
        assertTrue(orders.toString(), orders.stream().anyMatch(l -> l.contains("sellerId=sA") && l.contains("goodsIds=101:10.0:1,102:5.0:2")
                && l.contains("totalMoney=20.0") && l.contains("ownerid=u81") && l.contains("address=b81")));
        // Seller sB gets its own order holding only goods 103.
        assertTrue(orders.toString(), orders.stream().anyMatch(l -> l.contains("sellerId=sB") && l.contains("goodsIds=103:8.0:1")));
        assertEquals(OrderActivity.class, app.current.getClass());
        // The phone cart is empty after the orders are sent.
        Cursor left = app.current.getContentResolver().query(OProvider.SHOPPING_CARD_URI, null, null, null, null);
        assertEquals(0, left.getCount());
        left.close();
    }

    @Test
    public void aServiceOrderIsPostedWithItsOwnPriceNotTheCartTotal() throws Exception {
        AppDriver.serve("wx.community-app.example", "yjqapp/rest/crmServiceInfo/crmDefaultLocation",
                "<root><buildingLocation><projectId>p82</projectId><projectName>阳光花园</projectName>"
                        + "<buildingId>b82</buildingId><address>6栋301</address></buildingLocation></root>");
        AppDriver.serve("wx.community-app.example", "yjqapp/rest/goodsModuleInfo/uploadGoodsOrder", "<root><result>1</result></root>");
        AppDriver.serve("wx.community-app.example", "yjqapp/rest/crmServiceInfo/uploadCrmOrder", "<root><result>1</result></root>");
        AppDriver app = new AppDriver().login("13900000082", "pw82", "<root><result>1</result><list><userAccount>13900000082"
                + "</userAccount><userId>u82</userId><sex>1</sex><userName>郑二</userName><ownerPhone>13900000082</ownerPhone>"
                + "</list></root>");
        ArrayList<Goods> cart = new ArrayList<>();
        // Goods type 100 with an order id and an appoint type marks this line as a service order.
        Goods service = goods("s201", 50.0, 1, "sS");
        service.setGoodsType(100);
        service.setOrderId("so201");
        service.setAppointType(1);
        cart.add(service);
        cart.add(goods("201", 10.0, 1, "sA"));
        app.current = Robolectric.buildActivity(OrderConfirmlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderConfirmlActivity.class).putExtra("extra_prefix", cart)).setup().get();
        app.runLooper(2000);

        app.current.findViewById(R.id.buyBtn).performClick();
        app.run(3000);
        List<String> orders = new ArrayList<>();
        for (String l : AppDriver.requests()) {
            // Only service-order lines that carry the service's order id so201 are kept.
            if (l.contains("uploadCrmOrder") && l.contains("so201")) {
                orders.add(URLDecoder.decode(l, "UTF-8"));
            }
        }
        assertEquals(orders.toString(), 1, orders.size());
        // The service is posted with its own 50.0, not the cart total of 50.0 + 10.0 = 60.0.
        assertTrue(orders.toString(), orders.get(0).contains("serviceId=s201") && orders.get(0).contains("money=50.0"));
    }
}
