/*
 * Tests the list of houses for sale in the community picked at launch, and the detail screen a row
 * opens. The launch flow with its city and community taps fixes the projectId that the list
 * request must carry. The list then opens with type 2, the value that the inline comment gives for
 * the buy list. The second test takes the list through a return from another screen and checks
 * that its rows are not doubled.
 */
package com.talvifen.owner.ui.house;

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
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** Houses for sale in the picked community: the list from the server; a house's detail shows the sale price. */
@RunWith(RobolectricTestRunner.class)
public class RentingHouseActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        // Started from the stubs/server/start file, which the launch and city/community taps below
        // rely on.
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    @Test
    public void housesForSaleAndAHousesDetail() throws Exception {
        // Price 150 with priceType 0 and recordType 2 decide the price text the row must show.
        AppDriver.serve("wx.example", "app/rest/houseInfo/houseList",
                "<root><house><recordId>h21</recordId><title>南北通透三居室</title><projectName>阳光花园</projectName>"
                        + "<price>150</price><priceType>0</priceType><houseSize>98</houseSize><recordType>2</recordType><picPath>upload/h21.jpg</picPath></house></root>");
        AppDriver.serve("community.example", "communityapp/rest/houseInfo/houseDetail",
                "<root><house><recordId>h21</recordId><title>南北通透三居室</title><projectName>阳光花园</projectName>"
                        + "<price>150</price><priceType>0</priceType><houseSize>98</houseSize><linkMan>赵六</linkMan>"
                        + "<linkPhone>13900000021</linkPhone><propertyName>商品房</propertyName><picPath>upload/h21.jpg</picPath></house></root>");
        AppDriver app = new AppDriver();
        // Launching and picking 杭州市 then 阳光花园 stores the community that the list request below
        // filters on.
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        // HouseSalesActivity opens the buy list with type 2
        app.current = Robolectric.buildActivity(RentingHouseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RentingHouseActivity.class).putExtra("type", 2)).setup().get();
        app.run(3000);
        // Price 150 with priceType 0 reads ¥150.0万元, printed with one decimal and the 万元 unit.
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"¥150.0万元\"")));
        // projectId=1003 is the id the picked community gives; the same value is expected after
        // picking 阳光花园 in the owner certification test.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("houseInfo/houseList")
                && l.contains("recordType=2") && l.contains("projectId=1003")));

        // The row is tapped on its price text; the detail request must then carry that row's
        // recordId h21.
        app.tap("¥150.0万元", 3000);
        assertEquals(HouseSalesDetailActivity.class, app.current.getClass());
        String screen = String.join("\n", app.screen());
        // The detail shows the same price without the ¥ sign, along with the contact and property
        // type from the detail reply.
        assertTrue(screen, screen.contains("\"赵六\"") && screen.contains("\"150.0万元\"") && screen.contains("\"商品房\""));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("houseInfo/houseDetail") && l.contains("recordId=h21")));
    }

    @Test
    public void returningKeepsTheList() throws Exception {
        AppDriver.serve("wx.example", "app/rest/houseInfo/houseList",
                "<root><house><recordId>h22</recordId><title>精装两居</title><price>120</price><priceType>0</priceType><picPath>upload/h22.jpg</picPath>"
                        + "<recordType>2</recordType></house></root>");
        AppDriver app = new AppDriver();
        ActivityController<RentingHouseActivity> screen = Robolectric.buildActivity(RentingHouseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RentingHouseActivity.class).putExtra("type", 2)).setup();
        app.current = screen.get();
        app.run(3000);
        // Runs pause, stop, restart, start and resume in the order a return from another screen
        // would.
        screen.pause().stop().restart().start().resume(); // the user comes back from a house's detail
        app.run(3000);
        // Exactly one ¥120.0万元 row; a count of 2 would mean the reload added the same page to the
        // rows already shown.
        assertEquals(String.join("\n", app.screen()), 1, app.screen().stream().filter(l -> l.contains("\"¥120.0万元\"")).count());
    }
}
