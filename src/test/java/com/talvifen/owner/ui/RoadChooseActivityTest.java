/*
 * Checks the owner certification path: RoadChooseActivity lists the logged-in user's served
 * building location, and a tap opens OwnerAuthActivity showing that location's project. There the
 * registered phone is checked before the submit. A short number is refused with the phone_limit
 * toast, while the full number sends uploadAuthLocation with the location's relateId as addressId,
 * then finishes the screen. The login comes before the screen is built, so its userId is known
 * when the list is requested.
 */
package com.talvifen.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.talvifen.owner.ui.me.OwnerAuthActivity;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Old owner certification: pick one of the user's addresses, give the registered phone, the address goes for checking. */
@RunWith(RobolectricTestRunner.class)
public class RoadChooseActivityTest {
    /**
     * Runs once before the class's test.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @Test
    public void addressIsSentForCertificationWithTheRegisteredPhone() throws Exception {
        // The served location has relateId r63, which the certification request must send as
        // addressId.
        AppDriver.serve("wx.community.example", "app/rest/crmServiceInfo/crmBuildLocation",
                "<root><buildingLocation><relateId>r63</relateId><projectId>p63</projectId>"
                        + "<projectName>金色家园</projectName><address>2栋1102</address><contactName>吴十</contactName>"
                        + "<contactTel>13900000063</contactTel><isDefault>0</isDefault></buildingLocation></root>");
        // The upload is served under a different host and a yjqapp path from the location list, so
        // each request has its own response.
        AppDriver.serve("community.example", "yjqapp/rest/crmServiceInfo/uploadAuthLocation", "<root><result>1</result></root>");
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u63</userId></list></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(RoadChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoadChooseActivity.class)).setup().get();
        app.run(3000);
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"2栋1102\"")));

        app.tap("2栋1102", 1000);
        // Tapping a row moves app.current to the screen that was opened, which is
        // OwnerAuthActivity.
        assertEquals(OwnerAuthActivity.class, app.current.getClass());
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"金色家园\"")));
        OwnerAuthActivity auth = (OwnerAuthActivity) app.current;
        EditText phone = auth.findViewById(R.id.road_phone);
        // Seven digits fail the phone check, which shows as the phone_limit toast; the screen
        // stays open for the next try.
        phone.setText("1390000");
        auth.findViewById(R.id.submit_btn).performClick();
        app.runLooper(300);
        assertEquals(auth.getString(R.string.phone_limit), ShadowToast.getTextOfLatestToast());

        // The full eleven-digit number is the one served as contactTel, and this time the submit
        // succeeds and the screen finishes.
        phone.setText("13900000063");
        auth.findViewById(R.id.submit_btn).performClick();
        app.runLooper(2500);
        assertEquals(auth.getString(R.string.submit_success_text), ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isFinishing());
        // The upload must carry the tapped location's relateId as addressId and the typed number
        // as regNumber.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("uploadAuthLocation")
                && l.contains("addressId=r63") && l.contains("regNumber=13900000063")));
    }
}
