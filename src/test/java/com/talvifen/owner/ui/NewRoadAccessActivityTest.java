package com.talvifen.owner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lornetro.model.RoadAccess;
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
import org.robolectric.shadows.ShadowToast;

/** Adding an address in a project: the project comes from the community picker; a non-Chinese name is refused. */
@RunWith(RobolectricTestRunner.class)
public class NewRoadAccessActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
    }

    @Test
    public void newAddressInThePickedProjectIsSaved() throws Exception {
        AppDriver.serve("community.example", "app/rest/crmServiceInfo/uploadCrmBuildLocation", "<root><result>1</result></root>");
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u62</userId></list></root>");
        AppDriver app = new AppDriver();
        Activity screen = Robolectric.buildActivity(NewRoadAccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewRoadAccessActivity.class)).setup().get();
        app.current = screen;
        ShadowActivity system = Shadows.shadowOf(screen);

        screen.findViewById(R.id.project_layout).performClick();
        ShadowActivity.IntentForResult pick = system.getNextStartedActivityForResult();
        assertEquals(false, pick.intent.getBooleanExtra("mIsChangeComm", true));
        RoadAccess project = new RoadAccess();
        project.setProjectId("p62");
        project.setProjectName("翠湖苑");
        system.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("project", project));
        assertTrue(String.join("\n", app.screen()), app.screen().stream().anyMatch(l -> l.contains("\"翠湖苑\"")));

        ((EditText) screen.findViewById(R.id.name)).setText("Tom");
        ((EditText) screen.findViewById(R.id.tel)).setText("13900000062");
        ((EditText) screen.findViewById(R.id.address)).setText("8栋302");
        screen.findViewById(R.id.btn_submit).performClick();
        app.runLooper(300);
        assertEquals(screen.getString(R.string.road_name_error), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.name)).setText("周九");
        screen.findViewById(R.id.btn_submit).performClick();
        app.runLooper(2500);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, system.getResultCode());
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("uploadCrmBuildLocation") && l.contains("projectId=p62")
                && l.contains("userId=u62") && l.contains("contactTel=13900000062")));
    }
}
