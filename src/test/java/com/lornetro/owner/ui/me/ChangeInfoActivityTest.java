/*
 * Drives the owner-info screens under Robolectric against canned server replies. Each test logs in
 * through AppDriver with an XML profile, builds the activity and acts on its views. It then
 * advances time with run and checks the screen, the logged requests or whether the activity
 * finishes. The editOwnerInfo reply is served once, before any test, and stays in place for the
 * whole class. The last test builds the area chooser instead and checks how it behaves when the
 * city list is missing on the first try.
 */
package com.lornetro.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornetro.parking.view.regist.CarRegistActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 个人信息: the gender picked in the action sheet shows and is sent with the changed info. */
@RunWith(RobolectricTestRunner.class)
public class ChangeInfoActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        AppDriver.serve("wx.server.example", "yjqapp/rest/crmServiceInfo/editOwnerInfo", "<root><result>1</result></root>");
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals the
     * label exactly, or null when none does. A view that is not a ViewGroup ends the loop at once,
     * because the instanceof check fails. For example, on a sheet holding 男 then 女, find(decor,
     * "女") passes 男's view and returns the second. This lets the test press an action-sheet item
     * that has no known id.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theGenderPickedInTheSheetIsShownAndSent() throws Exception {
        CarRegistActivityTest.onWifi();
        // The profile's sex is 0, which the next assertion expects to show as 男. The later request
        // check pairs the picked 女 with sex=1.
        AppDriver app = new AppDriver().login("13800000000", "pw21", "<root><result>1</result><list><userAccount>13800000000"
                + "</userAccount><userId>u21</userId><sex>0</sex><propertyId>2</propertyId><propertyName>业主</propertyName>"
                + "<userName>李四</userName><ownerPhone>13800000000</ownerPhone><area>浙江 杭州</area></list></root>");
        app.current = Robolectric.buildActivity(ChangeInfoActivity.class).setup().get();
        TextView sex = app.current.findViewById(R.id.sex);
        assertEquals("男", sex.getText().toString());
        app.current.findViewById(R.id.sex_layout).performClick();
        app.run(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Picking an item must both update the label and dismiss the sheet, as the next two
        // asserts check.
        find(sheet.getWindow().getDecorView(), "女").performClick();
        app.run(300);
        assertEquals("女", sex.getText().toString());
        assertFalse(sheet.isShowing());

        app.current.findViewById(R.id.btn_submit).performClick();
        app.run(2000);
        // The whole request log is the failure message, so a miss prints every line sent. A match
        // needs the endpoint, this user's id and sex=1 on one line.
        assertTrue(String.join("\n", AppDriver.requests()), AppDriver.requests().stream().anyMatch(l ->
                l.contains("/yjqapp/rest/crmServiceInfo/editOwnerInfo") && l.contains("userId=u21") && l.contains("sex=1")));
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void anOwnerWhoSavesTwiceIsStillSentAsAnOwner() throws Exception {
        // The stored profile names the property 业主, and nothing on the screen is changed before
        // either save.
        AppDriver app = new AppDriver().login("13800000000", "pw22", "<root><result>1</result><list><userAccount>13800000000"
                + "</userAccount><userId>u22</userId><sex>0</sex><propertyId>2</propertyId><propertyName>业主</propertyName>"
                + "<userName>王五</userName><ownerPhone>13800000000</ownerPhone><area>浙江 杭州</area></list></root>");
        // Each pass builds a fresh activity and submits it unchanged, so the second pass starts
        // after the first save has run.
        for (int i = 0; i < 2; i++) {
            app.current = Robolectric.buildActivity(ChangeInfoActivity.class).setup().get();
            app.current.findViewById(R.id.btn_submit).performClick();
            app.run(2000);
            assertTrue(app.current.isFinishing());
        }
        java.util.List<String> sent = AppDriver.requests();
        // reduce((a, b) -> b) keeps the last matching line, so the check applies to the second
        // save. With no match, orElse gives an empty string and the assert fails, printing the
        // log.
        String last = sent.stream().filter(l -> l.contains("/crmServiceInfo/editOwnerInfo") && l.contains("userId=u22"))
                .reduce((a, b) -> b).orElse("");
        assertTrue(String.join("\n", sent), last.contains("property=业主"));
    }

    @Test
    public void aProvinceWhoseCitiesFailedToLoadIsNotTakenForACity() throws Exception {
        String cities = "yjqapp/rest/cityInfo/cityList";
        // One level-1 entry, 浙江 with id 33, is the whole list, and the same body is served again
        // before the second tap.
        String list = "<root><city><cityId>33</cityId><cityName>浙江</cityName><level>1</level></city></root>";
        AppDriver.serve("wx.server.example", cities, list);
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(ChooseAreaActivity.class).setup().get();
        app.run(2000);
        // Removes the file under AppDriver.DOCS at the same host and path that serve was given, so
        // the first tap on 浙江 runs with no city list to load.
        new java.io.File(AppDriver.DOCS, "wx.server.example/" + cities).delete();
        app.tap("浙江", 2000);
        AppDriver.serve("wx.server.example", cities, list);
        // With the list served again, this tap must open the city step. The activity stays open
        // and its title reads 选择城市, rather than finishing as if 浙江 had been picked as a city.
        app.tap("浙江", 2000);
        assertFalse(app.current.isFinishing());
        assertEquals("选择城市", ((TextView) app.current.findViewById(R.id.tvTitle)).getText().toString());
    }
}
