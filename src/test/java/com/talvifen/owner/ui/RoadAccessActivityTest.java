/*
 * Checks that RoadAccessActivity, opened with mIsTakePro set, asks for the logged-in user's
 * building locations, lists the served address, and on a tap finishes with RESULT_OK and the
 * chosen RoadAccess in its result intent. The login comes first, so the crmBuildLocation request
 * can be checked for userId u61. The buildingId and contact name read back from the result are the
 * ones in the served XML.
 */
package com.talvifen.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lornetro.model.RoadAccess;
import com.welrara.community.AppDriver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Choosing a service address (from an appointment): the user's addresses from the server; the tapped one goes back. */
@RunWith(RobolectricTestRunner.class)
public class RoadAccessActivityTest {
    /**
     * Runs once before the class's test, ahead of any response it serves.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @Test
    public void userAddressesAndTheChosenOneGoesBack() throws Exception {
        // A single building location is served; its address is both the text checked on screen and
        // the row the tap targets.
        AppDriver.serve("wx.community.example", "app/rest/crmServiceInfo/crmBuildLocation",
                "<root><buildingLocation><relateId>r61</relateId><buildingId>b61</buildingId><projectId>p61</projectId>"
                        + "<projectName>阳光花园</projectName><address>3栋1单元602</address><contactName>钱七</contactName>"
                        + "<contactTel>13900000061</contactTel><isDefault>1</isDefault></buildingLocation></root>");
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u61</userId></list></root>");
        AppDriver app = new AppDriver();
        Activity screen = Robolectric.buildActivity(RoadAccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoadAccessActivity.class).putExtra("mIsTakePro", true)).setup().get();
        app.current = screen;
        app.run(3000);
        // If the address is not found, the failure message is every screen line joined by
        // newlines.
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"3栋1单元602\"")));
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("crmBuildLocation") && l.contains("userId=u61")));

        // Tapping the row is what finishes the screen; the 500 ms run lets that complete before
        // the checks.
        app.tap("3栋1单元602", 500);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        // The result intent carries the RoadAccess as a Serializable extra under the key
        // RoadAccess; its buildingId b61 comes from the served XML.
        RoadAccess chosen = (RoadAccess) Shadows.shadowOf(screen).getResultIntent().getSerializableExtra("RoadAccess");
        assertEquals("b61", chosen.getBuildingId());
        assertEquals("钱七", chosen.getContactName());
    }
}
