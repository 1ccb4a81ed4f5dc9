/*
 * Drives the owner's house-certification screens under Robolectric against canned server answers
 * registered for each host and path. The tests read the rendered screen text and the recorded
 * requests to check which houses and buttons appear on each tab (待认证, 未通过, 已认证). One test swaps an
 * HTML page in for the certified list and re-runs standIn in finally, so later tests get the
 * normal data back. Another runs HouseAuthenticationActivity and removes its answer partway
 * through, so that a pull-down refresh fails.
 */
package com.lornetro.owner.ui.ownercertification.mycertification.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.lornetro.owner.ui.ShippingAddressListActivityTest;
import com.lornetro.owner.ui.main.mainFragment.HomeTabJobsTest;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.talvifen.owner.ui.me.AuthOwenerLocationActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

/** 房屋信息: the owner's certified houses are listed on the 已认证 tab (only certified ones). */
@RunWith(RobolectricTestRunner.class)
public class MyAuthenticationAddressActivityTest {
    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(null);
        // Two houses come back here with authen "1" and "2". The first test expects only 阳光花园2幢202
        // (authen "1") on 已认证, so 阳光花园1幢101 (authen "2") must not be listed there.
        AppDriver.serve("app-server.example", "yjqapp/rest/crmServiceInfo/crmAuthLocationList", "{\"status\":\"0\",\"response\":["
                + "{\"authen\":\"1\",\"isUpgrade\":\"1\",\"relateId\":\"r2\",\"address\":\"阳光花园2幢202\",\"contactName\":\"赵六\",\"contactTel\":\"13700000001\",\"houseState\":\"2\"},"
                + "{\"authen\":\"2\",\"isUpgrade\":\"1\",\"relateId\":\"r1\",\"address\":\"阳光花园1幢101\",\"contactName\":\"赵六\",\"contactTel\":\"13700000001\",\"houseState\":\"1\"}]}");
        // This answer feeds the 房屋认证 screen reached from 我的. 阳光花园3幢303 (authen "3") is expected
        // under 未通过 and 阳光花园4幢404 (authen "2") on the first tab, with 取消认证.
        AppDriver.serve("service.example", "rest/crmServiceInfo/crmAuthLocationList", "{\"status\":\"0\",\"response\":[{\"authen\":\"3\",\"relateId\":\"r3\",\"address\":\"阳光花园3幢303\"},{\"authen\":\"2\",\"relateId\":\"r4\",\"address\":\"阳光花园4幢404\"}]}");
    }

    @Test
    public void theCertifiedHousesAreListed() throws Exception {
        // Logging in first stores userId u42, and the certified-list request must carry it as
        // "userId":"u42" in the body.
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u42</userId></list></root>");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(MyAuthenticationAddressActivity.class).setup().get();
        // The first load is given 1500 ms to settle before the tab is tapped, so the tap finds 已认证
        // on screen.
        app.run(1500);
        app.tap("已认证", 2500);
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("app-server.example") && l.contains("crmAuthLocationList") && l.contains("\"userId\":\"u42\"")));
        String screen = String.join("\n", app.screen());
        // The searched words are wrapped in quotes, so each must appear as a whole quoted entry in
        // the screen dump rather than inside longer text.
        assertTrue(screen, screen.contains("\"阳光花园2幢202\"") && screen.contains("\"业主\""));
        assertFalse(screen, screen.contains("\"阳光花园1幢101\""));
        assertFalse(screen, screen.contains("\"删除\"")); // a certified house has nothing to delete
    }

    @Test
    public void aCertifiedListThatIsNotJsonLeavesTheTabStanding() throws Exception {
        new AppDriver().login("13800000000", "pw", "<root><result>1</result><list><userId>u42</userId></list></root>");
        // a proxy answers with its own error page
        AppDriver.serve("app-server.example", "yjqapp/rest/crmServiceInfo/crmAuthLocationList", "<html><body>502 Bad Gateway</body></html>");
        try {
            AppDriver app = new AppDriver();
            app.current = Robolectric.buildActivity(MyAuthenticationAddressActivity.class).setup().get();
            app.run(1500);
            app.tap("已认证", 2500);
            String screen = String.join("\n", app.screen());
            // Passing needs two things: the activity is not finishing, and the certified house
            // from the class answer is absent. So the non-JSON body must neither close the screen
            // nor fill the list.
            assertTrue(screen, !app.current.isFinishing() && !screen.contains("\"阳光花园2幢202\""));
        } finally {
            standIn();
        }
    }

    /** 我的 → 房屋认证: 待认证 rows show no 删除 or 申请 and keep 取消认证; 未通过 and 已认证 rows show no 申请 (and 未通过 no 取消认证), which they don't wire; on 已认证 a finger on a house's 取消认证 opens its pop, whose words stand on their own ground and whose 确定/取消 are finger-high. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pop drawn as the user sees it
    public void cancellingACertificationAsksOnItsOwnGround() throws Exception {
        // standIn runs after loggedIn, so these list answers are the ones in place when the
        // screens below load.
        AppDriver app = AuthOwenerLocationActivityTest.loggedIn("u42");
        standIn();
        app.tap("我的", 2000);
        app.tap("房屋认证", 2500);
        String s = String.join("\n", app.screen());
        assertTrue(s, s.contains("\"阳光花园4幢404\"") && s.contains("\"取消认证\"") && !s.contains("\"删除\"") && !s.contains("\"申请\""));
        app.tap("未通过", 2500);
        s = String.join("\n", app.screen());
        assertTrue(s, s.contains("\"阳光花园3幢303\"") && s.contains("\"删除\"") && !s.contains("\"申请\"") && !s.contains("\"取消认证\""));
        app.tap("已认证", 2500);
        s = String.join("\n", app.screen());
        assertTrue(s, s.contains("\"阳光花园2幢202\"") && !s.contains("\"申请\""));
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText gathers every view under the decor view whose text contains 取消认证. The
        // first one found is the one touched.
        app.current.getWindow().getDecorView().findViewsWithText(found, "取消认证", View.FIND_VIEWS_WITH_TEXT);
        ShippingAddressListActivityTest.touch(app, found.get(0), 0);
        // The confirmation is a PopupWindow rather than a dialog, so it is read from the
        // application shadow's latest popup.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int id : new int[] {R.id.dialog_generic_htv_title, R.id.auth_dialog_button2, R.id.auth_dialog_button1}) {
            TextView words = pop.findViewById(id);
            // The title and both buttons must each pass grounded and reach a contrast of at least
            // 3, as CertificationListActivityTest computes it.
            assertTrue(words.getText() + "", CertificationListActivityTest.grounded(words) && CertificationListActivityTest.contrast(words) >= 3);
        }
        // Density turns 44 dp into pixels. At density 2.0, each button must be at least 88 px
        // tall.
        float dp = pop.getResources().getDisplayMetrics().density;
        assertTrue(pop.findViewById(R.id.auth_dialog_button2).getHeight() >= 44 * dp && pop.findViewById(R.id.auth_dialog_button1).getHeight() >= 44 * dp);
    }

    /** 房屋认证: with no house ticked, a pull-down whose list request fails leaves 认证 off, so nothing empty is sent. */
    @Test
    public void aFailedRefreshLeavesSubmitOffWithNoHouseTicked() throws Exception {
        AppDriver.serve("service.example", "app/rest/crmServiceInfo/getAddressFromCrmByPhone", "{\"status\":\"0\",\"response\":["
                + "{\"address\":\"阳光花园5幢505\",\"regName\":\"赵六\",\"regNumber\":\"13700000001\",\"authOrNot\":true}]}");
        AppDriver app = new AppDriver();
        app.current = Robolectric.buildActivity(HouseAuthenticationActivity.class).setup().get();
        app.run(1500);
        assertTrue(String.join("\n", app.screen()).contains("\"阳光花园5幢505\""));
        assertFalse(app.current.findViewById(R.id.authenticationSubmit).isEnabled());
        // the server is down for the pull-down refresh
        new File(AppDriver.DOCS, "service.example/app/rest/crmServiceInfo/getAddressFromCrmByPhone").delete();
        // Requests are counted before the drag so the count afterwards can prove that the drag
        // sent exactly one new list request.
        long asked = AppDriver.requests().stream().filter(l -> l.contains("getAddressFromCrmByPhone")).count();
        HomeTabJobsTest.drag(app, 100, -350);
        app.run(500);
        assertEquals(asked + 1, AppDriver.requests().stream().filter(l -> l.contains("getAddressFromCrmByPhone")).count());
        // Submit must still be disabled after the failed refresh, because no house was ticked.
        assertFalse(app.current.findViewById(R.id.authenticationSubmit).isEnabled());
    }
}
