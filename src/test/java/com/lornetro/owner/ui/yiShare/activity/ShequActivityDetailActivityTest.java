/*
 * Drives the community activity detail screen from the activities list, with replies set for the
 * activityDetail and registrationOrCollection paths under REST. open sets the detail reply for a
 * given activityState before each tap, so one test can visit the same activity twice. In state "1"
 * the join button posts a registration and sets RESULT_OK with the activity id. In state "4" the
 * same button starts ActivityFengcaiActivity. The second test swaps in a refusing
 * registrationOrCollection reply and restores the success reply in a finally block, because the
 * class setup makes success the default.
 */
package com.lornetro.owner.ui.yiShare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lornetro.owner.ui.ownercertification.CertificationListActivityTest;
import com.welrara.community.AppDriver;
import com.welrara.community.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An activity's detail: a certified owner registers for an open activity; an ended one leads to its highlights. */
@RunWith(RobolectricTestRunner.class)
public class ShequActivityDetailActivityTest {
    /**
     * Path prefix shared by both served endpoints and by the request-log match, where it follows
     * the host and a slash.
     */
    static final String REST = "app/rest/activityInfo/";

    @BeforeClass
    public static void standIn() throws Exception {
        // Runs SheQuActivityTest's class setup first. The success reply set next is the default
        // that the second test puts back.
        SheQuActivityTest.standIn();
        AppDriver.serve("server.example", REST + "registrationOrCollection", "{\"status\":\"0\",\"response\":{}}");
    }

    /** From the activities list the user taps the activity, whose detail is served in the given state. */
    static void open(AppDriver app, Activity list, String state) throws Exception {
        // Only activityState varies between calls. The registration, collection and like flags all
        // start at "0".
        AppDriver.serve("server.example", REST + "activityDetail", "{\"status\":\"0\",\"response\":{\"items\":[{"
                + "\"activityName\":\"中秋游园会\",\"activityState\":\"" + state + "\",\"isRegistration\":\"0\",\"isCollection\":\"0\","
                + "\"isLike\":\"0\",\"likeNumbers\":3,\"fileList\":[]}]}}");
        // The tap looks for the name on app.current, so the list is made current again when open
        // is called a second time from the detail screen.
        app.current = list;
        app.tap("中秋游园会", 1500);
        assertEquals(ShequActivityDetailActivity.class, app.current.getClass());
    }

    @Test
    public void aCertifiedOwnerRegistersForAnOpenActivityAndAnEndedOneShowsItsHighlights() throws Exception {
        AppDriver app = CertificationListActivityTest.ownerIn1003(SheQuActivityTest.CERTIFIED);
        SheQuActivityTest.toActivities(app);
        Activity list = app.current;
        open(app, list, "1");
        app.current.findViewById(R.id.tv2join).performClick();
        app.run(1500);
        // Request-log lines are tab-separated, starting with method, host and path. The match
        // needs the POST, the id "A9" and a body state of "1".
        assertTrue(AppDriver.requests().stream().anyMatch(l -> l.startsWith("POST\tserver.example\t/" + REST + "registrationOrCollection")
                && l.contains("A9") && l.contains("\"state\":\"1\"")));
        assertEquals(Activity.RESULT_OK, shadowOf(app.current).getResultCode());
        assertEquals("A9", shadowOf(app.current).getResultIntent().getStringExtra("acitivityId"));
        // After registering, the button stops taking clicks, so a second registration cannot be
        // sent from this screen.
        assertFalse(app.current.findViewById(R.id.tv2join).isClickable());

        // The list activity kept in list is reused, so the second visit starts from the same list
        // rather than from the detail just used.
        open(app, list, "4");
        app.current.findViewById(R.id.tv2join).performClick();
        Intent next = shadowOf(app.current).getNextStartedActivity();
        assertEquals(ActivityFengcaiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A9", next.getStringExtra("acitivityId"));
    }

    @Test
    public void aRefusedCollectStaysUncollectedAndAnEndedActivityOffersItsHighlights() throws Exception {
        AppDriver app = CertificationListActivityTest.ownerIn1003(SheQuActivityTest.CERTIFIED);
        SheQuActivityTest.toActivities(app);
        open(app, app.current, "4");
        // Set after open so the detail itself still loaded. Only the collect tap meets the
        // refusal.
        AppDriver.serve("server.example", REST + "registrationOrCollection", "{\"status\":\"1\",\"errMsg\":\"收藏失败\"}");
        try {
            app.tap("未收藏", 1500);
            assertEquals("未收藏", ((TextView) app.current.findViewById(R.id.tv_collect)).getText().toString());
        } finally {
            // Restored even when the assertion fails, so later tests in the class see a successful
            // registrationOrCollection.
            AppDriver.serve("server.example", REST + "registrationOrCollection", "{\"status\":\"0\",\"response\":{}}");
        }
        // In state "4" the button reads "去围观", and tapping it by its text reaches the highlights
        // screen.
        app.tap("去围观", 1500);
        assertEquals(ActivityFengcaiActivity.class, app.current.getClass());
    }
}
