/*
 * Drives 业主说 from the main screen of an owner of project 1003, signed in through
 * CertificationListActivityTest.ownerIn1003. The tests check the post list, the request behind it,
 * and the gate on the post button. Each test stores its own AUTH answer before signing in, and the
 * gate's outcome follows that answer. The list and share-type answers stay as the class setup
 * stores them.
 */
package com.lornetro.owner.ui.yiShare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lornetro.owner.ui.ownercertification.CertificationAddActivity;
import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/** 业主说: the community's share posts, and the certification gate in front of posting. */
@RunWith(RobolectricTestRunner.class)
public class LinliShareActivityTest {
    static final String REST = "yjqapp/rest/contentDistrictShare/";
    static final String AUTH = "yjqapp/rest/crmServiceInfo/crmAuthLocationList";
    /**
     * An empty certification list, used both as the AUTH answer and as ownerIn1003's argument.
     */
    static final String NONE = "{\"status\":\"0\",\"response\":[]}";

    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // A single home icon, 业主说.
        AppDriver.serve("service.example", "yjqapp/rest/indexConfigInfo/getIndexConfigInfo_skin", "{\"iconColumnList\":[{\"name\":\"业主说\",\"iconType\":1}]}");
        // Post 31 is the one tapped below; post 32 is marked anonymous and carries no counts.
        AppDriver.serve("server.example", REST + "districtShareList", "{\"status\":\"0\",\"response\":{\"itms\":["
                + "{\"postId\":31,\"postName\":\"楼下的桂花开了\",\"author\":\"张三\",\"isAnonymity\":\"0\",\"pointNum\":4,\"collectNum\":2},"
                + "{\"postId\":32,\"postName\":\"求推荐钢琴老师\",\"author\":\"李四\",\"isAnonymity\":\"1\"}]}}");
        AppDriver.serve("server.example", REST + "getDistrictShareTypeInfoList", "{\"status\":\"0\",\"response\":[]}");
    }

    @Test
    public void listsThePostsAndARowOpensItsDetail() throws Exception {
        AppDriver.serve("server.example", AUTH, NONE);
        AppDriver app = CertificationListActivityTest.ownerIn1003(NONE);
        app.tap("业主说", 1500);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"楼下的桂花开了\""));
        assertTrue(screen, screen.contains("\"张三\""));
        // The list request must carry paging and the project id 1003.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.contains("/" + REST + "districtShareList")
                && l.contains("pageNum") && l.contains("1003")));

        app.tap("楼下的桂花开了", 500);
        assertEquals(LinliShareDetailActivity.class, app.current.getClass());
        // The detail receives postId as the string "31", though the answer gave it as the number
        // 31.
        assertEquals("31", app.current.getIntent().getStringExtra("postId"));
    }

    @Test
    public void onlyAnOwnerCertifiedInThisCommunityMayPost() throws Exception {
        // certified, but in another community
        AppDriver.serve("server.example", AUTH, "{\"status\":\"0\",\"response\":[{\"projectId\":\"1001\",\"authen\":\"1\"},"
                + "{\"projectId\":\"1003\",\"authen\":\"0\"}]}");
        AppDriver app = CertificationListActivityTest.ownerIn1003(NONE);
        // Kept so the second half can tap 业主说 again from the main screen, since the first half
        // leaves app.current on the share list.
        Activity main = app.current;
        app.tap("业主说", 1500);
        app.current.findViewById(R.id.tv2post).performClick();
        // A certification in 1001 does not open posting in 1003, where authen is 0: the toast
        // shows and CertificationAddActivity is started.
        assertEquals("认证后才能发布", ShadowToast.getTextOfLatestToast());
        assertEquals(CertificationAddActivity.class.getName(),
                shadowOf(app.current).getNextStartedActivity().getComponent().getClassName());

        // Now certified in 1003; reopening 业主说 sees the new answer and lets the post form start.
        AppDriver.serve("server.example", AUTH, "{\"status\":\"0\",\"response\":[{\"projectId\":\"1003\",\"authen\":\"1\"}]}");
        app.current = main;
        app.tap("业主说", 1500);
        app.current.findViewById(R.id.tv2post).performClick();
        assertEquals(LinliSharePostActivity.class.getName(),
                shadowOf(app.current).getNextStartedActivity().getComponent().getClassName());
    }
}
