/*
 * Checks that a new shipping address can be saved only after an area is picked from the province,
 * city and district wheels, which are filled from the served area list. Each test logs in first,
 * then builds the activity with Robolectric and hands it to an AppDriver as app.current so the
 * looper calls drive it. The first test covers submitting without an area, then confirming the
 * default wheel rows and uploading. The second turns the city wheel to a city whose district list
 * is empty.
 */
package com.talvifen.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lornetro.view.wheel.widget.WheelView;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/** Adding a shipping address: the area comes from the server's province/city/district wheel; the address is saved. */
@RunWith(RobolectricTestRunner.class)
public class NewShippingAddressActivityTest {
    /**
     * Runs once before both tests; each test then registers only the responses it needs before it
     * logs in.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @Test
    public void addressInTheChosenAreaIsSaved() throws Exception {
        // One province holding one city with two districts, so the first row of every wheel gives
        // 浙江省杭州市西湖区, the text the confirm step is checked for.
        AppDriver.serve("api.example", "app/rest/crmServiceInfo/getCommonAreasData",
                "{\"areasData\":[{\"provinces\":[{\"name\":\"浙江省\",\"cities\":[{\"name\":\"杭州市\","
                        + "\"districts\":[{\"name\":\"西湖区\"},{\"name\":\"滨江区\"}]}]}]}]}");
        AppDriver.serve("api.example", "app/rest/crmServiceInfo/uploadCrmBuildLocation", "<root><result>1</result></root>");
        // The login response carries userId u64, which the saved upload request is later checked
        // for; the screen is built only after this.
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u64</userId></list></root>");
        AppDriver app = new AppDriver();
        Activity screen = Robolectric.buildActivity(NewShippingAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewShippingAddressActivity.class)).setup().get();
        // The 2000 ms run gives the area-list request time to answer before the wheels are used.
        app.current = screen;
        app.runLooper(2000);
        ((EditText) screen.findViewById(R.id.name)).setText("冯二");
        ((EditText) screen.findViewById(R.id.tel)).setText("13900000064");
        ((EditText) screen.findViewById(R.id.address)).setText("文三路100号");

        // no area yet
        screen.findViewById(R.id.btn_submit).performClick();
        // Name, phone and address are filled but no area is picked, so the submit is refused with
        // the area_address_not_null toast and the screen stays open.
        app.runLooper(200);
        assertEquals(screen.getString(R.string.area_address_not_null), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.ll_area).performClick();
        // Confirming without turning any wheel takes the first province, the first city and the
        // first district.
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals("浙江省杭州市西湖区", ((TextView) screen.findViewById(R.id.tv_area)).getText().toString());
        screen.findViewById(R.id.btn_submit).performClick();
        // The upload needs time to answer; the screen then finishes with RESULT_OK.
        app.runLooper(2500);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        boolean saved = false;
        for (String l : AppDriver.requests()) {
            // Only upload lines are URL-decoded, because the Chinese values arrive
            // percent-encoded; every other line becomes empty and cannot match.
            String d = l.contains("uploadCrmBuildLocation") ? URLDecoder.decode(l, "UTF-8") : "";
            // The |= keeps saved true once any one upload line carries all six fields, so a later
            // line cannot reset it.
            saved |= d.contains("uploadCrmBuildLocation") && d.contains("province=浙江省") && d.contains("city=杭州市")
                    && d.contains("district=西湖区") && d.contains("userId=u64") && d.contains("contactName=冯二");
        }
        // The full request list is the failure message.
        assertTrue(AppDriver.requests().toString(), saved);
    }

    @Test
    public void aCityWithoutDistrictsCanBeChosen() throws Exception {
        // 广州市 has one district and 东莞市 has an empty districts array, so turning to 东莞市 leaves the
        // district wheel with nothing to pick.
        AppDriver.serve("api.example", "app/rest/crmServiceInfo/getCommonAreasData",
                "{\"areasData\":[{\"provinces\":[{\"name\":\"广东省\",\"cities\":[{\"name\":\"广州市\","
                        + "\"districts\":[{\"name\":\"天河区\"}]},{\"name\":\"东莞市\",\"districts\":[]}]}]}]}");
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u64</userId></list></root>");
        AppDriver app = new AppDriver();
        Activity screen = Robolectric.buildActivity(NewShippingAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewShippingAddressActivity.class)).setup().get();
        app.current = screen;
        app.runLooper(2000);

        screen.findViewById(R.id.ll_area).performClick();
        // the user turns the city wheel to 东莞市, which has no districts
        ((WheelView) screen.findViewById(R.id.id_city)).setCurrentItem(1);
        // Index 1 of the city wheel is 东莞市, and the area text is expected as province and city
        // only, with no district added.
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals("广东省东莞市", ((TextView) screen.findViewById(R.id.tv_area)).getText().toString());
    }
}
