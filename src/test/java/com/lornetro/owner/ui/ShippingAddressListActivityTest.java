/*
 * Checks ShippingAddressListActivity in two modes. From order confirmation it lists the user's
 * served addresses and hands the tapped one back as a RoadAccess. From the 我的 tab it adds an
 * address whose area is picked on the province, city and district wheels. Two tests serve a
 * province with two cities and pick the second one. With districts the area text is province, city
 * and district; with none it is only province and city. The touch helper sends a tap at a view's
 * screen position through its own window, so views inside the wheel popup respond.
 */
package com.lornetro.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lornetro.model.RoadAccess;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

/** Order confirmation picks a delivery address from the user's addresses on the server; 我的 → 收货地址 adds one. */
@RunWith(RobolectricTestRunner.class)
public class ShippingAddressListActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        // Two addresses, r1 marked default and r2 not; the first test hands back r2.
        AppDriver.serve("service.example", "app/rest/crmServiceInfo/crmBuildLocation",
                "<root><buildingLocation><relateId>r1</relateId><contactName>张三</contactName><contactTel>13900001111</contactTel>"
                        + "<address>3幢2单元501</address><isDefault>1</isDefault></buildingLocation>"
                        + "<buildingLocation><relateId>r2</relateId><contactName>李四</contactName><contactTel>13900002222</contactTel>"
                        + "<address>7幢101</address><isDefault>0</isDefault></buildingLocation></root>");
    }

    @Test
    public void theServedAddressesAreListedAndTheTappedOneIsHandedBack() throws Exception {
        // The logged-in userId u77 must appear in the address request.
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u77</userId></list></root>");
        // These extras are the ones order confirmation sends: mIsTakePro true and isZiTi false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShippingAddressListActivity.class)
                .putExtra("mIsTakePro", true).putExtra("isFrom", "ConfirmOrderActivity").putExtra("isZiTi", false);
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ShippingAddressListActivity.class, intent).setup().get();
        app.run(2000);
        assertTrue(String.join("\n", app.screen()).contains("\"张三\""));
        // Tapping the 李四 row ends the screen with RESULT_OK and the row's RoadAccess under
        // shippingaddresslist_loc.
        app.tap("李四", 500);
        assertEquals(Activity.RESULT_OK, shadowOf(app.current).getResultCode());
        Intent result = shadowOf(app.current).getResultIntent();
        RoadAccess picked = (RoadAccess) result.getSerializableExtra("shippingaddresslist_loc");
        assertEquals("13900002222", picked.getContactTel());
        assertEquals("7幢101", picked.getAddress());
        assertEquals("r2", picked.getRoadId());
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/crmServiceInfo/crmBuildLocation") && l.contains("userId=u77")));
    }

    @Test
    public void anAddressIsAddedWithItsAreaPickedOnTheWheels() throws Exception {
        // One province with two cities, each with one district; the wheels start on the first
        // city.
        AppDriver.serve("api.community-app.example", "yjqapp/rest/crmServiceInfo/getCommonAreasData",
                "{\"areasData\":[{\"provinces\":[{\"name\":\"浙江省\",\"cities\":[{\"name\":\"杭州市\",\"districts\":[{\"name\":\"西湖区\"}]},"
                        + "{\"name\":\"宁波市\",\"districts\":[{\"name\":\"海曙区\"}]}]}]}]}");
        AppDriver.serve("api.community-app.example", "yjqapp/rest/crmServiceInfo/uploadCrmBuildLocation", "<root><result>1</result></root>");
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u29</userId></list></root>");
        AppDriver app = new AppDriver();
        // mIsFromMeFrag opens the screen as 我的 → 收货地址 does, where 新增收货地址 adds an address.
        app.current = Robolectric.buildActivity(ShippingAddressListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShippingAddressListActivity.class).putExtra("mIsFromMeFrag", true)).setup().get();
        app.tap("新增收货地址", 2000);
        ((EditText) app.current.findViewById(R.id.address)).setText("文三路100号");
        ((EditText) app.current.findViewById(R.id.name)).setText("冯二");
        ((EditText) app.current.findViewById(R.id.tel)).setText("13900000064");
        // Tapping the area row opens the wheel popup with province, city and district wheels.
        touch(app, app.current.findViewById(R.id.ll_area), 0);
        View city = app.current.findViewById(R.id.id_city);
        touch(app, city, city.getHeight() / 3f); // the city under the centre line, 宁波市
        touch(app, app.current.findViewById(R.id.btn_confirm), 0);
        // The area text joins province, city and district with no separator.
        assertEquals("浙江省宁波市海曙区", ((TextView) app.current.findViewById(R.id.tv_area)).getText().toString());
        app.tap("提交", 2000);
        boolean saved = false;
        for (String l : AppDriver.requests()) {
            // Only upload lines are URL-decoded, since the Chinese parameters are percent-encoded
            // in the recorded request; the |= keeps saved true once any line matches.
            String d = l.contains("/uploadCrmBuildLocation") ? URLDecoder.decode(l, "UTF-8") : "";
            saved |= d.contains("/uploadCrmBuildLocation") && d.contains("province=浙江省") && d.contains("city=宁波市") && d.contains("district=海曙区");
        }
        // The full list of recorded requests is the failure message, to show what was sent
        // instead.
        assertTrue(AppDriver.requests().toString(), saved);
    }

    @Test
    public void aCityWithoutDistrictsCanBePickedOnTheWheels() throws Exception {
        // The second city, 宁波市, is served with an empty district list.
        AppDriver.serve("api.community-app.example", "yjqapp/rest/crmServiceInfo/getCommonAreasData",
                "{\"areasData\":[{\"provinces\":[{\"name\":\"浙江省\",\"cities\":[{\"name\":\"杭州市\",\"districts\":[{\"name\":\"西湖区\"}]},"
                        + "{\"name\":\"宁波市\",\"districts\":[]}]}]}]}");
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u29</userId></list></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ShippingAddressListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShippingAddressListActivity.class).putExtra("mIsFromMeFrag", true)).setup().get();
        app.tap("新增收货地址", 2000);
        touch(app, app.current.findViewById(R.id.ll_area), 0);
        View city = app.current.findViewById(R.id.id_city);
        touch(app, city, city.getHeight() / 3f); // 宁波市, which has no districts
        touch(app, app.current.findViewById(R.id.btn_confirm), 0);
        // With no district the area text stops after the city.
        assertEquals("浙江省宁波市", ((TextView) app.current.findViewById(R.id.tv_area)).getText().toString());
    }

    /** A finger on the screen where the view shows (dy below its middle): its window (the screen's, or a popup's) hands the touch to what is there. */
    public static void touch(AppDriver app, View v, float dy) {
        int[] at = new int[2];
        // Coordinates relative to the window are what the root view's dispatchTouchEvent works in.
        v.getLocationInWindow(at);
        // For a view at (0, 300) that is 200 wide and 90 high, with dy 30, the tap falls at x 100
        // and y 300 + 45 + 30 = 375.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f + dy;
        long t = SystemClock.uptimeMillis();
        // The root view is the popup's own root when the view is in a popup, so the touch reaches
        // that window and not the activity's.
        View window = v.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart make a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Running 1200 ms gives the UI time to react to the tap before the next step.
        app.run(1200);
    }
}
