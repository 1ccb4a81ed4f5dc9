/*
 * Exercises the screens for houses the user has published, under Robolectric with AppDriver. The
 * list and detail replies come from different hosts and paths, and login first stores the user id
 * that the list request must carry. One test follows a row that is not yet checked from the list
 * to its detail and on to the edit form. Another shows that a row without a review state opens
 * nothing. The last test checks that loading and resubmitting the edit form keeps the look time
 * unchanged.
 */
package com.talvifen.owner.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My published houses: the long-rent listings from the server; one not yet checked can be edited from its detail. */
@RunWith(RobolectricTestRunner.class)
public class HouseSalesPublicActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @Test
    public void publishedHouseNotYetCheckedCanBeEdited() throws Exception {
        // The list row has state 0, recordType 0 and priceType 2; those three values choose the
        // texts checked below.
        AppDriver.serve("house.example", "app/rest/houseInfo/releasedHouseList",
                "<root><house><recordId>h31</recordId><title>近地铁两居</title><projectName>阳光花园</projectName>"
                        + "<price>3500</price><priceType>2</priceType><houseSize>70</houseSize><roomTypeName>两室一厅</roomTypeName>"
                        + "<recordType>0</recordType><state>0</state></house></root>");
        // The detail comes from another host under communityapp, not app; the contact name checked
        // later appears only in this reply.
        AppDriver.serve("community.example", "communityapp/rest/houseInfo/houseDetail",
                "<root><house><recordId>h31</recordId><projectName>阳光花园</projectName><price>3500</price><priceType>2</priceType>"
                        + "<houseSize>70</houseSize><linkMan>何七</linkMan><linkPhone>13900000031</linkPhone>"
                        + "<picPath>upload/h31.jpg</picPath></house></root>");
        // Login runs before the screen is built; the userId u31 from its reply is what the list
        // request must carry.
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u31</userId></list></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(HouseSalesPublicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HouseSalesPublicActivity.class)).setup().get();
        app.run(3000);
        String screen = String.join("\n", app.screen());
        // state 0 must read 未审核, and price 3500 with priceType 2 must read 3500元/月.
        assertTrue(screen, screen.contains("\"阳光花园\"") && screen.contains("\"未审核\"") && screen.contains("\"3500元/月\""));
        // recordType=0 in the request matches the long-rent rows this screen lists.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("releasedHouseList") && l.contains("userId=u31")
                && l.contains("recordType=0")));

        app.tap("阳光花园", 3000);
        assertEquals(HouseSalesDetailActivity.class, app.current.getClass());
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"何七\"")));
        View call = app.current.findViewById(R.id.phone_call);
        // Scrolls the call button into view so that the touch lands on it rather than off screen.
        call.requestRectangleOnScreen(new Rect(0, 0, call.getWidth(), call.getHeight()), true); // the user scrolls down to it
        ShippingAddressListActivityTest.touch(app, call, 0);
        assertFalse("the call button takes the tap and waits for the dialer", call.isEnabled());
        // The edit action is tapped by its word on the detail screen, which only this
        // not-yet-checked house offers.
        app.tap("编辑", 2000);
        assertEquals(HouseInfoActivity.class, app.current.getClass());
        // The edit form receives the list row's recordId h31 unchanged.
        assertEquals("h31", app.current.getIntent().getStringExtra("recordId"));
        // The type extra must equal the house_sale_public_long string resource, so the check
        // follows the app's own text rather than a literal.
        assertEquals(app.current.getString(R.string.house_sale_public_long), app.current.getIntent().getStringExtra("type"));
    }

    @Test
    public void listingWithoutReviewState() throws Exception {
        // This row has no state element, so it has no review state at all.
        AppDriver.serve("house.example", "app/rest/houseInfo/releasedHouseList",
                "<root><house><recordId>h33</recordId><title>朝南一居</title><projectName>翠苑</projectName>"
                        + "<price>2800</price><priceType>2</priceType><houseSize>45</houseSize><recordType>0</recordType></house></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(HouseSalesPublicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HouseSalesPublicActivity.class)).setup().get();
        app.run(3000);
        app.tap("翠苑", 2000);
        // Tapping that row leaves the list screen in front, so no detail opens for it.
        assertEquals(HouseSalesPublicActivity.class, app.current.getClass());
    }

    @Test
    public void editingKeepsTheLookTime() throws Exception {
        // The edit form loads its record from a third host; lookTime 周末 is the field under test.
        AppDriver.serve("house-api.example", "app/rest/houseInfo/houseDetail",
                "<root><house><recordId>h32</recordId><recordTypeName>长租房</recordTypeName><title>近地铁两居</title><price>3500</price>"
                        + "<houseSize>70</houseSize><floor>5</floor><totalFloors>18</totalFloors><buildNo>3</buildNo><roomNo>502</roomNo>"
                        + "<roomTypeName>两室一厅</roomTypeName><orientationName>南</orientationName><houseTypeName>住宅</houseTypeName>"
                        + "<lookTime>周末</lookTime><linkMan>何七</linkMan><linkPhone>13900000031</linkPhone></house></root>");
        AppDriver app = new AppDriver();
        // type 長租 is not used here; the type 长租, recordType 0 and recordId h32 open the form for
        // record h32 instead of a blank one.
        app.current = Robolectric.buildActivity(HouseInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), HouseInfoActivity.class)
                .putExtra("type", "长租").putExtra("recordId", "h32").putExtra("recordType", "0")).setup().get();
        app.run(3000);
        View publish = app.current.findViewById(R.id.info_btn_publish_long);
        publish.requestRectangleOnScreen(new Rect(0, 0, publish.getWidth(), publish.getHeight()), true); // the user scrolls down to it
        // The publish button is touched like a finger would touch it, after scrolling, rather than
        // with performClick.
        ShippingAddressListActivityTest.touch(app, publish, 0);
        app.run(2000);
        // The trailing '&' pins lookTime to exactly 周末, so an empty or lengthened value would fail
        // the match.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("uploadHouseInfo") && l.contains("recordId=h32")
                && l.contains("lookTime=周末&")));
    }
}
