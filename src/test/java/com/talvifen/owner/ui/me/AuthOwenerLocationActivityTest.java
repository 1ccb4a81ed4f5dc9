/*
 * Tests owner certification from the address list, and offers static helpers that other test
 * classes can reuse. loggedIn launches, picks 阳光花园 and logs in. open builds a screen from a plain
 * intent. pickCommunity and answer hand a finished picker's result back to its caller by hand.
 * pick taps the first row of both lists in the picker dialog. The building, cell, floor and room
 * replies come from one path pattern, and the form refuses floor/room until building/cell is set,
 * including after a building dialog is cancelled.
 */
package com.talvifen.owner.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lornetro.owner.ui.CommunityActivity;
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

import java.io.File;
import java.net.URLDecoder;

/** Owner certification from the address list: a new address in the picked community, its building/cell and floor/room. */
@RunWith(RobolectricTestRunner.class)
public class AuthOwenerLocationActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        // Started from the stubs/server/start file; the launch inside loggedIn needs it.
        AppDriver.startStandIn(new File("stubs/server/start"));
    }

    /** From the launcher the user picks 阳光花园, then logs in with the password; the app is left on its main screen. */
    public static AppDriver loggedIn(String userId) throws Exception {
        // loggedIn starts the server data itself, so other test classes can call it without this
        // class's @BeforeClass.
        AppDriver.startStandIn(new File("stubs/server/start"));
        AppDriver app = new AppDriver();
        app.launch(3000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 3000);
        // The login reply's userId is the value later requests must carry as owenId and userId.
        app.login("13900000065", "abc123", "<root><result>1</result><list><userAccount>13900000065</userAccount>"
                + "<userId>" + userId + "</userId><userName>陈三</userName></list></root>");
        // The login must leave that userId in preferences, defaulting to "" when absent.
        assertEquals(userId, PublicFunction.getPrefString("userId", ""));
        return app;
    }

    /** Opens the screen by the plain intent that the system sends. */
    public static Activity open(AppDriver app, Class<? extends Activity> screen, long millis) {
        // setup() creates, starts and resumes the screen before the driver runs it for millis.
        app.current = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        app.run(millis);
        return app.current;
    }

    /** In the community picker that the caller opened, the user picks 阳光花园; the picker's answer goes back to the caller. */
    public static void pickCommunity(AppDriver app, Activity caller) {
        // The caller must already have opened the community picker; the asserts fail otherwise.
        assertEquals(CommunityActivity.class, app.current.getClass());
        app.tap("切换城市", 2000);
        app.tap("杭州市", 3000);
        app.tap("阳光花园", 1000);
        // The last tap is expected to finish the picker, and answer checks that it did.
        answer(app, caller);
    }

    /** The finished screen's answer goes back to the caller that opened it for a result. */
    public static void answer(AppDriver app, Activity caller) {
        ShadowActivity answering = Shadows.shadowOf(app.current);
        // A picker that is not finishing has given no answer yet.
        assertTrue(app.current.isFinishing());
        // Robolectric does not pass a result between these separately built activities, so
        // receiveResult hands the picker's code and intent to the caller.
        Shadows.shadowOf(caller).receiveResult(app.current.getIntent(), answering.getResultCode(), answering.getResultIntent());
        // The driver goes on from the caller, since the picker is done.
        app.current = caller;
    }

    static void house(String what, String idTag, String id, String name) throws Exception {
        // The path becomes getHouser + what + ByParam, so what=Cell gives getHouserCellByParam,
        // and idTag names the id element in the one-item reply.
        AppDriver.serve("api.example", "yjqapp/rest/crmServiceInfo/getHouser" + what + "ByParam",
                "<root><houseInfo><" + idTag + ">" + id + "</" + idTag + "><address>" + name + "</address></houseInfo></root>");
    }

    /** Taps the first row of the left, then of the right list of the open picker dialog. */
    static void pick(AppDriver app) {
        // Lets the dialog appear and its left list fill before the click.
        app.runLooper(1500);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView left = picker.findViewById(R.id.listviewleft);
        // Clicks position 0 with no view and id 0, which is all the item click listener is given.
        left.performItemClick(null, 0, 0);
        // A second wait after the left click gives the right list time to fill before it is read.
        app.runLooper(1500);
        ListView right = picker.findViewById(R.id.listviewright);
        right.performItemClick(null, 0, 0);
    }

    @Test
    public void newAddressInThePickedCommunityIsSentForCertification() throws Exception {
        // An empty getBuildLocation reply means the user starts with no saved addresses.
        AppDriver.serve("app.example", "app/rest/crmServiceInfo/getBuildLocation", "<root></root>");
        // The building and cell names are joined with no separator, so 1幢 and 2单元 read 1幢2单元;
        // floor and room join the same way.
        house("Building", "convertBuildingId", "bd1", "1幢");
        house("Cell", "convertCellId", "ce1", "2单元");
        house("Floor", "convertFloorId", "fl1", "6层");
        house("Room", "infoId", "hi601", "601室");
        // result 1 is the success answer that sends the form on to the result screen.
        AppDriver.serve("api.example", "yjqapp/rest/crmServiceInfo/authOwenerLocation", "<root><result>1</result></root>");
        AppDriver app = loggedIn("u65");
        open(app, AuthRoadAccessActivity.class, 2500);
        app.tap("新增认证地址", 1500);
        Activity screen = app.current;
        assertEquals(AuthOwenerLocationActivity.class, screen.getClass());

        // the floor needs the building first
        screen.findViewById(R.id.project_layout).performClick();
        app.run(3000);
        pickCommunity(app, screen);
        // The picked community's name appears on the form only after answer has delivered the
        // picker's result.
        assertEquals("阳光花园", ((TextView) screen.findViewById(R.id.projectName)).getText().toString());
        screen.findViewById(R.id.layout_floor_room).performClick();
        // With no building/cell yet, floor/room is refused with the select_buildingcell_info
        // toast.
        assertEquals(screen.getString(R.string.select_buildingcell_info), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.layout_building_cell).performClick();
        pick(app);
        assertEquals("1幢2单元", ((TextView) screen.findViewById(R.id.building_cell)).getText().toString());
        screen.findViewById(R.id.layout_floor_room).performClick();
        pick(app);
        // The room's infoId hi601, and not its name, is what the submit must send as houseInfoId.
        assertEquals("6层601室", ((TextView) screen.findViewById(R.id.floor_room)).getText().toString());
        ((EditText) screen.findViewById(R.id.name)).setText("陈三");
        ((EditText) screen.findViewById(R.id.tel)).setText("13900000065");
        TextView submit = screen.findViewById(R.id.btn_submit);
        // 提交 has its own height (the form scrolls to it), so its word shows
        assertTrue(submit.getHeight() - submit.getPaddingTop() - submit.getPaddingBottom() >= submit.getLineHeight());
        submit.performClick();
        app.run(2500);
        // A result 1 reply moves to the result screen.
        assertEquals(AuthRoadAccessResultActivivty.class, app.current.getClass());
        boolean sent = false;
        for (String l : AppDriver.requests()) {
            // Only authOwenerLocation lines are URL-decoded, so the name 陈三 can be matched as
            // text; every other line becomes "" and cannot match.
            String d = l.contains("authOwenerLocation") ? URLDecoder.decode(l, "UTF-8") : "";
            // projectId 1003 comes from the picked community, owenId u65 from the login, and
            // regName and regNumber from the two fields filled above.
            sent |= d.contains("authOwenerLocation") && d.contains("houseInfoId=hi601") && d.contains("projectId=1003")
                    && d.contains("owenId=u65") && d.contains("regName=陈三") && d.contains("regNumber=13900000065");
        }
        assertTrue(sent);
        // The address list asked for the logged-in user's saved addresses with userId=u65.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("getBuildLocation") && l.contains("userId=u65")));
    }

    @Test
    public void aBuildingDialogClosedWithoutAPickAsksForTheBuildingAgain() throws Exception {
        AppDriver.serve("app.example", "app/rest/crmServiceInfo/getBuildLocation", "<root></root>");
        house("Building", "convertBuildingId", "bd1", "1幢");
        house("Cell", "convertCellId", "ce1", "2单元");
        AppDriver app = loggedIn("u66");
        open(app, AuthRoadAccessActivity.class, 2500);
        app.tap("新增认证地址", 1500);
        Activity screen = app.current;
        screen.findViewById(R.id.project_layout).performClick();
        app.run(3000);
        pickCommunity(app, screen);
        screen.findViewById(R.id.layout_building_cell).performClick();
        pick(app);
        // The building dialog is opened again after a full pick.
        screen.findViewById(R.id.layout_building_cell).performClick();
        app.runLooper(1500);
        // Cancelling it without a pick must clear the earlier building/cell, so floor/room again
        // asks for the building.
        ShadowDialog.getLatestDialog().cancel();
        screen.findViewById(R.id.layout_floor_room).performClick();
        assertEquals(screen.getString(R.string.select_buildingcell_info), ShadowToast.getTextOfLatestToast());
    }
}
