/*
 * Reaches 社区活动 from the main screen of an owner of project 1003 and checks signing up and the
 * empty list. Each test signs in through CertificationListActivityTest.ownerIn1003, whose argument
 * is the certification answer, and then calls toActivities. The sign-up test counts registration
 * requests before and after the refused tap. The empty-list test swaps the list answer and
 * restores it in a finally block.
 */
package com.lornetro.owner.ui.yiShare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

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

/** 社区活动: the community's activities; signing up for an open one needs a certified owner. */
@RunWith(RobolectricTestRunner.class)
public class SheQuActivityTest {
    static final String REST = "app/rest/activityInfo/";
    /**
     * Project 1003 certified with authen 1, with houseState 2.
     */
    static final String CERTIFIED = "{\"status\":\"0\",\"response\":[{\"projectId\":\"1003\",\"authen\":\"1\",\"houseState\":\"2\"}]}";

    @BeforeClass
    public static void standIn() throws Exception {
        AppDriver.startStandIn(new File("stubs/server/start"));
        // Two getHomeActivity answers on different hosts and prefixes. The fuller one below, under
        // REST on service.example, describes an open activity, A9, not yet joined, with its
        // counts.
        AppDriver.serve("api.example", "yjqapp/rest/activityInfo/getHomeActivity", "{\"status\":\"0\",\"response\":{\"items\":["
                + "{\"activityId\":\"A9\",\"activityName\":\"中秋游园会\"}]}}");
        AppDriver.serve("service.example", REST + "getHomeActivity", "{\"status\":\"0\",\"response\":{\"items\":["
                + "{\"activityId\":\"A9\",\"activityName\":\"中秋游园会\",\"fileType\":1,\"activityState\":\"1\","
                + "\"isRegistration\":\"0\",\"dummyNumber\":\"12\",\"remainder\":\"8\"}]}}");
        // The sign-up answer: status 0 with an empty errMsg.
        AppDriver.serve("service.example", REST + "registrationOrCollection", "{\"status\":\"0\",\"errMsg\":\"\"}");
    }

    /** On the main screen, the user scrolls to the 社区活动 block (the last before the end) and taps its 更多. */
    static void toActivities(AppDriver app) {
        RecyclerView rv = app.current.findViewById(R.id.rv_home);
        // The next-to-last row: with 5 rows this is row 3.
        int row = rv.getAdapter().getItemCount() - 2;
        rv.scrollToPosition(row);
        // Lets the scroll lay the row out; findViewByPosition returns null for a row that is not
        // laid out.
        app.runLooper(300);
        rv.getLayoutManager().findViewByPosition(row).findViewById(R.id.ll_more_activity).performClick();
        app.run(1500);
    }

    @Test
    public void aCertifiedOwnerSignsUpForAnOpenActivityOthersAreSentToCertification() throws Exception {
        // Counted before signing in, so the count after the refused tap proves that no sign-up was
        // sent.
        long before = AppDriver.requests().stream().filter(l -> l.contains("/" + REST + "registrationOrCollection")).count();
        AppDriver app = CertificationListActivityTest.ownerIn1003("{\"status\":\"0\",\"response\":[]}");
        toActivities(app);
        String screen = String.join("\n", app.screen());
        assertTrue(screen, screen.contains("\"中秋游园会\""));
        app.tap("去参加", 300);
        // Without a certification, 去参加 shows the same toast as the 业主说 post gate and opens
        // CertificationAddActivity.
        assertEquals("认证后才能发布", ShadowToast.getTextOfLatestToast());
        assertEquals(CertificationAddActivity.class, app.current.getClass());
        assertEquals(before, AppDriver.requests().stream().filter(l -> l.contains("/" + REST + "registrationOrCollection")).count());

        // certified since: on the next start, the main screen's certification check finds it
        CertificationListActivityTest.certifications(CERTIFIED);
        app.launch(4000);
        toActivities(app);
        app.tap("去参加", 1500);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // Request lines are method, host and path separated by tabs; the sign-up must be a POST to
        // service.example that names A9.
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.startsWith("POST\tservice.example\t/" + REST + "registrationOrCollection")
                && l.contains("A9")));
    }

    @Test
    public void aListAnsweredWithoutItemsShowsNoData() throws Exception {
        // Saves the stored list answer so it can be put back afterwards.
        File list = new File(AppDriver.DOCS, "service.example/" + REST + "getHomeActivity");
        byte[] served = java.nio.file.Files.readAllBytes(list.toPath());
        // A response object with no items.
        AppDriver.serve("service.example", REST + "getHomeActivity", "{\"status\":\"0\",\"response\":{}}");
        try {
            AppDriver app = CertificationListActivityTest.ownerIn1003(CERTIFIED);
            toActivities(app);
            assertEquals(SheQuActivity.class, app.current.getClass());
            // no_data_page must show when the answer has no items, while the screen itself stays
            // on SheQuActivity.
            assertTrue(app.current.findViewById(R.id.no_data_page).isShown());
        } finally {
            AppDriver.serve("service.example", REST + "getHomeActivity", new String(served, "UTF-8"));
        }
    }
}
