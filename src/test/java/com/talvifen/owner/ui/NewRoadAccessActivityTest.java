/*
 * Runs the add-address flow for logged-in user u62, using shared helpers from
 * AuthOwenerLocationActivityTest. The address list is served empty first, and tapping 新增地址 must
 * open NewRoadAccessActivity. Its project row opens the community picker, after which 阳光花园 must
 * show as the project name. The Latin name Tom must be refused with the name-error toast, and 周九
 * must then submit an upload carrying projectId 1003, userId u62 and the phone. The list answer is
 * then replaced with one row, and the list screen must show the new address and name.
 */
package com.talvifen.owner.ui;

import static com.talvifen.owner.ui.me.AuthOwenerLocationActivityTest.answer;
import static com.talvifen.owner.ui.me.AuthOwenerLocationActivityTest.loggedIn;
import static com.talvifen.owner.ui.me.AuthOwenerLocationActivityTest.open;
import static com.talvifen.owner.ui.me.AuthOwenerLocationActivityTest.pickCommunity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Adding an address from the address list: the project comes from the community picker; a non-Chinese name is refused. */
@RunWith(RobolectricTestRunner.class)
public class NewRoadAccessActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    /**
     * Sets the canned answer of the address list query; the rows go inside a bare root element, so
     * an empty string gives an empty list.
     */
    static void addresses(String rows) throws Exception {
        AppDriver.serve("wx.community.example", "app/rest/crmServiceInfo/crmBuildLocation", "<root>" + rows + "</root>");
    }

    @Test
    public void newAddressInThePickedCommunityIsSavedAndListed() throws Exception {
        AppDriver.serve("community.example", "app/rest/crmServiceInfo/uploadCrmBuildLocation", "<root><result>1</result></root>");
        // Starting with no rows keeps the list empty before the new address is added.
        addresses("");
        AppDriver app = loggedIn("u62");
        Activity list = open(app, RoadAccessActivity.class, 2500);
        app.tap("新增地址", 1500);
        Activity screen = app.current;
        assertEquals(NewRoadAccessActivity.class, screen.getClass());

        screen.findViewById(R.id.project_layout).performClick();
        app.run(3000);
        pickCommunity(app, screen);
        // The joined screen dump is the failure message, so a failed check shows what was on
        // screen.
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("#projectName \"阳光花园\"")));

        ((EditText) screen.findViewById(R.id.name)).setText("Tom");
        ((EditText) screen.findViewById(R.id.tel)).setText("13900000062");
        ((EditText) screen.findViewById(R.id.address)).setText("8栋302");
        screen.findViewById(R.id.btn_submit).performClick();
        // Only the looper is run here, because the name is expected to be refused before any
        // upload is made.
        app.runLooper(300);
        assertEquals(screen.getString(R.string.road_name_error), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.name)).setText("周九");
        screen.findViewById(R.id.btn_submit).performClick();
        app.runLooper(2500);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("uploadCrmBuildLocation") && l.contains("projectId=1003")
                && l.contains("userId=u62") && l.contains("contactTel=13900000062")));
        // The list answer is swapped only after the upload, so the row shown below can only come
        // from the list loading again.
        addresses("<buildingLocation><relateId>r62</relateId><projectId>1003</projectId><projectName>阳光花园</projectName>"
                + "<address>8栋302</address><contactName>周九</contactName><contactTel>13900000062</contactTel></buildingLocation>");
        // The shared answer helper is applied to the list screen, which must then show the row
        // served above.
        answer(app, list);
        app.run(2500);
        String shown = String.join("\n", app.screen());
        assertTrue(shown, shown.contains("\"8栋302\"") && shown.contains("\"周九\""));
    }
}
