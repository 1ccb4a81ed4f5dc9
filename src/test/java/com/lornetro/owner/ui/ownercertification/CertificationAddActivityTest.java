package com.lornetro.owner.ui.ownercertification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLDecoder;

/** 房屋认证: the owner picks building, unit, floor and room of the current community, fills in name and phone, and submits. */
@RunWith(RobolectricTestRunner.class)
public class CertificationAddActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // Every level (building, unit, floor, room) of 阳光花园 (flag 1) is asked at this one path; the stand-in answers each with these rows.
        AppDriver.serve("api.community.example", "app/rest/crmServiceInfo/ygjBuildingsNew",
                "{\"status\":\"0\",\"response\":[{\"crmResourcesId\":\"R7\",\"crmResourcesName\":\"7\",\"zsjHouseCode\":\"Z-77\"}]}");
        // The unit code is expected in the form's house number once the room is picked.
        AppDriver.serve("api.community.example", "app/rest/qrcodeInfo/getUnitCode", "{\"data\":\"U-0707\"}");
        AppDriver.serve("api.community.example", "app/rest/crmServiceInfo/crmSubmitOwnerLocation", "{\"status\":\"0\",\"errCode\":\"\"}");
    }

    /**
     * Waits for the picker dialog to load, clicks the first row of the right-hand list in the
     * latest dialog, then runs briefly so the pick reaches the form.
     */
    static void pickRight(AppDriver app) {
        app.run(1500);
        Dialog d = ShadowDialog.getLatestDialog();
        ListView right = d.findViewById(R.id.listviewright);
        right.performItemClick(null, 0, 0);
        app.run(300);
    }

    @Test
    public void aRoomIsPickedAndTheCertificationSubmitted() throws Exception {
        AppDriver app = CertificationListActivityTest.ownerIn1003("{\"status\":\"0\",\"response\":[]}");
        app.tap("我的", 2000);
        app.tap("房屋认证", 3000);
        app.tap("去认证", 1500);
        app.tap("期区楼栋", 300);
        pickRight(app);
        // Building and unit both come from the row named 7, so the label reads 7-7; floor and room
        // read the same.
        assertEquals("7-7", ((TextView) app.current.findViewById(R.id.building_cell)).getText().toString());
        app.tap("单元房间", 300);
        pickRight(app);
        // The extra run lets the unit-code request answer before the house number is read.
        app.run(1500);
        assertEquals("7-7", ((TextView) app.current.findViewById(R.id.floor_room)).getText().toString());
        assertEquals("U-0707", ((TextView) app.current.findViewById(R.id.txt_zhujiahao)).getText().toString());
        ((TextView) app.current.findViewById(R.id.name)).setText("张三");
        ((TextView) app.current.findViewById(R.id.tel)).setText("13800001111");
        app.current.findViewById(R.id.customer_property_bt2).performClick();
        TextView submit = app.current.findViewById(R.id.btn_submit);
        // 提交 has its own height (the form scrolls to it), so its word shows
        assertTrue(submit.getHeight() - submit.getPaddingTop() - submit.getPaddingBottom() >= submit.getLineHeight());
        submit.performClick();
        app.run(2500);
        // The last submission line is URL-decoded so its JSON fields match as plain text; with no
        // such request the body is empty and becomes the failure message.
        String body = URLDecoder.decode(AppDriver.requests().stream().filter(l -> l.contains("crmSubmitOwnerLocation")).reduce((a, b) -> b).orElse(""), "UTF-8");
        // The address is the community name followed by the four picked names, 7777, and the room
        // id is the last picked row R7.
        assertTrue(body, body.contains("\"crmRoomId\":\"R7\"") && body.contains("\"contactName\":\"张三\"") && body.contains("\"contactTel\":\"13800001111\"")
                && body.contains("\"unitCode\":\"U-0707\"") && body.contains("\"address\":\"阳光花园7777\"") && body.contains("\"crmProjectId\":\"C1003\""));
        assertEquals(CertificationResultActivivty.class, app.current.getClass());
    }
}
