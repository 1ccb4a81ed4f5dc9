package com.talvifen.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lornetro.model.RoadAccess;
import com.lornetro.util.PublicFunction;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/** Owner certification: project, building/cell and floor/room from the server's house lists, name and phone. */
@RunWith(RobolectricTestRunner.class)
public class AuthOwenerLocationActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    static void house(String what, String idTag, String id, String name) throws Exception {
        AppDriver.serve("api.example", "yjqapp/rest/crmServiceInfo/getHouser" + what + "ByParam",
                "<root><houseInfo><" + idTag + ">" + id + "</" + idTag + "><address>" + name + "</address></houseInfo></root>");
    }

    /** Taps the first row of the left, then of the right list of the open picker dialog. */
    static void pick(AppDriver app) {
        app.runLooper(1500);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView left = picker.findViewById(R.id.listviewleft);
        left.performItemClick(null, 0, 0);
        app.runLooper(1500);
        ListView right = picker.findViewById(R.id.listviewright);
        right.performItemClick(null, 0, 0);
    }

    @Test
    public void roomOfTheProjectIsSentForCertification() throws Exception {
        house("Building", "convertBuildingId", "bd1", "1幢");
        house("Cell", "convertCellId", "ce1", "2单元");
        house("Floor", "convertFloorId", "fl1", "6层");
        house("Room", "infoId", "hi601", "601室");
        AppDriver.serve("api.example", "yjqapp/rest/crmServiceInfo/authOwenerLocation", "<root><result>1</result></root>");
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u65</userId></list></root>");
        AppDriver app = new AppDriver();
        Activity screen = Robolectric.buildActivity(AuthOwenerLocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthOwenerLocationActivity.class)).setup().get();
        app.current = screen;
        ShadowActivity system = Shadows.shadowOf(screen);

        // the floor needs the building first
        screen.findViewById(R.id.project_layout).performClick();
        ShadowActivity.IntentForResult community = system.getNextStartedActivityForResult();
        RoadAccess project = new RoadAccess();
        project.setProjectId("p65");
        project.setProjectName("枫林苑");
        system.receiveResult(community.intent, Activity.RESULT_OK, new Intent().putExtra("project", project));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.findViewById(R.id.layout_floor_room).performClick();
        assertEquals(screen.getString(R.string.select_buildingcell_info), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.layout_building_cell).performClick();
        pick(app);
        assertEquals("1幢2单元", ((TextView) screen.findViewById(R.id.building_cell)).getText().toString());
        screen.findViewById(R.id.layout_floor_room).performClick();
        pick(app);
        assertEquals("6层601室", ((TextView) screen.findViewById(R.id.floor_room)).getText().toString());
        ((EditText) screen.findViewById(R.id.name)).setText("陈三");
        ((EditText) screen.findViewById(R.id.tel)).setText("13900000065");
        screen.findViewById(R.id.btn_submit).performClick();
        app.run(2500);
        assertEquals(AuthRoadAccessResultActivivty.class, app.current.getClass());
        assertTrue(PublicFunction.getPrefString("authingopendoor", "").contains("p65;"));
        boolean sent = false;
        for (String l : AppDriver.requests()) {
            String d = URLDecoder.decode(l, "UTF-8");
            sent |= d.contains("authOwenerLocation") && d.contains("houseInfoId=hi601") && d.contains("projectId=p65")
                    && d.contains("owenId=u65") && d.contains("regName=陈三") && d.contains("regNumber=13900000065");
        }
        assertTrue(sent);
    }
}
